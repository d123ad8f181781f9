/*
 * Adds a product entry to the chat input extension. It supplies a fixed icon and title. On click
 * it records an analytics event and opens the product picker.
 */
package app.valrelin.sdk.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.center.ModularNavigator;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * description:
 * <p>
 * 宝贝
 */
@SuppressWarnings({"unused", "Convert2Lambda"})
public class GoodsPlugin implements IPluginModule {

    private final static String title = "商品";
    @DrawableRes
    private final static int iconRes = R.drawable.ic_ext_goods;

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
        // Logs the event with the fragment's context, where most of the other plugins pass its
        // activity.
        MobclickAgent.onEvent(fragment.getContext(), "MyCustomersIMChatSendProductEvent");
        // Unlike the news and voucher plugins, no customer id from the conversation target is
        // passed; the picker gets 0 and three empty strings.
        ModularNavigator.openProductPicker(fragment.getContext(), 0, "", "", "");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
