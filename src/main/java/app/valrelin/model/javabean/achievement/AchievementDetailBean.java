/*
 * Read-only achievement summary: the money totals are kept as strings, so callers parse or format
 * them. The order and item counts are ints that read 0 when unset.
 */
package app.valrelin.model.javabean.achievement;

public class AchievementDetailBean {
    private String totalFee;
    private String totalCommission;
    private int orderNum;
    private int itemNum;


    public String getTotalFee() {
        return totalFee;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getItemNum() {
        return itemNum;
    }
}
