// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: coupon message (UC:CouponMessage).
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike a Rong SDK content class, this stub has no encode() or byte-array constructor, so its
 * coupon fields are not encoded.
 */
@MessageTag("UC:CouponMessage")
public class CustomizeVoucherMsg extends MessageContent {
    private String couponId;
    private String couponName;
    private String couponValue;
    private String couponType;
    private String useRangeTips;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }
}
