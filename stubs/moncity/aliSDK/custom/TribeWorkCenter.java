// Stand-in for the maker's OpenIM tribe helpers (moncity.aliSDK), not served: the live show's chat in an OpenIM tribe.
// OpenIM is not part of this project, so this plain stand-in keeps the member's profile and hands each message the
// member sends back to the listener, as the tribe relays it to its members.
package moncity.aliSDK.custom;

import android.content.Context;

import moncity.aliSDK.bean.CustomMsgBean;

public class TribeWorkCenter {
    private NotifyDataListener listener;
    private String userId;
    private String name;
    private String logo;
    private String anchorNick;
    private String anchorLogo;
    private String senderId;
    private String senderType;
    private String level;
    private String isOwnMember;

    public void init(Context context, String appKey, String userId, long tribeId, String name, String logo) {
        this.userId = userId;
        this.name = name;
        this.logo = logo;
    }

    public void setNotifyDataListener(NotifyDataListener listener) {
        this.listener = listener;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public void setAnchorLogo(String anchorLogo) {
        this.anchorLogo = anchorLogo;
    }

    public void setMemberInfo(String senderId, String senderType, String level, String isOwnMember) {
        this.senderId = senderId;
        this.senderType = senderType;
        this.level = level;
        this.isOwnMember = isOwnMember;
    }

    /** Sends a chat text into the tribe as this member (the anchor's nick and logo when the member is the anchor). */
    public void sendText(String text) {
        if (listener == null) {
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            listener.sendMessageError();
            return;
        }
        boolean anchor = "1".equals(senderType);
        CustomMsgBean bean = new CustomMsgBean();
        bean.setMessageType(0);
        bean.setContent(text);
        bean.setNick(anchor && anchorNick != null ? anchorNick : name);
        bean.setAvatar(anchor && anchorLogo != null ? anchorLogo : logo);
        bean.setSenderId(senderId != null ? senderId : userId);
        bean.setSenderType(senderType);
        bean.setLevel(level);
        bean.setIsOwnMember(isOwnMember);
        listener.updateMessageNotify(bean, true, -1);
    }
}
