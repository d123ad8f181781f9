/*
 * Renders voucher chat messages and opens the voucher detail screen when one is tapped. Each of
 * the four overrides delegates to a protected hook (createViewHolder, initViews, fillVoucherData,
 * openVoucherDetail), so a subclass can replace one step. The holder built by createViewHolder is
 * the one cast back to VoucherViewHolder when the row is inflated and bound. The ProviderTag ties
 * this provider to CustomizeVoucherMsg and asks for read state to be shown.
 */
package app.valrelin.sdk.rongyun.voucher;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.coupon.VoucherDetailNewActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.rongcloud.message.BaseMessageProvider;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;
import com.u1city.rongcloud.message.IViewHolder;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * 卡券消息
 *
 */

@ProviderTag(messageContent = CustomizeVoucherMsg.class, showReadState = true)
public class VoucherMsgProvider extends BaseMessageProvider {

    @LayoutRes
    private static final int LAYOUT_ID = R.layout.item_customize_voucher_msg;

    @Override
    protected View onCreateView(Context context, IViewHolder holder) {
        // The cast holds because onCreateViewHolder always returns the VoucherViewHolder built by
        // createViewHolder.
        return initViews(context, (VoucherViewHolder) holder);
    }

    @Override
    protected void onBindView(View view, IViewHolder holder, MessageContent content, UIMessage message) {
        // The content cast relies on the ProviderTag registering this provider for
        // CustomizeVoucherMsg only.
        fillVoucherData(view, (VoucherViewHolder) holder, (CustomizeVoucherMsg) content, message);
    }

    @Override
    protected IViewHolder onCreateViewHolder() {
        return createViewHolder();
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        openVoucherDetail(view, position, (CustomizeVoucherMsg) content, message);
    }

    protected VoucherViewHolder createViewHolder() {
        return new VoucherViewHolder();
    }

    protected View initViews(Context context, VoucherViewHolder viewHolder) {
        // Inflated with no parent, so the view comes back unattached; the holder fields are then
        // filled from it.
        View view = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.item_customize_voucher_root_ll);
        viewHolder.tipText = (TextView) view.findViewById(R.id.item_customize_voucher_msg_tip_tv);
        viewHolder.valueText = (TextView) view.findViewById(R.id.item_customize_voucher_value_tv);
        viewHolder.titleText = (TextView) view.findViewById(R.id.item_customize_voucher_title_tv);
        viewHolder.scopeText = (TextView) view.findViewById(R.id.item_customize_voucher_scope_tv);
        viewHolder.bgLayout = (RelativeLayout) view.findViewById(R.id.item_customize_voucher_bg_rl);
        return view;
    }

    protected void fillVoucherData(View view, VoucherViewHolder viewHolder, CustomizeVoucherMsg customizeVoucherMsg, UIMessage message) {

        String couponValue = customizeVoucherMsg.getCouponValue();
        // Visibility is set in both branches because a holder's views are bound again for other
        // messages, so a hidden amount must be shown again when a value exists.
        if (StringUtils.isEmpty(couponValue)) {
            viewHolder.valueText.setVisibility(View.GONE);
        } else {
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.valueText.setText(buildPriceSpan(couponValue));
        }

        // Only type 1 (代金券) and type 3 (优惠券) set the tip text and background; other types clear
        // them.
        int couponType = NumberUtil.toInt(customizeVoucherMsg.getCouponType());
        boolean isDaijin = false;
        boolean isYouhui = false;
        if (1 == couponType) {
            isDaijin = true;
        } else if (3 == couponType) {
            isYouhui = true;
        }

        if (isDaijin) {
            viewHolder.tipText.setText("送您一张代金券，快去看看吧~");
            viewHolder.bgLayout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_customize_voucher_msg_daijin));
        } else if (isYouhui) {
            viewHolder.tipText.setText("送您一张优惠券，快去看看吧~");
            viewHolder.bgLayout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_customize_voucher_msg_youhui));
        } else {
            viewHolder.tipText.setText("");
            // Clearing the tip and background keeps a reused row from showing the previous
            // message's voucher style.
            viewHolder.bgLayout.setBackground(null);
        }

        String couponName = customizeVoucherMsg.getCouponName();
        viewHolder.titleText.setText(couponName);

        String useRangeTip = customizeVoucherMsg.getUseRangeTips();
        StringUtils.setText(viewHolder.scopeText, useRangeTip);
    }

    public void openVoucherDetail(View view, int position, CustomizeVoucherMsg customizeVoucherMsg, UIMessage message) {
        Intent intent = new Intent(view.getContext(), VoucherDetailNewActivity.class);
        // The coupon id travels as recordId, with list type fixed at 1 for every tap from chat.
        intent.putExtra("recordId", customizeVoucherMsg.getCouponId());
        intent.putExtra("VOUCHER_LIST_TYPE", 1);
        view.getContext().startActivity(intent);
    }

    /**
     * Builds a two-size amount, e.g. "50" renders a small ¥ at size 12 followed by 50 at size 27.
     */
    private CharSequence buildPriceSpan(String price) {
        return new SpanUtils()
                .append("¥")
                .setFontSize(12, true)
                .append(price)
                .setFontSize(27, true)
                .create();
    }

    /**
     * Fields are package-visible so initViews can fill them directly; the private constructor
     * still lets the enclosing provider create instances. getRootContainer returns null until
     * initViews has set rootLayout.
     */
    protected static class VoucherViewHolder implements IViewHolder {

        LinearLayout rootLayout;
        TextView tipText;
        TextView valueText;
        TextView titleText;
        TextView scopeText;
        RelativeLayout bgLayout;

        private VoucherViewHolder() {
        }

        @Nullable
        @Override
        public View getRootContainer() {
            return rootLayout;
        }

    }

}
