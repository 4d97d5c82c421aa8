package extend.mj;

public class RuleWeight {
	public final static int CHOW=1;	
	public final static int PONG=1<<1;
	public final static int KONG=1<<2;
	public final static int SELF_KONG=1<<3;
	public final static int WIN=1<<4;
	public final static int SELF_WIN=1<<5;
	
	public final static int GROUP_CHOW=1;//组合 吃
	public final static int GROUP_PONG=2;//组合 碰
	public final static int GROUP_KONG=3;//组合 补杠
	
	public final static int GROUP_OPENKONG=4;//组合 杠
	public final static int GROUP_WIN=5;//组合 胡手胡 抢杠胡	
	
	public final static int GROUP_QSWIN=6;//清水 抢杠胡
	public final static int GROUP_HAIDI=7;//和海底
	
	public final static int GROUP_ZTWIN=8;//天听摸到直接为听牌
	
	public final static int TYPE_CHOW=1;//吃
	public final static int TYPE_PONG=2;//碰
	public final static int TYPE_KONG=3;//杠
	public final static int TYPE_SELF_KONG=4;//补杠
	public final static int TYPE_PONG_KONG=5;//碰杠杠
	public final static int TYPE_WIN=6;//胡
	public final static int TYPE_QSWIN=7;//清水 切换
	public final static int TYPE_ZTWIN=8;//天听
	
	
	
	
	
	public final static int TYPE_LIULIUSHUN=21;//顺子
	public final static int TYPE_DASIXI=22;//大四喜
	public final static int TYPE_QUEYISE=23;//缺一色
	public final static int TYPE_BANBANHU=24;//板板胡
	public final static int TYPE_JIEJIEGAO=25;//节节高
	public final static int TYPE_SANTONG=26;//三同
	public final static int TYPE_YIZHIHUA=27;//一枝花
	
	public final static int TYPE_ZT_LIULIUSHUN=28;//顺子
	public final static int TYPE_ZT_DASIXI=29;//大四喜
	
	public final static int TYPE_QTYN=30;//起听留牌
}
