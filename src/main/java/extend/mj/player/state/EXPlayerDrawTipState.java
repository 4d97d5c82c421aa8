package extend.mj.player.state;

import com.taurus.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.tip.Tip;

import java.util.Map;

/**
 * 摸牌时的提示
 */
public class EXPlayerDrawTipState extends EXPlayerTipState {
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		super.execute(owner, cmd, gid, param);
		if (cmd.equals("action")) {
			ITObject netParam = (ITObject) param;
			int id = netParam.getInt("id");
			owner.tipMgr.doAction(id);
		} else if (cmd.equals("timer_auto")) {
			//超时自动选择类型为6的提示，没有则为过
			int id = 0;
			for (Map.Entry<Integer, Tip> entry : owner.tipMgr.tipMap.entrySet()) {
				Tip tip = entry.getValue();
				if (tip.type == RuleWeight.TYPE_WIN) {
					id = tip.id;
					break ;
				}
			}
			owner.tipMgr.doAction(id);
		}
	}
}
