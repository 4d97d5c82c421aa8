/*
 * Base for prompt states: a player who is not entrusted gets the tip and a normal action timer,
 * while an entrusted one gets only a 500 ms timer; leaving clears tips and stops the timer.
 */
package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

public abstract class EXPlayerTipState extends StateBase<EXPlayer>{
	@Override
	public void enter(EXPlayer owner) {
		if(!owner.isEntrust()){
			_tipEvent(owner);
			owner.startActionTimer();
		}else{
			owner.startActionTimer(500);
		}
	}
	
	protected void _tipEvent(EXPlayer owner) {
		EXMainServer.gameCtr.tipEvent(owner);
	}
	
	protected void _action(EXPlayer owner, int id, int gid) {
		
	}
	
	@Override
	public void toNextState(EXPlayer owner) {
		// Hands control back to the state the prompt was entered from.
		owner.stateMachine.lastState.toNextState(owner);
	}
	
	@Override
	public void exit(EXPlayer owner) {
		owner.tipMgr.clean();
		owner.stopActionTimer();
	}
	
	@Override
	public void reload(EXPlayer owner) {
		super.reload(owner);
		enter(owner);
	}
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		if (cmd.equals("entrust")) {
			owner.startActionTimer();
		}
	}
}
