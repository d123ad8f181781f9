/*
 * Read-only data for a withdrawal: the withdrawable balance as a double, contact and payout
 * account details as strings, and two int binding flags.
 */
package app.valrelin.model.javabean.commission;

public class WithdrawCommissionInfoBean {
    private double enableWithdrawCommission;
    private String mobile;
    private String wechatNick;
    private String bankName;
    private String bankCardNo;
    /**
     * Binding flags are ints that read 0 when unset; which value means bound is left to callers.
     */
    private int isBindWechatInfo;
    private int isBindBank;


    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechatNick() {
        return wechatNick;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public int getIsBindWechatInfo() {
        return isBindWechatInfo;
    }

    public int getIsBindBank() {
        return isBindBank;
    }
}
