package extend.mj;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import java.util.ArrayList;
import java.util.List;

public class QSLog{
	public int score;
	public int niao_score;
	public List<CardNiao> niaoList;
	public ITArray winMap;
	
	public QSLog(){
		niaoList=new ArrayList<CardNiao>(2);
	}
	
	public ITObject toMP(){
		ITObject p=TObject.newInstance();
		p.putInt("score", score);
		p.putInt("niao_score", niao_score);
		ITArray niao=new TArray();
		for(int i=0;i<niaoList.size();i++){
			niao.addTObject(niaoList.get(i).toMP());
		}
		p.putTArray("niao",niao);
		p.putTArray("win_list",winMap);
		return p;
	}
}
