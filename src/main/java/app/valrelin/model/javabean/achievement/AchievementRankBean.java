/*
 * Combines the caller's own rank and fee total with a list of ranked rows. Fees are strings, and
 * getRankList returns the list reference itself, so a caller's edits show in this bean.
 */
package app.valrelin.model.javabean.achievement;

import java.util.List;

public class AchievementRankBean {
    private int myRank;
    private String myTotalFee;
    private List<RankItem> rankList;


    /**
     * One ranked row holding its position, guider nick, store name and fee string; rank stays 0 if
     * never set.
     */
    public static class RankItem {
        private int rank;
        private String guiderNick;
        private String storeName;
        private String totalFee;


        public int getRank() {
            return rank;
        }

        public String getGuiderNick() {
            return guiderNick;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTotalFee() {
            return totalFee;
        }
    }

    public int getMyRank() {
        return myRank;
    }

    public String getMyTotalFee() {
        return myTotalFee;
    }

    public List<RankItem> getRankList() {
        return rankList;
    }
}
