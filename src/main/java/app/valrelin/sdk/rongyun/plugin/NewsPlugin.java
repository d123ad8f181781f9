/*
 * Adds an article entry to the chat input extension. It supplies a fixed icon and title. On click
 * it opens the article chooser for the customer behind the current conversation, after recording
 * an analytics event.
 */
package app.valrelin.sdk.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.ArticleChooseActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * description:
 * <p>
 * 资讯
 */
@SuppressWarnings({"unused", "Convert2Lambda"})
public class NewsPlugin implements IPluginModule {

    private final static String title = "资讯";
    @DrawableRes
    private final static int iconRes = R.drawable.ic_ext_news;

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
        MobclickAgent.onEvent(fragment.getActivity(), "MyCustomersIMChatSendArticleEvent");
        Intent intent = new Intent(fragment.getContext(), ArticleChooseActivity.class);
        // Turns the IM target id back into a customer id by removing "ldy_", for example
        // "ldy_1024" becomes "1024". The id is passed as a String extra, whereas VoucherPlugin
        // passes an Integer. replace removes every occurrence, not only a leading one.
        intent.putExtra("customerId", extension.getTargetId().replace("ldy_", ""));
        // Started from the fragment's context, so the chooser opens on top of the chat screen.
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
