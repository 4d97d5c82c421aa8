/*
 * Prompts a starting-hand win: a nonzero id fires qsWinEvent with the chosen tip, then the player
 * moves to the draw state with skipDraw set, and toNextState goes straight to discarding.
 */
package extend.mj.player.state;

import com.game.Global;
import com.taurus.core.entity.ITObject;

import extend.mj.EXGameController;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.tip.Tip;

public class EXPlayerZTWinTipState extends EXPlayerTipState{

	@Override
	protected void _tipEvent(EXPlayer owner) {
		EXMainServer.gameCtr.qsTipEvent(owner);
	}
	
	@Override
	protected void _action(EXPlayer owner, int id, int gid) {
		if(id!=0){
			Tip tip = owner.tipMgr.tipMap.get(id);
			((EXGameController)Global.gameCtr).qsWinEvent(owner, tip);
		}
		owner.tipMgr.clean();
		// Set before the state change so the draw state's entry already sees it.
		owner.skipDraw=true;
		owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
		
	}
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		super.execute(owner, cmd, gid, param);
		
		if (cmd.equals("action")) {
			ITObject netParam = (ITObject) param;
			int id = netParam.getInt("id");
			_action(owner, id, gid);
		}else if (cmd.equals("timer_auto")) {
			// A timeout counts as declining, with id 0.
			_action(owner, 0, gid);
		}
	}
	
	@Override
	public void toNextState(EXPlayer owner) {
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
