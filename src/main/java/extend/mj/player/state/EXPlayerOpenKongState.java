package extend.mj.player.state;

import com.game.Global;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.permanent.TPServer;

import extend.mj.EXGameController;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpenKong;
import extend.mj.PlayerRuleManager;
import extend.mj.room.state.EXRoomSetpState;
import extend.mj.tip.TipManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 亮杠，进行抓涨的操作
 */
public class EXPlayerOpenKongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer owner) {
		owner.louhu = false;
		owner.autoOutCard = true; //自动出牌
		EXRoom room = owner.getRoom();
		OpenKong ok = room.activeKong;
		if (ok != null) {
			ok.drawList.add(room.card.pop());
			if (room.card.getCount() > 0) {
				ok.drawList.add(room.card.pop());
			}
			//配置了kai_gong时再多翻两张
			if (room.config.getInt("kai_gong") > 0) {
				if (room.card.getCount() > 0) {
					ok.drawList.add(room.card.pop());
				}
				if (room.card.getCount() > 0) {
					ok.drawList.add(room.card.pop());
				}
			}

			if(room.card.getCount() == 0)
				ok.haidi = true;
		}

		for (Integer card : ok.drawList) {
			owner.outcardList.add(card);
		}

		int leftCount = room.card.getCount();
		((EXGameController) Global.gameCtr).openKongEvent(owner, leftCount, ok);
		timer(owner.getRoom(), owner, this);
	}

	public static void timer(final EXRoom room, final EXPlayer owner, final EXPlayerOpenKongState state) {
		//延时处理亮杠后其他玩家的提示和状态切换
		TPServer.me().getTimerPool().schedule(new Runnable() {
			@Override
			public void run() {
				if (room == null) {
					Global.logger.error("room is null");
					return;
				}
				if (room.isDestroy) {
					return;
				}
				room.enqueueRunnable(new Runnable() {
					@Override
					public void run() {

						room.broadCastToServer(owner.playerid, "other_openkong", null);
						int win_count = 0;//多人胡时记为通炮
						for (Map.Entry<Integer, TipManager> entry : room.tipMap
								.entrySet()) {
							TipManager tipmgr = entry.getValue();
							if (tipmgr.isWin) {
								win_count++;
							}
						}
						room.tongpao = 0;
						if (win_count > 1) {
							room.tongpao = win_count;
						}
						EXMainServer.playerRuleMgr.condition(PlayerRuleManager.OPENKONG_RULE, owner, false);
						//没有提示时结束亮杠
						if(room.tipMap.size() == 0){
							room.activeKong = null;
							state.toNextState(owner);
						}
					}
				});
			}
		}, 4000, TimeUnit.MILLISECONDS);
	}

	@Override
	public void toNextState(EXPlayer owner) {
		if (owner.getRoom().activeKong == null) {
			owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			owner.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
		} else {
			owner.stateMachine.changeState(Global.getState(PlayerPauseState.class));
		}
	}
}
