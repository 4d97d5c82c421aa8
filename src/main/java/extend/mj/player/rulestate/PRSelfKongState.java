/*
 * Performs a concealed kong. Four copies of the chosen card leave the hand and a self-kong meld is
 * recorded. All four copies are announced with the player's own seat as the source, and the player
 * then goes to draw a replacement.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDrawState;

public class PRSelfKongState extends StateBase<EXPlayer> {

	/** 暗杠 */
	@Override
	public void enter(EXPlayer owner) {
		ITArray opCard = owner.opCard;
		// The card to kong is the first entry of the player's opCard array.
		int card = opCard.getInt(0);
		// 四张牌的暗杠，不用去除摸到的牌
		Util.removeCard(owner.cardInhand, card, 4);

		owner.opCardList.add(new OpCard(RuleWeight.TYPE_SELF_KONG, card));
		
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		// The false flag here is what separates this path from PRSelfOpenKongState, which passes
		// true.
		EXMainServer.gameCtr.actionCard(owner,card,RuleWeight.TYPE_SELF_KONG,owner.seat,opcard,false);
		
		//杠完之后进入摸牌状态
		owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}


}
