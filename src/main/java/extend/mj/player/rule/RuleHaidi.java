/*
 * Marks the last-card stage: when the stage is not yet active and the room's card count is exactly
 * one, condition clears the player's and room's pending tips and returns true without adding a
 * tip.
 */
package extend.mj.player.rule;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

public class RuleHaidi implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		EXRoom room = player.getRoom();
		// 如果已经海底了,那么不再触发
		if (room.activeHaidi) {
			return false;
		}

		if (room.card.getCount() == 1) {
			player.tipMgr.clean();
			room.tipMap.clear();
			return true;
		}
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {

	}
}
