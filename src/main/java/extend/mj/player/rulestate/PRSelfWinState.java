/*
 * Settles a self-drawn win. The drawn card becomes the win card, and every other player in
 * playerMapById is marked a loser with its streak reset. Each win type in winMap is charged to all
 * players value times, followed by the separate piao-niao score. The method then logs the win,
 * raises the win event, runs room.niao_selfWin, makes the winner banker and ends the game.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.WinCardType;

import java.util.Iterator;
import java.util.Map.Entry;

public class PRSelfWinState extends StateBase<EXPlayer> {
	
	@Override
	public void enter(EXPlayer owner){

	    EXRoom room=owner.getRoom();
		owner.winCard=owner.drawCard;
		owner.winer = 1; //自摸
		owner.win_count ++;
		
		Iterator<Entry<Integer, Player>> it1 = room.playerMapById.entrySet().iterator();
		while (it1.hasNext()) {
			Entry<Integer, Player> entry1 = it1.next();
			// The winner is skipped by comparing each map key with its playerid.
			if(entry1.getKey().equals(owner.playerid)){continue;}
			EXPlayer fromPlayer = (EXPlayer) entry1.getValue();
			fromPlayer.winer = 2; // 输家
			fromPlayer.win_count = 0;
		}
		
		Iterator<Entry<Integer, WinCardType>> iterator = owner.winMap.entrySet().iterator();
		while(iterator.hasNext())
		{
		    Entry<Integer, WinCardType> entry = iterator.next();
		    WinCardType wct = entry.getValue();
		    // For example, a win type with value 3 calls addAllScore three times with its score.
		    for (int i = 0; i < wct.value; i ++)
		    	room.addAllScore(owner, wct.score, EXScore.WIN);
		}
		//飘鸟分数单独处理
		room.addAllPiaoNiaoScore(owner);
		
		Global.logger.info(owner + " selfWin:" + owner.winMap.toString());
		owner.settleLog.add(owner.winMap.containsKey(WinCardType.XIAOHU)?"xiao_zimo":"da_zimo");
		
		EXMainServer.gameCtr.winEvent(owner,owner.seat);
		room.niao_selfWin(owner);
		// The banker seat moves to the winner before endGame runs.
		owner.room.bankerSeat=owner.seat;
		room.endGame();
	}
}
