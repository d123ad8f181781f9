/*
 * Binds each CashCouponBean to a coupon row and lets the host send that coupon into the live chat
 * room. On bind, the row's sent state is read from a comma-joined id list in shared preferences. A
 * tap on the send area posts a custom RongCloud message, restyles the row as sent and appends the
 * coupon's record id to that list, but only if at least 20 seconds have passed since this
 * adapter's last send. The stored list outlives the adapter, so a sent coupon keeps its sent style
 * on every later bind.
 */
package app.valrelin.view.liveShow.streaming.coupon;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import java.util.Arrays;
import java.util.List;

public class LiveShowCouponAdapter extends BaseQuickAdapter<CashCouponBean, BaseViewHolder> {
    /**
     * Shared by every row of this adapter, so the 20-second limit covers all coupons together
     * rather than each one. Starting at 0 lets the first tap always pass.
     */
    private long lastSendTime = 0; //发送优惠券时间
    public LiveShowCouponAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CashCouponBean data) {
        //判断是否已经发放过
        final String couponSended = this.getCouponSended();
        boolean isSended = false;
        if (!StringUtils.isEmpty(couponSended)) {
            // Matching is on whole ids: with stored "12,34", record id "34" is found but "3" is
            // not. An empty store leaves isSended false.
            final List<String> strings = Arrays.asList(couponSended.split(","));
            isSended = strings.contains(data.getRecordId());
        }
        //设置券数量
        final TextView numTv = baseViewHolder.getView(R.id.tv_coupon_num);
        // Type 1 is labelled 代金券 and type 3 优惠券, each followed by the remaining count; any other
        // type sets no count text.
        if (data.getCouponType() == 1) {
            StringUtils.setText(numTv, "代金券" +
                    data.getRemainNum() + "张");
        } else if (data.getCouponType() == 3) {
            StringUtils.setText(numTv, "优惠券" +
                    data.getRemainNum() + "张");
        }
        final TextView moneyTv = baseViewHolder.getView(R.id.tv_money_logo);
        final TextView valueTv = baseViewHolder.getView(R.id.tv_coupon_name);

        StringUtils.setText(valueTv, data.getCouponValue());
        final TextView typeTv = baseViewHolder.getView(R.id.tv_sub_title);
        // The sub-title shows a fixed 代金券 for type 1 and the bean's own subtitle for type 3.
        if (data.getCouponType() == 1) {
            StringUtils.setText(typeTv, "代金券");
        } else if (data.getCouponType() == 3) {
            StringUtils.setText(typeTv, data.getSubTitle());
        }

        final TextView titleTv = baseViewHolder.getView(R.id.coupon_title_tv);
        StringUtils.setText(titleTv, data.getTitle());
        final TextView timeTv = baseViewHolder.getView(R.id.effective_tv);
        StringUtils.setText(timeTv, data.getEffectiveTimeTips());
        baseViewHolder.addOnClickListener(R.id.ll_send_coupon);
        final LinearLayout ll_send_coupon = baseViewHolder.getView(R.id.ll_send_coupon);
        final LinearLayout container_rl = baseViewHolder.getView(R.id.container_rl);
        final TextView tv_send_coupon = baseViewHolder.getView(R.id.tv_send_coupon);
        ll_send_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a send at 100000 ms and a tap at 115000 ms gives 15000 < 20000, so only
                // a toast appears and lastSendTime stays 100000; the next send is allowed from
                // 120000 ms.
                if (currentTimeMillis - lastSendTime < 20000) {
                    ToastUtils.showToast(mContext, "每隔20秒可发下一张券，请勿频繁操作");
                } else {
                    // Only an accepted tap updates the timestamp, so rejected taps do not push the
                    // waiting window forward.
                    lastSendTime = currentTimeMillis;
                    CustomizeLiveMsg customizeLiveMsg = new CustomizeLiveMsg();
                    customizeLiveMsg.setSenderType(1);
                    customizeLiveMsg.setMessageType(13);
                    customizeLiveMsg.setCouponId(data.getRecordId());
                    customizeLiveMsg.setCouponValue(data.getCouponValue());
                    customizeLiveMsg.setCouponSubTitle(data.getSubTitle());
                    customizeLiveMsg.setCouponType(data.getCouponType());
                    customizeLiveMsg.setContent("发放了" + data.getCouponName());
                    RongCloudManager.getInstance().sendMessage(customizeLiveMsg);
                    // Same styling as the sent branch below, applied right away so the row changes
                    // without waiting for a rebind.
                    ll_send_coupon.setClickable(false);
                    container_rl.setBackgroundResource(R.drawable.ic_live_show_sended_coupon);
                    numTv.setTextColor(Color.parseColor("#999999"));
                    numTv.setBackgroundResource(R.drawable.bg_live_bottom_coupon_item_sended_num);
                    moneyTv.setTextColor(Color.parseColor("#CCCCCC"));
                    valueTv.setTextColor(Color.parseColor("#CCCCCC"));
                    typeTv.setTextColor(Color.parseColor("#333333"));
                    titleTv.setTextColor(Color.parseColor("#333333"));
                    timeTv.setTextColor(Color.parseColor("#999999"));
                    tv_send_coupon.setText("已经\n发放");
                    // Persisting the id makes later binds of this row take the sent branch. The id
                    // is appended without a duplicate check, which the contains lookup still
                    // tolerates.
                    setCouponSended(data.getRecordId());
                }
            }
        });
        //根据是否已经发放过设置样式
        if (isSended) {
            //设置已发放样式
            ll_send_coupon.setClickable(false);
            container_rl.setBackgroundResource(R.drawable.ic_live_show_sended_coupon);
            numTv.setTextColor(Color.parseColor("#999999"));
            numTv.setBackgroundResource(R.drawable.bg_live_bottom_coupon_item_sended_num);
            moneyTv.setTextColor(Color.parseColor("#CCCCCC"));
            valueTv.setTextColor(Color.parseColor("#CCCCCC"));
            typeTv.setTextColor(Color.parseColor("#333333"));
            titleTv.setTextColor(Color.parseColor("#333333"));
            timeTv.setTextColor(Color.parseColor("#999999"));
            tv_send_coupon.setText("已经\n发放");
        } else {
            //设置未发放样式
            ll_send_coupon.setClickable(true);
            // The unsent branch resets every view the sent branch changes, because a reused row
            // may still carry the sent look of a previous coupon.
            container_rl.setBackgroundResource(R.drawable.ic_live_show_coupon_bg);
            numTv.setTextColor(Color.parseColor("#ffffff"));
            numTv.setBackgroundResource(R.drawable.bg_live_bottom_coupon_item_num);
            moneyTv.setTextColor(Color.parseColor("#ff5252"));
            valueTv.setTextColor(Color.parseColor("#ff5252"));
            typeTv.setTextColor(Color.parseColor("#ff5252"));
            titleTv.setTextColor(Color.parseColor("#333333"));
            timeTv.setTextColor(Color.parseColor("#ff969f"));
            tv_send_coupon.setText("点击\n发放");
        }
    }
    /**
     * 记录已经发放过的优惠券id
     */
    public void setCouponSended(String couponId) {
        // Reads the current list and appends to it: an empty store becomes "56", and "12" becomes
        // "12,56".
        String appUser = this.getCouponSended();
        if (!StringUtils.isEmpty(appUser)) {
            appUser = appUser + "," + couponId;
        } else {
            appUser = couponId;
        }
        // The single key COUPON_SEND holds the whole list, and its comma separator matches the
        // split in convert.
        SharedPrefUtils.putString(App.getContext(), "COUPON_SEND", appUser);
    }

    /**
     * 获取已经发放过的优惠券id，以逗号分隔
     */
    public String getCouponSended() {
        // Returns the empty string when nothing has been stored yet, which convert and
        // setCouponSended treat as no sent coupons.
        return SharedPrefUtils.getString(App.getContext(), "COUPON_SEND", "");
    }
}
