/*
 * Read-only coupon entry with a record id, type, remaining count, value and display texts. The
 * value is a string, so it is returned as stored rather than computed.
 */
package app.valrelin.model.javabean.coupon;

public class CashCouponBean {
    private String recordId;
    /**
     * couponType and remainNum are ints that read 0 when unset, so a real 0 cannot be told apart
     * from a missing value.
     */
    private int couponType;
    private int remainNum;
    private String couponValue;
    private String subTitle;
    private String title;
    private String effectiveTimeTips;
    private String couponName;


    public String getRecordId() {
        return recordId;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public String getCouponName() {
        return couponName;
    }
}
