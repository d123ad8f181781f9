/*
 * Adds a quick-reply entry to the chat input extension. It supplies a fixed icon and title. On
 * click it records an analytics event and opens the quick-reply screen.
 */
package app.valrelin.sdk.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.view.send.FastReplyActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * description:
 * <p>
 * 快捷回复
 */
@SuppressWarnings({"unused", "Convert2Lambda"})
public class QuickReplyPlugin implements IPluginModule {

    private final static String title = "快速回复";
    @DrawableRes
    private final static int iconRes = R.drawable.ic_ext_quick_reply;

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
        MobclickAgent.onEvent(fragment.getActivity(), "MyCustomersIMChatSendFastReplyEvent");
        // No extras are added, so the reply screen receives no customer or conversation id.
        Intent intent = new Intent(fragment.getContext(), FastReplyActivity.class);
        // Launched from the fragment's activity rather than from its context.
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
