/*
 * Collects the tips offered to one player for the current decision and turns the player's reply
 * into room actions. addTip numbers tips from 1, ORs their weights and remembers a win tip.
 * choicAction turns the reply into an Action that is queued with the room or, for an uncontested
 * win, run at once. winAction queues the stored win tip, and doAction applies a tip directly. An
 * id of 0 means passing, which sets owner.louhu if a win type was on offer. cleanTip resets
 * numbering, weights and the map for the next round.
 */
package extend.mj.tip;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 一副牌快照产生的所有tip的管理
 * 关于tip的控制操作等
 */
public class TipManager {
    private int id = 0;
    public Map<Integer,Tip> tipMap = null;
    public Tip actionTip;
    /**
     * Bitwise OR of every added tip's weight, so it works as a set of flags rather than a maximum;
     * getWeightest gives the maximum.
     */
    public int weight = 0;
    public EXPlayer owner = null;
    public boolean isWin = false;
    private Tip winTip = null;
    public TipManager(EXPlayer owner){
        tipMap = new HashMap<>();
        this.owner = owner;
    }
    public void addTip(Tip tip){
        int id = getId();
        weight = weight | tip.weight;
        // Only a tip whose weight equals RuleWeight.WIN becomes winTip; if several are added, the
        // last one added is kept.
        if(tip.weight == RuleWeight.WIN){
            isWin = true;
            winTip = tip;
        }
        tip.id = id;
        tipMap.put(id, tip);
    }
    /**
     * Sets owner.louhu when any offered tip has the win type, so passing on a possible win is
     * recorded; the scan stops at the first match.
     */
    private void checkLouhu(){
        for(Map.Entry<Integer,Tip> entry : tipMap.entrySet()){
            Tip tip = entry.getValue();
            if(tip.type == RuleWeight.TYPE_WIN){
                owner.louhu = true;
                break;
            }
        }
    }
    public void choicAction(int id){
        EXRoom room = owner.getRoom();
        // Win handling goes through the room's win list only when the room's tongpao counter is
        // above 1 and this player has a win on offer; otherwise the plain path below applies.
        if(room.tongpao>1 && isWin){
            Tip tip = winTip;
            Tip choic_tip = tipMap.get(id);
            if(choic_tip!=null){
                owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
                Action action = new Action(choic_tip,owner);
                // The win itself was chosen. If any manager in room.tipMap still holds a tip
                // weighted above this one, the action is queued on both room lists and the method
                // returns; otherwise it runs now, the room's action list is cleared and tongpao is
                // reset to 0.
                if(tip==choic_tip){
                    for(Map.Entry<Integer,TipManager> entry : room.tipMap.entrySet()){
                        TipManager tem = entry.getValue();
                        if(action.tip.weight < tem.getWeightest()){
                            room.actionWinList.add(action);
                            room.actionList.add(action);
                            return;
                        }
                    }
                    action.run();
                    room.actionList.clear();
                    room.tongpao = 0;
                }else{
                    // Something other than the win was chosen: the win tip is still recorded in
                    // actionWinList, while the chosen action goes through room.addAction.
                    room.actionWinList.add(new Action(tip, owner));
                    room.addAction(action);
                }
                return;
            }
            // An id with no tip, 0 included, is treated as a pass here: the win tip is still added
            // to actionWinList, louhu is checked and the room re-checks its pending actions.
            room.actionWinList.add(new Action(tip,owner));
            checkLouhu();
            owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
            room.checkAction();
            return;
        }

        if(id == 0){
            checkLouhu();
            owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
            room.checkAction();
        }else{
            if(tipMap.containsKey(id)){
                Tip tip = tipMap.get(id);
                owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
                room.addAction(new Action(tip,owner));
            }else{
                // Error rather than Exception, so a catch of Exception will not intercept it.
                throw new Error("tip map has no id" + id);
            }
        }
    }
    public void winAction(){
        EXRoom room = owner.getRoom();
        // Same condition as the win branch of choicAction; when it does not hold, the call does
        // nothing.
        if(room.tongpao>1 && isWin){
            Tip tip = winTip;
            owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
            room.addAction(new Action(tip,owner));
        }
    }
    /**
     * Applies a tip immediately without going through the room, using the same two steps as
     * Action.run but with no run-once guard. Passing with 0 hands control to
     * lastState.toNextState.
     */
    public void doAction(int id){
        if(id == 0){
            checkLouhu();
            owner.stateMachine.lastState.toNextState(owner);
        }else{
            if(tipMap.containsKey(id)){
                Tip tip = tipMap.get(id);
                owner.initOpCard(tip.opcard);
                tip.rule.action(owner,tip);
            }else{
                throw new Error("tip map has no id" + id);
            }
        }
    }
    public ITObject toMP() {
        ITObject mp = new TObject();
        ITArray tipList = new TArray();
        for(Map.Entry<Integer, Tip> entry : tipMap.entrySet()){
            Tip tip = entry.getValue();
            ITObject tipMp = tip.toMP();
            tipList.addTObject(tipMp);
        }
        mp.putTArray("tip_list", tipList);
        return mp;
    }
    private int getId(){
        id ++;
        return id;
    }
    /**
     * Highest single tip weight, or 0 when the map is empty; choicAction compares a win tip
     * against this value for every manager in the room.
     */
    public int getWeightest(){
        int result = 0;
        for(Map.Entry<Integer,Tip> entry : tipMap.entrySet()){
            Tip tip = entry.getValue();
            if(tip.weight > result)result = tip.weight;
        }
        return result;
    }
    public void cleanTip(){
        weight = 0;
        id = 0;
        winTip = null;
        isWin = false;
        // A new map replaces the old one rather than clearing it, so any reference taken earlier
        // from tipMap keeps the old tips.
        tipMap = new HashMap<>();
    }
    public void clean(){
        cleanTip();
    }
}
