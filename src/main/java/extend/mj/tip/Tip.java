/*
 * Holds one option offered to a player in a decision round: the rule that would carry it out, a
 * priority weight, the card concerned and the operation data sent to the client. TipManager
 * assigns its id and its weight feeds the manager's combined weight; toMP serialises the fields
 * the client reads.
 */
package extend.mj.tip;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import extend.mj.WinCardType;

import java.util.Map;

/**
 *
 * 当每轮给玩家一些选择的时候  也就类似牌局中最关键的牌桌决策信息
 * 需要操作的玩家会有很多可能性 所以一次全部给出 每一个tip是一个可能性（选项）
 * 需要操作的玩家必须完成所有可能行为的选择 才能进行下一步
 *
 *
 */
public class Tip {
    /**
     * Set by TipManager.addTip, counting from 1 for each manager, so 0 stays free to mean passing.
     */
    public int id;
    public IRuleBase rule;
    public int weight;//优先级
    public int card;
    public ITArray opcard;//传递给客户端的操作数据
    public int type;//操作动作类型 6胡
    public int group_type;
    public Map<Integer,WinCardType> winMap;
    public boolean self;//是否自摸
    public Tip(int card,ITArray opcard,int weight,IRuleBase rule,int type){
        this.rule = rule;
        this.weight = weight;
        this.opcard = opcard;
        this.card = card;
        this.type = type;
    }
    public ITObject toMP(){
        ITObject tipMp = new TObject();
        tipMp.putInt("id", id);
        tipMp.putInt("weight", group_type);
        tipMp.putInt("type", type);
        tipMp.putInt("card", card);
        tipMp.putTArray("opcard", opcard);
        return tipMp;
    }
}
