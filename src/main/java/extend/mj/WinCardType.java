package extend.mj;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

public class WinCardType {
	public final static int QIXIAODUI=1;// 七小对
	public final static int JIANGJIANGHU=2;//将将胡
	public final static int QINGYISE=3;//清一色
	public final static int PENGPENGHU=4;//碰碰胡
	public final static int GANGSHANGHUA=5;//杠上花
	public final static int GANGSHANGPAO=6;//杠上炮
	public final static int QUANQIUREN=7;//全球人
	public final static int HAIDI=8;//海底胡
	public final static int HAIDIPAO=9;//海底炮
	
	public final static int QIANG_GANG_HU=10;//抢杠 
	public final static int XIAOHU=11;//小胡
	public final static int TYPE_TIANHU=12;//天胡
	public final static int TYPE_TIANTINGHU=13;//天听
	public final static int TYPE_MENQING=14;//门清
	
	public final static int TYPE_LIULIUSHUN=21;//顺子
	public final static int TYPE_DASIXI=22;//大四喜
	public final static int TYPE_QUEYISE=23;//缺一色
	public final static int TYPE_BANBANHU=24;//板板胡
	public final static int TYPE_JIEJIEGAO=25;//节节高
	public final static int TYPE_SANTONG=26;//三同
	public final static int TYPE_YIZHIHUA=27;//一枝花
	
	public final static int WIN_TYPE_SCORE=7;//普胡台数
	public final static int WIN_PING_TYPE_SCORE=3;//小胡台数
	
	public ITArray opcard;
	
	public int type;
	public int value;
	public int score;
		
	public WinCardType(int type,int value,int score){
		this.type=type;
		this.value=value;
		this.score=score;
	}
	
	public ITObject toTObject(){
		return toTObject(false);
	}
	
	public ITObject toTObject(boolean is_opcard){
		ITObject obj=TObject.newInstance();
		obj.putInt("type", type);
		obj.putInt("value",value);		
		if(is_opcard&&opcard!=null){			
			obj.putTArray("opcard", opcard);
		}
		return obj;
	}
	
	public String toString(){
		return "type:"+type +" value:"+value;
	}
}
