package extend.mj.player.state;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

/**
 * 飘鸟提示，跟海底一样逻辑
 */
public class EXPlayerPiaoNiaoTipState extends EXPlayerTipState {
	@Override
	protected void _tipEvent(EXPlayer owner) {
		EXMainServer.gameCtr.piaoNiaoTipEvent(owner);
	}
	@Override
	protected void _action(EXPlayer owner, int id, int gid) {
		owner.piaoNiao = id;
		owner.tipMgr.clean();
		owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		owner.getRoom().piaoNiaoCount--;
		owner.getRoom().stateMachine.execute("piao_niao", gid, null);
		EXMainServer.gameCtr.piaoNiaoEvent(owner);
	}
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		super.execute(owner, cmd, gid, param);
		if (cmd.equals("action")) {
			ITObject netParam = (ITObject) param;
			int id = netParam.getInt("id");
			_action(owner, id, gid);
		} else if (cmd.equals("timer_auto")) {
			_action(owner, 0, gid);
		}
	}
}
