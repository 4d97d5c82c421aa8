package extend.mj;

import com.game.Global;
import com.game.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoomCard {
	public List<Integer> cardList = new ArrayList<Integer>();
	EXRoom room;
	public ArrayList<Integer> subCardList;
	
	public RoomCard(EXRoom table) {
		this.room = table;
		subCardList=new ArrayList<Integer>();
	}

	
	public void init() {
		cardList.clear();
		subCardList.clear();
		initCard();
		shuffle();
	}
	
	
	private void initCard2() {	  
		List<Integer> a1 = Arrays.asList(109,109,109,207,207,207,105,106,107, 202, 202, 203, 204 );
		List<Integer> a2 = Arrays.asList(209,209,209,206,206,203,203,208,208,208, 202, 202, 202 );

		List<Integer> a8 = Arrays.asList(208,201,202, 103,107,107,205,208,209,207,109,203,208,104,210,106,
											 104,107, 202, 105,206,206,109,202,209,210,104,206,107,101,108,210,
											 203,101,102,106,209);

		cardList.addAll(a1);
		cardList.addAll(a2);
		cardList.addAll(a8);
	
	}

	
	
	
	/**
	 * 初始化
	 */
	private void initCard() {
		
		boolean queyimen = room.config.getBoolean("queyimen");

		for (int i = 1; i <= 9; i++) {
			for (int j = 0; j < 4; j++) {
				cardList.add(100 + i);
				cardList.add(200 + i);
				if (!queyimen)
					cardList.add(300 + i);
			}
		}
		
		
	}

	/**
	 * 洗牌
	 */
	private void shuffle() {
		Collections.shuffle(this.cardList);
	}

	/**
	 * 弹出卡牌
	 */
	public int pop() {
		int card = 0;
		if (cardList.size() == 0) {
			if (subCardList.size() > 0) {
				card = subCardList.remove(0);
			} else {
				room.bankerSeat=room.activeSeat;
			}
		} else {
			card = cardList.remove(0);
		}
		return card;
	}

	public int popsub() {
		Global.logger.info("pop sub cardlist size=>"+cardList.size()+":sub size==>"+subCardList.size() );
		int card = 0;
		if (subCardList.size() == 0) {
			if (cardList.size() == 0) {
				room.bankerSeat=room.activeSeat;;
			} else {
				card = cardList.remove(0);
			}
		} else {
			card = subCardList.remove(0);
		}
		
		return card;
	}
	
	public void reInitCards(List<Integer> cards){
		for(int card:cards){
			for (int i = (cardList.size()-1); i >=0; i--) {
				int l = cardList.get(i);
				if (l == card) {
					if(cardList.remove(i)>0)
						subCardList.add(card);
					break;
				}
			}
		}
	}

	public int getCount() {
		return cardList.size()+subCardList.size();
	}
	
	private boolean IsGoodCard(List<Integer> dealCards, int drawCard){
		if(Util.cardNum(drawCard, dealCards) >= 2){
			return true ;
		}
		if(drawCard < 400 )
		{
			if(drawCard % 100 <= 7 && Util.cardNum(drawCard + 1, dealCards) >= 1 && Util.cardNum(drawCard + 2, dealCards) >= 1){
				return true ;
			}
			if(drawCard % 100 >= 3  && Util.cardNum(drawCard - 1, dealCards) >= 1 && Util.cardNum(drawCard - 2, dealCards) >= 1){
				return true ;
			}
			if(drawCard % 100 >= 2 && drawCard % 100 <=8 && Util.cardNum(drawCard - 1, dealCards) >= 1 && Util.cardNum(drawCard + 1, dealCards) >= 1){
				return true ;
			}
		}
		return false ;
	}

	//发牌
	public List<Integer> deal(EXPlayer owner, int num) {
		List<Integer> dealCards = new ArrayList<Integer>();
		shuffle();
		for (int i = 0; i < num; i++) {
			double rand = Math.random() % 100 * 100;
			if (room.while_list && owner.is_white && rand > room.white_value){
				Global.logger.info("dealcards playerid:" + owner.playerid + " xingyuhao:" + owner.is_white + " white_value:" + room.white_value);
				int drawCard = 0; 
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				int count = 0;
				while(true){
					drawCard = room.card.pop();
					boolean isok = false;
					if (dealCards.size() <= 0 || IsGoodCard(dealCards, drawCard)){
						isok = true;
					}
					if(isok || room.card.cardList.size() == 0 || count++ > room.card.cardList.size()){
						break;
					}
					else{
						tempCardList.add(drawCard);
					}
				}
				dealCards.add(drawCard);
				room.card.cardList.addAll(tempCardList);
			}
			else if(owner.black_white_status == 2){
				double rand2 = Math.random() % 100 * 100;
				if(rand2 <= owner.black_white_rate  ){
					Global.logger.info("dealcards playerid:" + owner.playerid + " white player:" + owner.black_white_rate );
					int drawCard = 0; 
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					while(true){
						drawCard = room.card.pop();
						boolean isok = false;
						if (dealCards.size() > 0 && IsGoodCard(dealCards, drawCard)){
							isok = true;
						}
						if(isok || room.card.cardList.size() <= 0|| count++ > room.card.cardList.size() ){
							break;
						}
						else{
							tempCardList.add(drawCard);
						}
					}
					dealCards.add(drawCard);	
					room.card.cardList.addAll(tempCardList);
				}
				else{
					dealCards.add(room.card.pop());
				}
			}
			else if(owner.black_white_status == 1){
				double rand3 = Math.random() % 100 * 100;
				if(rand3 <= owner.black_white_rate  ){
					Global.logger.info("dealcards playerid:" + owner.playerid + " black player:" + owner.black_white_rate );
					int drawCard = 0; 
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					while(true){
						drawCard = room.card.pop();
						boolean isok = false;
						if (dealCards.size() > 0 && IsGoodCard(dealCards, drawCard)){
							isok = true;
						}
						if(!isok || room.card.cardList.size() <= 0|| count++ > room.card.cardList.size() ){
							break;
						}
						else{
							tempCardList.add(drawCard);
						}
					}
					dealCards.add(drawCard);	
					room.card.cardList.addAll(tempCardList);
				}
				else{
					dealCards.add(room.card.pop());
				}
			}
			else
				{
					if (room.while_list && !owner.is_white && rand > room.white_value)
					{
						int drawCard = 0; 
						ArrayList<Integer> tempCardList = new ArrayList<Integer>();
						int count = 0;
						while(true){
							drawCard = room.card.pop();
							boolean isok = false;
							if (dealCards.size() > 0 && IsGoodCard(dealCards, drawCard)){
								isok = true;
							}
							if(!isok || room.card.cardList.size() <= 0|| count++ > room.card.cardList.size() ){
								break;
							}
							else{
								tempCardList.add(drawCard);
							}
						}
						dealCards.add(drawCard);	
						room.card.cardList.addAll(tempCardList);
						continue;
					}
					dealCards.add(room.card.pop());
				}
		}
		return dealCards;
	}

	public List<Integer> deal(int num) {
		List<Integer> dealCards = new ArrayList<Integer>();
		for (int i = 0; i < num; i++) {
			dealCards.add(pop());
		}
		return dealCards;
	}
}
