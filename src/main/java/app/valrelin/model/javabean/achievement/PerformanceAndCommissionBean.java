/*
 * Serializable snapshot of commission balances, display tip strings and int switches for
 * withdrawal options and account binding. There are only getters, so nothing here writes any
 * field: amounts are doubles, tips are strings, and every flag is an int rather than a boolean.
 */
package app.valrelin.model.javabean.achievement;

import java.io.Serializable;

public class PerformanceAndCommissionBean implements Serializable {
    /**
     * Balances are binary doubles, so for example 0.1 + 0.2 evaluates to 0.30000000000000004;
     * format or round before display or comparison.
     */
    private double enableWithdrawCommission;
    private double totalWithdrawCommission;
    private double frozenWithdrawCommission;
    /**
     * Tip strings are free text and are null when absent, so callers check for null before use.
     */
    private String commissionCalculateTips;
    private String serverCommissionTips;
    private String spreadCommissionTips;
    private String memberCommissionTips;
    private String businessWithdrawCommissionTips;
    private String withdrawCommissionTips;
    private String memberWithdrawCommissionTips;
    private String enableWithdrawCommissionTips;
    private String frozenWithdrawCommissionTips;
    /**
     * Switch and binding fields are plain ints with no mapping to meaning in this class. Any check
     * on a specific value is made by callers, and an unset flag reads 0.
     */
    private int isOpenOutlineCommission;
    private int withdrawMethod;
    private int isEnableBankWithdraw;
    private int isEnableWechatWithdraw;
    private int isBindWechatInfo;
    private int isBindBank;


    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public double getTotalWithdrawCommission() {
        return totalWithdrawCommission;
    }

    public double getFrozenWithdrawCommission() {
        return frozenWithdrawCommission;
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public String getMemberCommissionTips() {
        return memberCommissionTips;
    }

    public String getBusinessWithdrawCommissionTips() {
        return businessWithdrawCommissionTips;
    }

    public String getWithdrawCommissionTips() {
        return withdrawCommissionTips;
    }

    public String getMemberWithdrawCommissionTips() {
        return memberWithdrawCommissionTips;
    }

    public String getEnableWithdrawCommissionTips() {
        return enableWithdrawCommissionTips;
    }

    public String getFrozenWithdrawCommissionTips() {
        return frozenWithdrawCommissionTips;
    }

    public int getIsOpenOutlineCommission() {
        return isOpenOutlineCommission;
    }

    /**
     * withdrawMethod is an int code whose values are not interpreted anywhere in this class.
     */
    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public int getIsEnableBankWithdraw() {
        return isEnableBankWithdraw;
    }

    public int getIsEnableWechatWithdraw() {
        return isEnableWechatWithdraw;
    }

    public int getIsBindWechatInfo() {
        return isBindWechatInfo;
    }

    public int getIsBindBank() {
        return isBindBank;
    }
}
