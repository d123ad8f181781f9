// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: connect (handed on to RongCloudManager).
package com.u1city.rongcloud;

import com.u1city.rongcloud.listener.IRongConnCallback;

public class RongConnector {
    private static final RongConnector INSTANCE = new RongConnector();

    public static RongConnector getInstance() {
        return INSTANCE;
    }

    public void connect(String token, IRongConnCallback callback) {
        RongCloudManager.getInstance().connect(token, callback);
    }
}
