/*
 * Does the same concealed kong as PRSelfKongState but ends in the open-kong state. Four copies
 * leave the hand and a self-kong meld is recorded. An OpenKong naming the player as both source
 * and kong seat is then set as room.activeKong before the action goes out with the true flag.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.OpenKong;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerOpenKongState;

public class PRSelfOpenKongState extends StateBase<EXPlayer> {

	/** 自杠(暗杠) */
	@Override
	public void enter(EXPlayer owner) {

		EXRoom room = owner.getRoom();
		ITArray opCard = owner.opCard;
		int card = opCard.getInt(0);

		//暗杠，四张牌全部在手牌里面
		Util.removeCard(owner.cardInhand, card, 4);
		owner.opCardList.add(new OpCard(RuleWeight.TYPE_SELF_KONG, card));
		
		
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		// room.activeKong is filled before the state change, matching how the other open-kong
		// paths set it before entering EXPlayerOpenKongState.
		OpenKong ok = new OpenKong();
		ok.fromSeat = owner.seat;
		ok.kongSeat = owner.seat;
		room.activeKong = ok;
		EXMainServer.gameCtr.actionCard(owner,card,RuleWeight.TYPE_SELF_KONG,owner.seat,opcard,true);
		
		//杠完之后进入开杠状态
		owner.stateMachine.changeState(Global.getState(EXPlayerOpenKongState.class));
	}

}
