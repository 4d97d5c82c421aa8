/*
 * Reacts to another player's discard or kong by running the matching player rule check.
 */
package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.PlayerRuleManager;

public class EXPlayerWaitState extends StateBase<EXPlayer>{

	@Override
	public void execute(EXPlayer owner, String cmd, int id, Object param) {
		// louhu is cleared only for the two kong cases so their checks ignore a passed-over win,
		// then restored after any branch.
		boolean old_louhu = owner.louhu;
		switch (cmd) {
		case "other_discard":
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.OTHER_DISCARD_RULE, owner);
			break;
		case "kong_win":
			owner.louhu = false;
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.KONG_HU_RULE, owner);
			break;
		case "other_openkong":
			owner.louhu = false;
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.OPENKONG_RULE, owner);
			break;
		}
		owner.louhu = old_louhu;
	}

	
}
