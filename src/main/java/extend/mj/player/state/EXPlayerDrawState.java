package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;

import extend.mj.EXGameController;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.PlayerRuleManager;
import extend.mj.WinCardType;
import extend.mj.uitl.Paixing;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 摸牌
 */
public  class EXPlayerDrawState extends StateBase<EXPlayer> {
	
	@Override
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		if(!owner.skipDraw && room.card.getCount() == 0){
			room.liuju=true;
			room.endGame();
			return;
		}
		draw(owner);
	}
	
	 void draw(EXPlayer owner) {
		// 从牌组中拿取一张牌
		EXRoom room = owner.getRoom();
		boolean zt_win = false;
		int drawCard;
		if (!owner.skipDraw) {
			if (owner.seat == room.adminSeat)
			{
				Global.logger.info("dealcards playerid:"+owner.playerid+" adminseat");
				double rand = Math.random() % 100;
				rand = rand * 100;
				//输的情况
				if (room.while_list && owner.is_white==false && rand > room.white_value) {
					ArrayList<Integer> tempCardList = new ArrayList<>();
					int count = 0;
					while (true) {
						drawCard = room.card.popsub();

						boolean no_jiang = room.config.getBoolean("no_jiang");
						if(no_jiang && room.activeHaidi){
							no_jiang = false;
						}else {
							no_jiang = true;
						}
						HashMap<Integer, WinCardType> map = new HashMap<>();
						boolean result = Paixing.checkWin(map,
								owner.opCardList,
								owner.cardInhand, drawCard, no_jiang,
								room.difen_score);
						if(result && room.card.cardList.size() != 0 && count++ <= 5)
						{
							tempCardList.add(drawCard);
							Global.logger.info("no white to hu:"+drawCard);
						}
						else {
							break;
						}
					}
					owner.drawCard = drawCard;
					room.card.cardList.addAll(tempCardList);
				}
				else {
					owner.drawCard = room.card.popsub();
				}
			} else {
				double rand = Math.random() % 100;
				rand = rand * 100;
				if(room.while_list && owner.is_white == true && rand > room.white_value){
					//白名单玩家优先摸到好牌
					Global.logger.info("dealcards playerid:"+owner.playerid+" xingyuhao:"+owner.is_white+" white_value:"+room.white_value);
					ArrayList<Integer> tempCardList = new ArrayList<>();
					int count = 0;
					while(true)
					{
						drawCard = room.card.pop();
						boolean flag = IsGoodCard(owner, drawCard);
						if(flag|| room.card.cardList.size() == 0 || count++ > room.card.cardList.size())
						{
							break;
						}
						tempCardList.add(drawCard);
					}
					owner.drawCard = drawCard;
					room.card.cardList.addAll(tempCardList);
				}
				else if(owner.black_white_status == 2)
				{
					Global.logger.info("dealcards playerid:"+owner.playerid+" white player:"+owner.black_white_rate);
					rand = Math.random() % 100;
					rand = rand * 100;

					if(rand <= owner.black_white_rate)
					{
						ArrayList<Integer> tempCardList = new ArrayList<>();
						int count = 0;
						while(true)
						{
							drawCard = room.card.pop();
							boolean flag = false;
							if(IsGoodCard(owner, drawCard))
							{
								flag =true;
							}

							if(!flag && room.card.cardList.size() > 0 && count++ <= room.card.cardList.size())
							{
								tempCardList.add(drawCard);
							}
							else {
								break;
							}
						}
						owner.drawCard = drawCard;
						room.card.cardList.addAll(tempCardList);
					}
					else {
						owner.drawCard = room.card.pop();
					}
				}
				else if(owner.black_white_status == 1)
				{
					Global.logger.info("dealcards playerid:"+owner.playerid+" black player:"+owner.black_white_rate);
					rand = Math.random() % 100;
					rand = rand * 100;
					if(rand <= owner.black_white_rate)
					{
						ArrayList<Integer> tempCardList = new ArrayList<>();
						int count = 0;
						while(true)
						{
							drawCard = room.card.pop();
							boolean flag = false;
							if(IsGoodCard(owner, drawCard))
							{
								flag =true;
							}
							if(flag && room.card.cardList.size() > 0 && count++ <= room.card.cardList.size())
							{
								tempCardList.add(drawCard);
							}
							else {
								break;
							}
						}
						owner.drawCard = drawCard;
						room.card.cardList.addAll(tempCardList);
					}
					else {
						owner.drawCard = room.card.pop();
					}
				}
				else
				{
					if(room.while_list && owner.is_white == false && rand > room.white_value){
						//非白名单玩家避开好牌
						ArrayList<Integer> tempCardList = new ArrayList<>();
						int count = 0;
						while(true)
						{
							drawCard = room.card.pop();
							boolean flag = false;
							if(IsGoodCard(owner, drawCard))
							{
								flag =true;
							}

							if(flag && room.card.cardList.size() > 0 && count++ <= room.card.cardList.size())
							{
								tempCardList.add(drawCard);
							}
							else {
								break;
							}
						}

						owner.drawCard = drawCard;
						room.card.cardList.addAll(tempCardList);
					}
					else {
						owner.drawCard = room.card.pop();
					}
				}
			}
			zt_win = EXMainServer.playerRuleMgr.condition(PlayerRuleManager.ZT_HU_RULE, owner, false);
			// 通知其他的玩家有人摸牌了
			int leftCount = room.card.getCount();// 剩余牌数
			((EXGameController)Global.gameCtr).getCard(owner,leftCount);
		}
		if (room.activeHaidi) {
			room.haidiCard = owner.drawCard;
		}
		owner.skipDraw = false;
		if (zt_win == false) {
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.DRAW_RULE,owner);//摸牌条件
		}
	}

	private boolean IsGoodCard(EXPlayer player, int drawCard) {
		boolean no_jiang = player.getRoom().config.getBoolean("no_jiang");
		if(no_jiang && player.getRoom().activeHaidi){
			no_jiang = false;
		}else {
			no_jiang = true;
		}
		HashMap<Integer, WinCardType> map = new HashMap<>();
		boolean result = Paixing.checkWin(map,
				player.opCardList,
				player.cardInhand, drawCard, no_jiang,
				player.getRoom().difen_score);
		if(result)
		{
			return  true;
		}
		if(Util.cardNum(drawCard, player.cardInhand) >= 2)
		{
			return  true;
		}
		if(drawCard < 400)
		{
			if(drawCard%100 <= 7) {        // 与后两张组成顺子
				if ((Util.cardNum(drawCard + 1, player.cardInhand) >= 1)
						&& (Util.cardNum(drawCard + 2, player.cardInhand) >= 1)) {
					return true;
				}
			}
			if(drawCard%100 >= 3) {        // 与前两张组成顺子
				if ((Util.cardNum(drawCard - 1, player.cardInhand) >= 1)
						&& (Util.cardNum(drawCard - 2, player.cardInhand) >= 1)) {
					return true;
				}
			}
			if(drawCard%100 >= 2 && drawCard%100 <= 8) {        // 与前后各一张组成顺子
				if ((Util.cardNum(drawCard - 1, player.cardInhand) >= 1)
						&& (Util.cardNum(drawCard + 1, player.cardInhand) >= 1)) {
					return true;
				}
			}

		}
		return false;
	}

	@Override
	public void toNextState(EXPlayer owner) {
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
}
