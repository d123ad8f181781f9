/*
 * One bank choice with an id, name and picture, all strings that stay null until assigned; there
 * are no setters.
 */
package app.valrelin.model.javabean.commission;

public class BankBean {
    private String bankId;
    private String bankName;
    private String bankPic;


    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankPic() {
        return bankPic;
    }
}
