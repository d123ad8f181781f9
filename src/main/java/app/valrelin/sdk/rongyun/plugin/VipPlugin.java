/*
 * Adds a paid-membership invitation entry to the chat input extension. On click it first asks the
 * server to record the invitation. Only when that succeeds does it send a
 * CustomizePaidMemberInvitationMsg into the private conversation. Unlike most of the other
 * plugins, it records no analytics event.
 */
package app.valrelin.sdk.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * description:
 * <p>
 * 付费会员
 */
@SuppressWarnings({"unused", "Convert2Lambda"})
public class VipPlugin implements IPluginModule {

    private final static String title = "付费会员";
    @DrawableRes
    private final static int iconRes = R.drawable.ic_ext_vip;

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
        // The customer id comes from the target id with "ldy_" removed, for example "ldy_1024"
        // becomes 1024. A target that is not numeric after that throws NumberFormatException on
        // the click, before any request is sent.
        ApiClient.getInstance().sendPaidMemberInvitation(AppConfig.currentGuider.getGuiderId(),
                Integer.valueOf(extension.getTargetId().replace("ldy_", "")),
                0, 2, new ResponseHandler(fragment.getActivity(), true) {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // The message repeats the current guider's id and store id as strings,
                        // read again at success time from AppConfig.currentGuider.
                        CustomizePaidMemberInvitationMsg msg = new CustomizePaidMemberInvitationMsg();
                        msg.setGuiderId(Integer.toString(AppConfig.currentGuider.getGuiderId()));
                        // The title is built from the configured VIP label, so it follows whatever
                        // AppConfig.getVipLabel() returns when the response arrives.
                        msg.setTitle("邀请您加入" + AppConfig.getVipLabel());
                        msg.setStoreId(Integer.toString(AppConfig.currentGuider.getStoreId()));
                        RongCloudManager.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                                extension.getTargetId(), msg, "", "", null);
                    }

                    // On failure nothing is sent and the user gets no feedback from this handler.
                    @Override
                    public void onFailure(int i) {

                    }
                });
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
