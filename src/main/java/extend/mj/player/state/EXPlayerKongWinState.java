package extend.mj.player.state;

/**
 * 抢杠胡提示: 跟出牌提示一样, 选择时在房间 tipMap 里, 超时自动胡
 */
public class EXPlayerKongWinState extends EXPlayerDisCardTipState {
}
