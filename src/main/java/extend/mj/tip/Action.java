/*
 * Pairs a chosen tip with its player and runs it at most once: it loads the tip's operation cards
 * into the player, then applies the tip's rule.
 */
package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 *
 * 出牌时碰杠吃的对象
 */
public class Action {
    public Tip tip;
    public EXPlayer player;
    public boolean isRun;

    public Action(Tip tip,EXPlayer player){
        this.tip = tip;
        this.player = player;
    }
    public void run(){
        if(isRun)return;
        isRun = true;
        player.initOpCard(tip.opcard);
        tip.rule.action(player,tip);
    }
}
