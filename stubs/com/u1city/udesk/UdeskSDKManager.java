// Stand-in for the maker's customer-service SDK wrapper (com.u1city.udesk, over Udesk), not served: a plain stand-in
// holding the SDK's configuration, here the callback that takes goods picked for a customer-service chat.
package com.u1city.udesk;

import android.content.Context;

import java.util.List;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private final UdeskConfig udeskConfig = new UdeskConfig();

    public interface IProductSelectCallBack {
        void selectGoods(List<?> products);
    }

    public static class UdeskConfig {
        /** Set while a customer-service chat waits for goods; null otherwise. */
        public IProductSelectCallBack udeskProductSelectCallBack;
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public UdeskConfig getUdeskConfig() {
        return udeskConfig;
    }

    private boolean connected;

    /** Opens a chat with the group or agent: the stand-in has no service to talk to, it only records the session. */
    public void entryChat(Context context, String groupId, String agentId) {
        connected = true;
    }

    /** Unread messages of the current session: none, as no agent can answer here. */
    public int getCurrentConnectUnReadMsgCount() {
        return 0;
    }

    public void disConnectXmpp() {
        connected = false;
    }
}
