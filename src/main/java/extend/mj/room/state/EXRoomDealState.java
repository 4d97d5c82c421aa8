/*
 * Runs the start of a hand as a chain: choose a banker if none is set, settle piao-niao,
 * optionally play a shuffle animation, deal and check starting-hand wins, then offer tian-ting to
 * non-bankers before moving to the step state. Steps that wait on players use room counters
 * (piaoNiaoCount, qsWinCount, tianTingCount); players' replies come back through execute, which
 * resumes the chain only when the matching counter is zero. The shuffle animation resumes after a
 * 4-second timer instead.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.permanent.TPServer;

import extend.mj.EXMainServer;
import extend.mj.EXPlayBack;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.PlayerRuleManager;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;
import extend.mj.player.state.EXPlayerTianTingTipState;
import extend.mj.uitl.Paixing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

public class EXRoomDealState extends StateBase<EXRoom> {
	@Override
	public void enter(EXRoom owner) {
		owner.card.init();
		// bankerSeat 0 means no banker yet; the first seat of the shuffled list is picked, and
		// seat 1 remains if the room has no seats.
		if (owner.bankerSeat == 0) {
			owner.bankerSeat = 1;
			ArrayList<Integer> randPlayer = new ArrayList<Integer>();
			for (Entry<Integer, Player> entry : owner.playerMapBySeat.entrySet()) {
				Integer seat = entry.getKey();
				randPlayer.add(seat);
			}
			Collections.shuffle(randPlayer);
			if(randPlayer.size() > 0){
				owner.bankerSeat = randPlayer.get(0);
			}
		}
		int piao_niao = owner.config.getInt("piao_niao");
		boolean piao_niao_auto = owner.config.getBoolean("auto_piao");
		if (piao_niao > 0) {
			// Mode 1, or mode 2 with auto_piao, prompts every player; plain mode 2 assigns a fixed
			// score from piao_niao_opt (e.g. opt 1 gives 2), and any other opt keeps 1.
			if (piao_niao == 1 || (piao_niao == 2 && piao_niao_auto)) {
				owner.piaoNiaoCount = owner.maxPlayers;
				for (Entry<Integer, Player> entry : owner.playerMapById
						.entrySet()) {
					Player player = entry.getValue();
					player.stateMachine.changeState(Global
							.getState(EXPlayerPiaoNiaoTipState.class));
				}
			} else if (piao_niao == 2) {
				owner.piaoNiaoCount = 0;
				int opt = owner.config.getInt("piao_niao_opt");
				int piao_fen = 1;
				if (opt == 0) {
					piao_fen = 1;
				} else if (opt == 1) {
					piao_fen = 2;
				} else if (opt == 2) {
					piao_fen = 3;
				}
				for (Entry<Integer, Player> entry : owner.playerMapById
						.entrySet()) {
					EXPlayer player = (EXPlayer) entry.getValue();
					player.piaoNiao = piao_fen;
					player.tipMgr.clean();
					player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
					player.getRoom().piaoNiaoCount--;
					EXMainServer.gameCtr.piaoNiaoEvent(player);

				}
				checkXiPai(owner);
			}else{
				checkXiPai(owner);
			}
		} else {
			checkXiPai(owner);
		}

	}
	
	public static void timer(final EXRoom owner,final  EXRoomDealState state){
		TPServer.me().getTimerPool().schedule(new Runnable(){
			@Override
			public void run() {
				if (owner == null){
					Global.logger.error("room is null");
					return;
				}
				if (owner.isDestroy){
					return;
				}
				// Moves the resumed deal onto the room's queue instead of running it on the timer
				// thread.
				owner.enqueueRunnable(new Runnable(){
					@Override
					public void run() {
						state.checkQSWin(owner);
					}	
				});
			}	
		}, 4000, TimeUnit.MILLISECONDS);
	}
	
	
	private void checkXiPai(EXRoom owner) {
		boolean donghua = false;
		for (Entry<Integer, Player> entry : owner.playerMapById
				.entrySet()) {
			EXPlayer player = (EXPlayer) entry.getValue();
			if (player.xi_pai) {
				donghua = true;
				break;
			}
		}
		if(donghua){
			owner.notifyXiPai();
			timer(owner,this);
		}else{
			checkQSWin(owner);
		}
	}
	
	
	private void checkQSWin(EXRoom owner) {
		EXMainServer.gameCtr.dealCard(owner);
		owner.playBackData = new EXPlayBack(owner);
		for (Entry<Integer, Player> entry : owner.playerMapById
				.entrySet()) {
			Player player = entry.getValue();
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.QS_HU_RULE, (EXPlayer)player);
		}
		// A nonzero qsWinCount means starting-hand prompts are open; the "qs_win" command resumes
		// at checkTianting once it is zero.
		if (owner.qsWinCount == 0) {
			checkTianting(owner);
		}
	}
	
	private void checkTianting(EXRoom owner) {
		boolean ting = owner.config.getBoolean("native_hu");
		if (ting) {
			for (Entry<Integer, Player> entry : owner.playerMapById
					.entrySet()) {
				EXPlayer player = (EXPlayer)entry.getValue();
				// The banker is never prompted here; only other seats whose hand passes the ready
				// check are.
				if (player.seat != owner.bankerSeat
						&& Paixing.tingCheck(player.opCardList,
								player.cardInhand)) {
					owner.tianTingCount++;
					player.stateMachine.changeState(
							Global.getState(EXPlayerTianTingTipState.class));
				}
			}
			// With no one prompted nothing will send "tian_ting", so the state must advance
			// directly.
			if (owner.tianTingCount == 0) {
				toNextState(owner);
			}
		} else {
			toNextState(owner);
		}
	}
	
	@Override
	public void execute(EXRoom owner, String cmd, int gid, Object param) {
		if (cmd.equals("piao_niao")) {
			if (owner.piaoNiaoCount == 0) {
				checkXiPai(owner);
			}
		} else if (cmd.equals("qs_win")) {
			if (owner.qsWinCount == 0) {
				checkTianting(owner);
			}
		} else if (cmd.equals("tian_ting")) {
			if (owner.tianTingCount == 0) {
				toNextState(owner);
			}
		}
	}

	@Override
	public void toNextState(EXRoom owner) {
		owner.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}
}
