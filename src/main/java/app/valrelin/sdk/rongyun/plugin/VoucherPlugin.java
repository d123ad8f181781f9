/*
 * Adds a coupon entry to the chat input extension. It supplies a fixed icon and title. On click it
 * records an analytics event and opens the voucher chooser for the customer behind the current
 * conversation.
 */
package app.valrelin.sdk.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.VouchersChooseActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * description:
 * <p>
 * 优惠券
 */
@SuppressWarnings({"unused", "Convert2Lambda"})
public class VoucherPlugin implements IPluginModule {

    private final static String title = "发券";
    @DrawableRes
    private final static int iconRes = R.drawable.ic_ext_voucher;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, iconRes);
    }

    @Override
    public String obtainTitle(Context context) {
        return title;
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        MobclickAgent.onEvent(fragment.getContext(), "MyCustomersIMChatSendCouponsEvent");
        Intent intent = new Intent(fragment.getContext(), VouchersChooseActivity.class);
        // The customer id is stripped of "ldy_" and parsed, for example "ldy_1024" becomes 1024.
        // It is stored as an Integer extra, not a String, so the chooser must read it as an int. A
        // non-numeric target throws NumberFormatException here.
        intent.putExtra("customerId", Integer.valueOf(extension.getTargetId().replace("ldy_", "")));
        // Started from the fragment's context, like the news chooser.
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
