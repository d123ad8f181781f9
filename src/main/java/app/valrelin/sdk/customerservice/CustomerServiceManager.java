package app.valrelin.sdk.customerservice;

import app.valrelin.center.AppPrefs;
import app.valrelin.core.App;

import com.u1city.udesk.UdeskSDKManager;

/**
 * 在线客服（Udesk）：进入客服会话、未读消息数、断开连接。客服开启时（AppPrefs.isUdeskToken）可用。
 */
public class CustomerServiceManager {

    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    /** 按商家配置的客服组 / 客服进入会话 */
    public void openChat() {
        if (AppPrefs.isUdeskToken()) {
            UdeskSDKManager.getInstance().entryChat(App.getContext(), AppPrefs.getServiceGroupId(), AppPrefs.getServiceAgentId());
        }
    }

    public int getUnreadCount() {
        return UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
    }

    /** 退出登录时断开客服连接 */
    public void release() {
        UdeskSDKManager.getInstance().disConnectXmpp();
    }
}
