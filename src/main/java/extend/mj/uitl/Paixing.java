/*
 * Detects mahjong hand patterns and records them as WinCardType entries in a map the caller passes
 * in, keyed by type. Cards are ints where card/100 is the suit (100, 200 or 300) and card%100 the
 * rank from 1 to 9. qs_check scores bonus patterns in a whole hand, and zt_check scores those
 * formed by one more card with the hand. checkWin tries the special hands in a fixed order, then a
 * general decomposition through WinCard, and tingCheck and tingKongCheck reuse the same tests to
 * answer yes or no. putWinCardType is the shared accumulator: repeated types add to one entry's
 * value.
 */
package extend.mj.uitl;

import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;

import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Paixing {
	/**
	 * True only when suit se holds exactly one card of rank index and no other rank of that suit;
	 * e.g. se=100, index=5 with 105 held once and no other 1xx card gives true.
	 */
	private static final boolean qs_yijihua_check(Map<Integer,Integer> cardMap,int se,int index){
		Integer num = cardMap.get(se+index);
		if(num!=null && num == 1){
			for(int i = 1;i<=9;i++){
				if(i!=index && cardMap.containsKey(se+i)){
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static final void zt_check(Map<Integer,WinCardType> map,List<Integer> cardInhand,ITObject config,int card,Set<Integer> llsCardRecord,int difen){
		// Three copies in hand plus card make a four, recorded as one TYPE_DASIXI with card listed
		// four times.
		if(config.getBoolean("zhongtusixi") && Util.cardNum(card,cardInhand)>=3){
			ITArray opcard4 = new TArray();
			WinCardType wct = putWinCardType(map, WinCardType.TYPE_DASIXI, 1,1);
			Util.addCard(opcard4, card, 4);
			wct.opcard = opcard4;
		}

		// Needs a pair of card in hand, which card turns into a triplet, plus some other triplet
		// already in hand, neither listed in llsCardRecord. Only the first other triplet found in
		// map order is used because of the break; e.g. hand 305,305,107,107,107 with card 305
		// lists 305 three times and 107 three times.
		if(config.getBoolean("zhongtuliuliushun") && !llsCardRecord.contains(card) && Util.cardNum(card,cardInhand)>=2){
			Map<Integer,Integer> cardMap = Util.getCardNumMap(cardInhand);
			for(Map.Entry<Integer,Integer> entry : cardMap.entrySet()){
				int t_card = entry.getKey();
				int num = entry.getValue();
				if(num>=3 && t_card != card && !llsCardRecord.contains(t_card)){
					ITArray opcard3 = new TArray();
					Util.addCard(opcard3, card, 3);
					Util.addCard(opcard3, t_card, 3);
					WinCardType wct = putWinCardType(map, WinCardType.TYPE_LIULIUSHUN, 1, 1);
					wct.opcard = opcard3;
					break;
				}
			}
		}
	}
	/**
	 * 起手胡检测
	 * @param map
	 * @param cardInhand
	 * @param config
	 * @param difen
	 */
	public static final void qs_check(Map<Integer,WinCardType> map,List<Integer> cardInhand,ITObject config,int difen){
		Map<Integer,Integer> cardMap = Util.getCardNumMap(cardInhand);
		int card3count = 0;
		int card4count = 0;
		boolean banban = true;//半般胡
		ITArray opcard4 = new TArray();
		ITArray opcard3 = new TArray();
		Set<Integer> se = new HashSet<Integer>();
		for(Map.Entry<Integer,Integer> entry : cardMap.entrySet()){
			int card = entry.getKey();

			// Any card of rank 2, 5 or 8 clears banban, so the pattern needs a hand with none of
			// these ranks.
			if(card%100 == 2 || card%100 == 5
					|| card%100 == 8){
				banban = false;
			}
			// Collects the suits present; fewer than three feeds the TYPE_QUEYISE check below.
			se.add(card/100);
			int num = entry.getValue();
			// A rank held four times counts both as a four and as a triplet, so it feeds both
			// patterns.
			if(num>=4){
				Util.addCard(opcard4, card, 4);
				Util.addCard(opcard3, card, 3);
				card4count++;
				card3count++;
			}else if(num>=3){
				Util.addCard(opcard3, card, 3);
				card3count++;
			}
		}

		if(card4count > 0){
			WinCardType wct = putWinCardType(map, WinCardType.TYPE_DASIXI, card4count,1);
			wct.opcard = opcard4;
		}
		// Triplets score in twos, value card3count/2. With an odd count above 2, the last three
		// cards added, which is the last triplet in map order, are dropped; e.g. three triplets
		// give value 1 with six cards listed.
		if(card3count >= 2){
			if(card3count > 2 && card3count%2 != 0){
				opcard3.del(opcard3.size()-1);
				opcard3.del(opcard3.size()-1);
				opcard3.del(opcard3.size()-1);
			}
			WinCardType wct = putWinCardType(map, WinCardType.TYPE_LIULIUSHUN, card3count/2,1);
			wct.opcard = opcard3;
		}
		if(banban){
			WinCardType wct = putWinCardType(map, WinCardType.TYPE_BANBANHU, 1,1);
			wct.opcard = Util.toTArray(cardInhand);
		}
		// TYPE_QUEYISE is recorded only while the queyimen option is off.
		if(!config.getBoolean("queyimen") && se.size()<3){
			WinCardType wct = putWinCardType(map, WinCardType.TYPE_QUEYISE, 1,1);
			wct.opcard = Util.toTArray(cardInhand);
		}

		//一枝花
		if(config.getBoolean("yizhihua")){
			int yizhihua_count = 0;
			for(int k = 100;k<=300;k+=100){
				// Counts the suits whose only card is a single 5.
				if(qs_yijihua_check(cardMap, k, 5)){
					yizhihua_count++;
				}
			}
			// Fallback when no suit qualified: passes only when the hand holds exactly one rank-5
			// card, held once, and no other card of rank 2, 5 or 8, whatever the map order; e.g.
			// 105 with 101, 103, 204 passes, and adding 308 fails.
			if(yizhihua_count<=0){
				boolean card_5 = false;
				for(Map.Entry<Integer,Integer> entry : cardMap.entrySet()){
					int card = entry.getKey();
					if(!card_5 && card%100 == 5 && entry.getValue()==1){
						card_5 = true;
					}else if(card%100 == 2 || card%100 == 5 || card%100 == 8){
						card_5 = false;
						break;
					}
				}
				if(card_5){
					WinCardType wct = putWinCardType(map, WinCardType.TYPE_YIZHIHUA, 1,1);
					wct.opcard = Util.toTArray(cardInhand);
				}
			}else{
				WinCardType wct = putWinCardType(map, WinCardType.TYPE_YIZHIHUA, yizhihua_count,1);
				wct.opcard = Util.toTArray(cardInhand);
			}
		}
		//三同
		boolean santong_2 = false;
		if(config.getBoolean("santong")){
			int santong_count = 0;
			ITArray st_opcard = new TArray();
			for(int i = 1;i<=9;i++){
				// For each rank, counts once when the pair test of Util.cardNum passes in all
				// three suits, listing two of each; santong_2 records a hit on rank 2.
				if(Util.cardNum(cardMap, (100+i), 2)
						&& Util.cardNum(cardMap, (200+i), 2)
						&& Util.cardNum(cardMap, (300+i), 2)){
					santong_count++;
					Util.addCard(st_opcard, (100+i), 2);
					Util.addCard(st_opcard, (200+i), 2);
					Util.addCard(st_opcard, (300+i), 2);
					if(i == 2){
						santong_2=true;
					}
				}
			}
			if(santong_count>0){
				WinCardType wct = putWinCardType(map, WinCardType.TYPE_SANTONG, santong_count,1);
				wct.opcard = st_opcard;
			}
		}
		//小四喜
		if(!santong_2 && config.getBoolean("two_pair") && Util.cardNum(cardMap, 202, 2) && Util.cardNum(cardMap, 302, 2)){
			ITArray st_opcard = new TArray();
			Util.addCard(st_opcard, 202, 2);
			Util.addCard(st_opcard, 302, 2);
			WinCardType wct = putWinCardType(map, 30, 1,1);
			wct.opcard = st_opcard;
		}
		//JieJieGao
		if(config.getBoolean("jiejiegao")){
			int jjg_count = 0;
			ITArray jjg_opcard = new TArray();
			for(int k = 100;k<=300;k+=100){
				// Looks in each suit for three consecutive ranks that pass the pair test; on a
				// hit, i+=2 plus the loop's i++ moves past the run so runs never overlap, e.g.
				// pairs at ranks 1 to 6 count twice, 1-3 then 4-6.
				for(int i = 1;i<=7;i++){
					if(Util.cardNum(cardMap, (k+i), 2)
							&& Util.cardNum(cardMap, (k+i+1), 2)
							&& Util.cardNum(cardMap, (k+i+2), 2)){
						jjg_count++;
						Util.addCard(jjg_opcard, (k+i), 2);
						Util.addCard(jjg_opcard, (k+i+1), 2);
						Util.addCard(jjg_opcard, (k+i+2), 2);
						i+=2;
					}
				}
			}
			if(jjg_count>0){
				WinCardType wct = putWinCardType(map, WinCardType.TYPE_JIEJIEGAO, jjg_count,1);
				wct.opcard = jjg_opcard;
			}
		}
	}
	
	public static void main(String[] args) {

	}
	//判断有没有全球人胡牌
	private static final boolean quanqiuren(List<OpCard> opCards,List<Integer> cardInhand,int drawCard){
		// True when at most one card remains and, if a drawn card is given, it matches that card;
		// with drawCard non-zero the hand must not be empty, since get(0) is read.
		if(cardInhand.size()>1)
			return false;
		if(drawCard == 0)
			return true;
		if(cardInhand.get(0)!=drawCard)
			return false;
		return true;
	}
	//判断有没有清一色胡牌
	private static final boolean qingyise(List<OpCard> opCards,List<Integer> cardInhand,int drawCard){
		// The suit comes from the first hand card, so the hand must not be empty; every melded
		// card, every hand card and any drawn card must share it.
		int se = cardInhand.get(0)/100;
		if(drawCard!=0 && drawCard/100!=se)
			return false;
		for(OpCard card : opCards){
			if(se != card.card/100)
				return false;
		}
		for(int card : cardInhand){
			if(se != card/100)
				return false;
		}
		return true;
	}
	//判断有没有碰碰胡牌
	private static final boolean pongpong(List<OpCard> opCards,List<Integer> cardInhand,int drawCard,boolean quanqiuren){
		// Any chow meld rules the pattern out before any counting.
		for(OpCard card : opCards){
			if(card.type == RuleWeight.TYPE_CHOW){
				return false;
			}
		}
		// With quanqiuren already known true it passes at once; otherwise the hand is checked to
		// be triplets plus either one single or at most two pairs, with no four of a kind.
		if(quanqiuren){
			return true;
		}
		else{
			int card1count = 0;
			int card2count = 0;
			Map<Integer,Integer> cardMap = Util.getCardNumMap(cardInhand);
			for(Map.Entry<Integer,Integer> entry : cardMap.entrySet()){
				int num = entry.getValue();
				int card = entry.getKey();
				if(num == 4){
					return false;
				}else if(num == 1){
					// Only one single is allowed, and when a card was drawn that single must be
					// it; e.g. 101x3, 202x3, 305 with drawCard 305 passes.
					if(card1count>=1){
						return false;
					}else if(drawCard!=0 && card != drawCard){
						return false;
					}
					card1count++;
				}else if(num == 2){
					if(card2count>=2){
						return false;
					}
					card2count++;
				}
			}
			// Singles and pairs cannot mix, so a hand like 101, 202, 202 fails.
			if(card1count>0 && card2count>0){
				return false;
			}
			if(card1count>0 && drawCard!=0 && !cardMap.containsKey(drawCard)){
				return false;
			}
			// With two pairs, the drawn card must be one of them and held exactly twice; e.g.
			// pairs 103 and 206 with drawCard 206 pass, and drawCard 101 fails.
			if(card2count==2 && drawCard!=0){
				if(!cardMap.containsKey(drawCard)){
					return false;
				}
				if(cardMap.get(drawCard)!=2){
					return false;
				}
			}
		}
		return true;
	}
	//判断将将胡
	private static final boolean jiangjiang(List<OpCard> opCards,List<Integer> cardInhand,int drawCard){
		// Every card, whether drawn, melded or in hand, must have rank 2, 5 or 8, and no meld may
		// be a chow; drawCard 0 skips the drawn-card test.
		if(drawCard!=0 && drawCard%100!=2 && drawCard%100!=5&& drawCard%100!=8){
			return false;
		}
		for(OpCard card : opCards){
			if(card.type == RuleWeight.TYPE_CHOW){
				return false;
			}else if(card.card%100!=2 && card.card%100!=5 && card.card%100!=8){
				return false;
			}
		}
		for(int card : cardInhand){
			if(card%100!=2 && card%100!=5 && (card%100)!=8){
				return false;
			}
		}
		return true;
	}
	//判断七小对
	private static final int qixiaodui(List<OpCard> opCards,List<Integer> cardInhand,int drawCard){
		// Returns -1 unless a 13-card hand gives at least six pairs, a four counting as two;
		// otherwise it returns 1 plus the number of fours.
		if(cardInhand.size()!=13){
			return -1;
		}else{
			int pair = 0;
			int card4count = 0;
			Map<Integer,Integer> cardMap = Util.getCardNumMap(cardInhand);
			for(Map.Entry<Integer,Integer> entry : cardMap.entrySet()){
				int num = entry.getValue();
				int card = entry.getKey();
				if(num == 4){
					pair+=2;//四个的时候 视为 2对
					card4count++;
				}else if(num >= 2){
					// A triplet or single that is not the drawn card rules the hand out when a
					// card was drawn; with drawCard 0 they are allowed.
					if(num==3 && drawCard !=0 && drawCard!=card){
						return -1;
					}
					pair++;
				}else if(num == 1){
					if(drawCard!=0 && drawCard!=card){
						return -1;
					}
				}
			}
			if(pair<6){
				return -1;
			}else if(drawCard==0){
				return 1+card4count;
			}else{
				if(!cardMap.containsKey(drawCard)){
					return -1;
				}
				// A triplet of the drawn card becomes a four once drawn; e.g. pairs of 101 to 105
				// plus 106x3 with drawCard 106 returns 2.
				if(cardMap.get(drawCard)==3){
					card4count++;
				}
				return 1+card4count;
			}
		}
	}
	public static final WinCardType putWinCardType(Map<Integer,WinCardType> map,int type,int value,int score){
		// A null map gives null, so callers that set opcard on the result need a map. An existing
		// entry has value added and keeps its original score; a new entry takes the given score.
		if(map == null) return null;
		WinCardType wct;
		if(map.containsKey(type)){
			wct = map.get(type);
			wct.value+=value;
		}else{
			wct = new WinCardType(type,value,score);
			map.put(type, wct);
		}
		return wct;
	}
	public static boolean checkWin(Map<Integer,WinCardType> map,List<OpCard> opCards,List<Integer> cardInhand,int drawCard,int difen) {
		// Shorthand with jiang fixed to true.
		return checkWin(map, opCards, cardInhand, drawCard, true,difen);
	}
	/**
	 * 
	 * @param map
	 * @param opCards
	 * @param cardInhand
	 * @param drawCard   为0表示自摸吊将
	 * @param jiang      true代表有将未被点炮，false代表将被点炮
	 * @param difen
	 * @return 是否胡牌
	 */
	public static boolean checkWin(Map<Integer,WinCardType> map,List<OpCard> opCards,List<Integer> cardInhand,int drawCard,boolean jiang,int difen) {
		// Checks run in a fixed order and return at the first special hand that fits, adding the
		// other types that hand also meets. Only when none fits does WinCard decompose the hand;
		// nothing is written to map unless the result is true.
		int qixiaodui = qixiaodui(opCards,cardInhand, drawCard);
		if(qixiaodui!=-1){
			putWinCardType(map, WinCardType.QIXIAODUI, qixiaodui,WinCardType.WIN_TYPE_SCORE);
			if(qingyise(opCards,cardInhand,drawCard)){
				putWinCardType(map, WinCardType.QINGYISE, 1,WinCardType.WIN_TYPE_SCORE);
			}
			if(jiangjiang(opCards,cardInhand,drawCard)){
				putWinCardType(map, WinCardType.JIANGJIANGHU, 1,WinCardType.WIN_TYPE_SCORE);
			}
			return true;
		}
		// A hand made only of ranks 2, 5 and 8 returns true on that alone, with no WinCard
		// decomposition.
		if(jiangjiang(opCards, cardInhand, drawCard)){
			putWinCardType(map, WinCardType.JIANGJIANGHU, 1,WinCardType.WIN_TYPE_SCORE);
			boolean _qqr = quanqiuren(opCards, cardInhand, drawCard);
			if(_qqr){
				putWinCardType(map, WinCardType.QUANQIUREN, 1,WinCardType.WIN_TYPE_SCORE);
			}
			if(pongpong(opCards, cardInhand, drawCard, _qqr)){
				putWinCardType(map, WinCardType.PENGPENGHU, 1,WinCardType.WIN_TYPE_SCORE);
			}
			return true;
		}
		if(quanqiuren(opCards,cardInhand, drawCard)){
			putWinCardType(map, WinCardType.QUANQIUREN, 1,WinCardType.WIN_TYPE_SCORE);
			if(qingyise(opCards,cardInhand,drawCard)){
				putWinCardType(map, WinCardType.QINGYISE, 1,WinCardType.WIN_TYPE_SCORE);
			}
			if(jiangjiang(opCards,cardInhand,drawCard)){
				putWinCardType(map, WinCardType.JIANGJIANGHU, 1,WinCardType.WIN_TYPE_SCORE);
			}
			if(pongpong(opCards,cardInhand,drawCard,true)){
				putWinCardType(map, WinCardType.PENGPENGHU, 1,WinCardType.WIN_TYPE_SCORE);
			}
			return true;
		}
		// pongpong gets false here, so the triplet and pair counting always runs.
		if(pongpong(opCards, cardInhand, drawCard, false)){
			putWinCardType(map, WinCardType.PENGPENGHU, 1,WinCardType.WIN_TYPE_SCORE);
			if(qingyise(opCards, cardInhand, drawCard)){
				putWinCardType(map, WinCardType.QINGYISE, 1,WinCardType.WIN_TYPE_SCORE);
			}
			return true;
		}
		// For a one-suit hand WinCard's jiang flag is forced false and a win scores QINGYISE;
		// otherwise the caller's jiang is used and a win scores XIAOHU with difen as its score.
		if(qingyise(opCards,cardInhand,drawCard)){
			WinCard win = new WinCard(cardInhand, drawCard);
			win.jiang = false;
			if(win.tryWin()){
				putWinCardType(map, WinCardType.QINGYISE, 1,WinCardType.WIN_TYPE_SCORE);
				return true;
			}
		}else{
			WinCard win = new WinCard(cardInhand, drawCard);
			win.jiang = jiang;
			if(win.tryWin()){
				putWinCardType(map, WinCardType.XIAOHU, 1,difen);
				return true;
			}
		}
		return false;
	}
	/**
	 * 叫牌检测 true 听牌 false 不听牌
	 * @param opCards
	 * @param cardInhand
	 * @return
	 */
	public static boolean tingCheck(List<OpCard> opCards,List<Integer> cardInhand) {
		// Same order of tests as checkWin with drawCard 0, but it only answers yes or no and
		// writes no map; in the last case WinCard's jiang flag is left as constructed.
		if(qixiaodui(opCards, cardInhand, 0)!=-1){
			return true;
		}
		if(quanqiuren(opCards, cardInhand, 0)){
			return true;
		}
		if(jiangjiang(opCards,cardInhand,0)){
			return true;
		}
		if(pongpong(opCards, cardInhand, 0, false)){
			return true;
		}
		if(qingyise(opCards, cardInhand, 0)){
			WinCard win = new WinCard(cardInhand, 0);
			win.jiang = false;
			return win.tryWin();
		}else{
			WinCard win = new WinCard(cardInhand, 0);
			return win.tryWin();
		}
	}
	/**
	 * 检测 杠后叫牌
	 * @param opCards
	 * @param cardInhand
	 * @param kongCard
	 * @param jiang 杠的手牌是否需要考虑将 暗杠为true 补杠为false
	 * @return
	 */
	public static boolean tingKongCheck(List<OpCard> opCards,List<Integer> cardInhand,int kongCard,boolean jiang) {
		// Unlike tingCheck it skips the seven-pairs test and passes kongCard as the drawn card
		// only to jiangjiang and qingyise; quanqiuren, pongpong and WinCard get 0.
		if(quanqiuren(opCards,cardInhand,0)){
			return true;
		}
		if(jiangjiang(opCards,cardInhand,kongCard)){
			return true;
		}
		if(pongpong(opCards, cardInhand, 0, false)){
			return true;
		}
		if(qingyise(opCards, cardInhand, kongCard)){
			WinCard win = new WinCard(cardInhand, 0);
			win.jiang = false;
			return win.tryWin();
		}else{
			WinCard win = new WinCard(cardInhand, 0);
			win.jiang = jiang;
			return win.tryWin();
		}
	}

}
