/*
 * One withdrawal record: amount, time, status, tip, account type, nick, order number and bank
 * details. Each getter returns the stored value as is, and nothing here sets the fields.
 */
package app.valrelin.model.javabean.commission;

public class WithdrawDepositLogBean {
    /**
     * Amount and time stay strings, so no parsing or formatting happens here; they are null when
     * absent.
     */
    private String withDrawMoney;
    private String withDrawTime;
    /**
     * Status is the only int field and defaults to 0; its codes are not interpreted in this class.
     */
    private int withDrawStatus;
    private String withDrawTips;
    private String accountType;
    private String nick;
    private String orderNo;
    private String bankName;
    private String bankCardNo;
    private String bankRealName;


    public String getWithDrawMoney() {
        return withDrawMoney;
    }

    public String getWithDrawTime() {
        return withDrawTime;
    }

    public int getWithDrawStatus() {
        return withDrawStatus;
    }

    public String getWithDrawTips() {
        return withDrawTips;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getNick() {
        return nick;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankRealName() {
        return bankRealName;
    }
}
