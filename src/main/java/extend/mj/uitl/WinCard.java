/*
 * Decides whether a hand of integer card ids can be split entirely into triplets and runs plus
 * exactly one pair, using depth-first backtracking, with rank taken as cardid % 100. The
 * constructor copies and sorts the hand, and may count one wildcard. tryWin then takes the lowest
 * remaining card and tries to place it in a group, finishing the group with the wildcard if
 * needed, and recurses. Each accepted group is pushed on stack, and rollBack pops it to restore
 * cardList and zhong_count when a branch fails, so every successful try must be matched by a
 * rollBack.
 */
package extend.mj.uitl;

import com.game.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class WinCard {

    /**
     * Groups placed so far, newest on top; each entry holds exactly the ids rollBack must hand
     * back.
     */
    public Stack<List<Integer>> stack;
    public List<Integer> cardList;

    /**
     * When true, a pair must have rank 2, 5 or 8, so 305 may pair but 306 may not.
     */
    public boolean jiang = true;
    /**
     * Wildcards still unused; it starts at 1 only when the constructor receives addcard 0.
     */
    public int zhong_count;
    /**
     * Id written into a group to mark a wildcard slot; rollBack counts such ids back into
     * zhong_count instead of cardList.
     */
    public int zhongid = 0;
    private void push(List<Integer> cardgroup) {
        stack.push(cardgroup);
    }

    /**
     * Undoes the newest push, and the re-sort restores order so that tryWin's get(0) is again the
     * lowest card.
     */
    private void rollBack() {
        List<Integer> list = stack.pop();

        for (Integer cardid: list) {
            if (cardid == zhongid) {
                zhong_count++;
            } else {
                cardList.add(cardid);
            }
        }
        Collections.sort(cardList);
    }

    private boolean tryShunzi(int cardid) {
        // A run needs ranks r, r+1 and r+2, so any rank above 7 is refused: 207 gives 207-208-209,
        // while 208 is rejected.
        if ((cardid % 100) > 7) {
            return false;
        }
        if (!Util.checkCard((cardid+1),cardList) || !Util.checkCard((cardid+2),cardList)) {
            return false;
        }
        Util.removeCard(cardList, cardid,1);
        Util.removeCard(cardList, (cardid+1), 1);
        Util.removeCard(cardList, (cardid+2), 1);

        List<Integer> cardList1 = new ArrayList<>();
        cardList1.add(cardid);
        cardList1.add((cardid+1));
        cardList1.add((cardid+2));
        push(cardList1);

        return true;
    }

    private boolean tryKezi(int cardid)
    {
        if (!Util.checkCardAndRomve(cardid,cardList,3)) {
            return false;
        }

        List<Integer> cardList1 = new ArrayList<>();
        cardList1.add(cardid);
        cardList1.add(cardid);
        cardList1.add(cardid);
        push(cardList1);
        return true;
    }

    /**
     * Set to 1 once a pair is placed; tryWin clears it before rolling back a pair, since rollBack
     * leaves it alone.
     */
    public int pair_count;
    private boolean tryPair(int cardid)
    {
        if (pair_count > 0) {
            return false;
        }
        if (jiang) {
            if ((cardid % 100) != 2 && (cardid % 100) != 5 && (cardid % 100) != 8) {
                return false;
            }
        }

        if (!Util.checkCardAndRomve(cardid,cardList, 2)) {
            return false;
        }
        List<Integer> cardList1 = new ArrayList<>();
        cardList1.add(cardid);
        cardList1.add(cardid);

        push(cardList1);
        pair_count = 1;

        return true;
    }

    //用一张中凑刻子
    private boolean tryKezi1Zhong(int cardid)
    {
        if (zhong_count < 1) {
            return false;
        }
        if (!Util.checkCardAndRomve(cardid,cardList, 2)) {
            return false;
        }

        List<Integer> cardList1 = new ArrayList<>();
        cardList1.add(cardid);
        cardList1.add(cardid);
        cardList1.add(zhongid);
        zhong_count--;
        push(cardList1);
        return true;
    }

    private boolean tryShunzi1Zhong(int cardid)
    {
        // Rank 9 cannot start a run, but 208 can still take 209 plus a wildcard.
        if ((cardid % 100) > 8) {
            return false;
        }
        if (zhong_count < 1) {
            return false;
        }
        // Tries the wildcard as the top card first (203, 204, wild), then as the middle card (203,
        // wild, 205).
        if (Util.checkCard((cardid + 1),cardList)) {
            Util.removeCard(cardList, cardid,1);
            Util.removeCard(cardList, (cardid + 1), 1);
            zhong_count--;
            List<Integer> cardList1 = new ArrayList<>();
            cardList1.add(cardid);
            cardList1.add((cardid + 1));
            cardList1.add(zhongid);
            push(cardList1);
            return true;
        }

        if (Util.checkCard((cardid + 2),cardList) && (cardid+1) % 100 != 0) {
            Util.removeCard(cardList, cardid,1);
            Util.removeCard(cardList, (cardid + 2), 1);
            zhong_count--;
            List<Integer> cardList1 = new ArrayList<>();
            cardList1.add(cardid);
            cardList1.add(zhongid);
            cardList1.add((cardid + 2));
            push(cardList1);
            return true;
        }
        return false;
    }

    private boolean tryPair1Zhong(int cardid)
    {
        if (pair_count > 0) {
            return false;
        }
        if (jiang) {
            if ((cardid % 100) != 2 && (cardid % 100) != 5 && (cardid % 100) != 8) {
                return false;
            }
        }

        if (zhong_count < 1) {
            return false;
        }

        // No presence check comes first; from tryWin, cardid is cardList.get(0), so it is in the
        // hand.
        Util.removeCard(cardList, cardid, 1);
        List<Integer> cardList1 = new ArrayList<>();
        cardList1.add(cardid);
        cardList1.add(zhongid);
        push(cardList1);
        zhong_count--;
        pair_count = 1;

        return true;
    }


    public boolean tryWin() {
        // Succeeds only when every real card is grouped and exactly one pair was placed.
        if (cardList.size() == 0 && pair_count == 1) {
            return true;
        }
        if (cardList.size() == 0) {
            return false;
        }

        //按照优先级来
        int cardid = cardList.get(0);
        if (tryPair(cardid)) {
            if (tryWin()) {
                return true;
            }
            pair_count = 0;
            rollBack();
        }
        if (tryKezi(cardid)) {
            if (tryWin()) {
                return true;
            }
            rollBack();
        }
        if (tryShunzi(cardid)) {
            if (tryWin()) {
                return true;
            }
            rollBack();
        }
        //手上有一张中
        if (tryKezi1Zhong(cardid)) {
            if (tryWin()) {
                return true;
            }
            rollBack();
        }
        if (tryShunzi1Zhong(cardid)) {
            if (tryWin()) {
                return true;
            }
            rollBack();
        }
        if (tryPair1Zhong(cardid)) {
            if (tryWin()) {
                return true;
            }
            pair_count = 0;
            rollBack();
        }

        return false;
    }

    public WinCard(List<Integer> cardList, int addcard) {
        stack = new Stack<>();
        this.cardList = new ArrayList<>();

        this.cardList.addAll(cardList);
        // An addcard of 0 becomes one wildcard instead of a card; any other value joins the hand.
        if (addcard == 0) {
            zhongid = 0;
            zhong_count = 1;
        } else {
            this.cardList.add(addcard);
        }
        // Sorting lets tryWin treat index 0 as the lowest card.
        Collections.sort(this.cardList);
    }

    public static void main(String[] args) {
        // Builds a 13-card sample hand and prints the elapsed milliseconds.
        long time = System.currentTimeMillis();

        ArrayList<Integer> lst = new ArrayList<>();

        lst.add(102);
        lst.add(102);
        lst.add(204);
        lst.add(204);
        lst.add(206);
        lst.add(206);
        lst.add(305);
        lst.add(305);
        lst.add(305);
        lst.add(306);
        lst.add(306);
        lst.add(307);
        lst.add(307);

        System.out.println(System.currentTimeMillis() - time);

    }
}
