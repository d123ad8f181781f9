package app.valrelin.model.javabean.coupon;

/**
 * A coupon as its detail page shows it: the template, and for a customer's coupon its card and status.
 */
public class CouponDetailBean {
    private String couponName;
    private String couponValue;
    private String title;
    private String useRangeTips;
    private String startTime;
    private String endTime;
    private String cardNo;
    private String customerName;

    public String getCouponName() {
        return couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getTitle() {
        return title;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCustomerName() {
        return customerName;
    }
}
