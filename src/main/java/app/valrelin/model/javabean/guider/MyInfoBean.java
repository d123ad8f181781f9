/*
 * Read-only profile holding a guider's signature, mobile phone and nick, all strings and null
 * until assigned.
 */
package app.valrelin.model.javabean.guider;

public class MyInfoBean {
    private String guiderSignature;
    private String mobilePhone;
    private String guiderNick;


    public String getGuiderSignature() {
        return guiderSignature;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getGuiderNick() {
        return guiderNick;
    }
}
