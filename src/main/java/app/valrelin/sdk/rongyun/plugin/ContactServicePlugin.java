/*
 * Adds a customer-service hand-off entry to the chat input extension. It supplies a fixed icon and
 * title. On click it records an analytics event and sends a CustomizeContactServiceMsg to the
 * conversation's target.
 */
package app.valrelin.sdk.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;

import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizeContactServiceMsg;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * description:
 * <p>
 * 联系客服
 */
@SuppressWarnings({"unused", "Convert2Lambda"})
public class ContactServicePlugin implements IPluginModule {

    // Label shown under the icon; the message sent on click carries a different title, set in
    // onClick.
    private final static String title = "转接客服";
    @DrawableRes
    private final static int iconRes = R.drawable.ic_ext_service;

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
        MobclickAgent.onEvent(fragment.getActivity(), "ContactServiceEvent");
        CustomizeContactServiceMsg contactServiceMsg = new CustomizeContactServiceMsg();

        contactServiceMsg.setTitle("联系客服");
        // Always sent as a PRIVATE conversation to the extension's target id. The two empty
        // strings and the null callback mean no result of the send is observed here.
        RongCloudManager.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                extension.getTargetId(),
                contactServiceMsg, "", "", null);
    }

    // No activity is started for a result, so nothing arrives here.
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
