/*
 * Settles a win on another player's discard. For each win type in the winner's winMap, the room
 * scores the discarder against the winner, value times at that type's score, and then adds the
 * piao-niao score separately. It marks the winner and the discarder, logs settlement tags, bumps
 * the room's win counter, and hands over to gameCtr.winEvent and room.winCallback.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.WinCardType;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 其他人放炮，玩家胡牌状态
 * */
public class PROtherWinState extends StateBase<EXPlayer> {
	
	@Override
	public void enter(EXPlayer owner){

	    EXRoom room=(EXRoom) owner.room;	
		owner.win_count++;
		
		// At this point activeSeat still names the discarding seat.
		EXPlayer fromPlayer = (EXPlayer) room.playerMapBySeat.get(owner.room.activeSeat);
		Iterator<Entry<Integer, WinCardType>> iterator = owner.winMap.entrySet().iterator();
		while(iterator.hasNext())
		{
		    Entry<Integer, WinCardType> entry = iterator.next();
		    WinCardType wct = entry.getValue();
		    // wct.value is a repeat count. For example, value 2 with score 3 calls addScore twice,
		    // each time with 3.
		    for (int i = 0; i < wct.value; i ++)
		    	room.addScore(owner, fromPlayer, wct.score, EXScore.WIN);
		}
		//飘鸟分数单独处理
		room.addPiaoNiaoScore(owner, fromPlayer);
		Global.logger.info(owner + " otherWin:" + owner.winMap.toString());
		// The tag depends only on whether XIAOHU is among the win types; any other map gives the
		// da_ variant.
		fromPlayer.settleLog.add(owner.winMap.containsKey(WinCardType.XIAOHU)?"xiao_dian_pao":"da_dian_pao");
		fromPlayer.winer = 2; // 点炮
		// The discarder's streak counter resets, while the winner's was raised at the top.
		fromPlayer.win_count = 0;
		room.winCount ++;
		owner.winer = 1;
		// activeCard still holds the discarded card, because nothing in this method clears it.
		owner.winCard = room.activeCard;
		owner.settleLog.add(owner.winMap.containsKey(WinCardType.XIAOHU)?"xiao_jie_pao":"da_jie_pao");
		
		EXMainServer.gameCtr.winEvent(owner, fromPlayer.seat);
		room.winCallback(owner);
	}
}
