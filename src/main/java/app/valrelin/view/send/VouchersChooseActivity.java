/*
 * Fetches the guider's coupon list one page at a time and shows each coupon as a tappable row. A
 * tap turns that coupon's JSON into a voucher chat message, posts it on the default EventBus and
 * closes the screen. Paging state (pageIndex, PAGE_SIZE) and the row helpers come from
 * PlainListActivity: initData fills the rows, then endPage reports the total.
 */
package app.valrelin.view.send;

import android.view.View;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.event.MessageSendEvent;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发券：列出导购可发的券（extra customerId 为收券的顾客），点一张作为券消息发进当前聊天，并关闭本页。
 */
public class VouchersChooseActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "发券";
    }

    @Override
    public void initData() {
        // Only the page index and the page size vary between calls; the other arguments are fixed
        // for this list.
        ApiClient.getInstance().requestCouponList(AppConfig.currentGuider.getGuiderId(), 0, pageIndex, PAGE_SIZE, "", "",
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        JSONArray coupons = new JSONArray(responseData.getString("couponList"));
                        for (int i = 0; i < coupons.length(); i++) {
                            // Each row's listener holds its own coupon object, so a tap sends the
                            // coupon shown on that row.
                            final JSONObject coupon = coupons.getJSONObject(i);
                            addRow(coupon.optString("couponName") + "  " + coupon.optString("useRangeTips"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    send(coupon);
                                }
                            });
                        }
                        endPage("暂无优惠券", responseData.getTotalNum());
                    }
                });
    }

    private void send(JSONObject coupon) {
        CustomizeVoucherMsg msg = new CustomizeVoucherMsg();
        // optString yields an empty string for a missing key, so an incomplete coupon still builds
        // a message; the message's coupon id is taken from recordId.
        msg.setCouponId(coupon.optString("recordId"));
        msg.setCouponName(coupon.optString("couponName"));
        msg.setCouponValue(coupon.optString("couponValue"));
        msg.setCouponType(coupon.optString("couponType"));
        msg.setUseRangeTips(coupon.optString("useRangeTips"));
        EventBus.getDefault().post(new MessageSendEvent(msg));
        finishAnimation();
    }
}
