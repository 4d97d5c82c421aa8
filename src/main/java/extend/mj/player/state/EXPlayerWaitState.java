package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

public class EXPlayerWaitState extends StateBase<EXPlayer>{

	@Override
	public void execute(EXPlayer owner, String cmd, int id, Object param) {
		boolean old_louhu = owner.louhu;
		switch (cmd) {
		case "other_discard":
			EXMainServer.playerRuleMgr.condition(2, owner);
			break;
		case "kong_win":
			owner.louhu = false;
			EXMainServer.playerRuleMgr.condition(3, owner);
			break;
		case "other_openkong":
			owner.louhu = false;
			EXMainServer.playerRuleMgr.condition(5, owner);
			break;
		}
		owner.louhu = old_louhu;
	}

	
}
