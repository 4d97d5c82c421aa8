/*
 * Customizes the base server's startup and object factories for this game variant. onStart runs
 * the base startup, caches the game controller, registers one state instance per state class with
 * Global, and only then builds the shared PlayerRuleManager. The newRoom, newPlayer and
 * newController overrides make the base server construct EXRoom, EXPlayer and EXGameController, so
 * extended code can downcast rooms, players and the controller to those types.
 */
package extend.mj;

import com.game.GameController;
import com.game.Global;
import com.game.MainServer;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import extend.mj.player.rulestate.PRChowState;
import extend.mj.player.rulestate.PROtherKongState;
import extend.mj.player.rulestate.PROtherOpenKongState;
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.player.rulestate.PRPongKongState;
import extend.mj.player.rulestate.PRPongOpenKongState;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.player.rulestate.PRSelfKongState;
import extend.mj.player.rulestate.PRSelfOpenKongState;
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDiscardState;
import extend.mj.player.state.EXPlayerDrawState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerHaidiTipState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerOpenKongState;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;
import extend.mj.player.state.EXPlayerQSWinTipState;
import extend.mj.player.state.EXPlayerTianTingTipState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.player.state.EXPlayerZTWinTipState;
import extend.mj.room.state.EXRoomDealState;
import extend.mj.room.state.EXRoomSetpState;
import extend.mj.room.state.EXRoomStartGameState;

import java.util.Map;

public class EXMainServer extends MainServer {

	/**
	 * Static, so one rule manager serves every room; it stays null until onStart has finished
	 * registering states.
	 */
	public static PlayerRuleManager playerRuleMgr;
	/**
	 * Typed copy of Global.gameCtr, kept so extended code can reach EXGameController members
	 * without casting each time; null before onStart runs.
	 */
	public static EXGameController gameCtr;

	@Override
	public void onStart() {
		// Runs first because the next line reads Global.gameCtr, which is expected to be set
		// during the base startup; if that field holds any other controller type the cast throws
		// ClassCastException.
		super.onStart();
		gameCtr = (EXGameController) Global.gameCtr;
		registerState();
		playerRuleMgr = new PlayerRuleManager();
	}

	/**
	 * Binds each state class to one instance created here. RoomStartGameState and PlayerWaitState
	 * are base-class keys given extended instances, so a lookup by those base keys yields the
	 * extended behavior, while every other key is the extended class itself.
	 */
	private final void registerState() {
		Global.registerState(RoomStartGameState.class,
				new EXRoomStartGameState());

		Global.registerState(EXRoomSetpState.class, new EXRoomSetpState());
		Global.registerState(EXRoomDealState.class, new EXRoomDealState());

		Global.registerState(PlayerWaitState.class, new EXPlayerWaitState());
		Global.registerState(EXPlayerDrawState.class, new EXPlayerDrawState());
		Global.registerState(EXPlayerDiscardState.class,
				new EXPlayerDiscardState());
		Global.registerState(EXPlayerDisCardTipState.class,
				new EXPlayerDisCardTipState());
		Global.registerState(EXPlayerDrawTipState.class,
				new EXPlayerDrawTipState());
		Global.registerState(EXPlayerWaitKongWinState.class,
				new EXPlayerWaitKongWinState());
		Global.registerState(EXPlayerKongWinState.class,
				new EXPlayerKongWinState());
		Global.registerState(EXPlayerQSWinTipState.class,
				new EXPlayerQSWinTipState());
		Global.registerState(EXPlayerOpenKongState.class,
				new EXPlayerOpenKongState());
		Global.registerState(EXPlayerHaidiTipState.class,
				new EXPlayerHaidiTipState());
		Global.registerState(EXPlayerZTWinTipState.class,
				new EXPlayerZTWinTipState());
		Global.registerState(EXPlayerPiaoNiaoTipState.class,
				new EXPlayerPiaoNiaoTipState());
		Global.registerState(EXPlayerTianTingTipState.class,
				new EXPlayerTianTingTipState());

		// The PR rule states are keyed by their own classes, so code that wants them looks them up
		// by these exact classes.
		Global.registerState(PRChowState.class, new PRChowState());
		Global.registerState(PROtherKongState.class, new PROtherKongState());
		Global.registerState(PROtherWinState.class, new PROtherWinState());
		Global.registerState(PRPongKongState.class, new PRPongKongState());
		Global.registerState(PRPongState.class, new PRPongState());
		Global.registerState(PRSelfKongState.class, new PRSelfKongState());
		Global.registerState(PRSelfWinState.class, new PRSelfWinState());
		Global.registerState(PROtherOpenKongState.class,
				new PROtherOpenKongState());
		Global.registerState(PRPongOpenKongState.class,
				new PRPongOpenKongState());
		Global.registerState(PRSelfOpenKongState.class,
				new PRSelfOpenKongState());
	}
	/**
	 * Each room the base server creates through this method is an EXRoom, which EXPlayer.getRoom
	 * relies on when it casts.
	 */
	@Override
	public Room newRoom(String roomid, Map<String, String> redis_room_map) {
		return new EXRoom(roomid, redis_room_map);
	}
	@Override
	public Player newPlayer(int playerid, Room room, String session_id) {
		return new EXPlayer(playerid, room, session_id);
	}

	@Override
	protected GameController newController() {
		return new EXGameController();
	}
}
