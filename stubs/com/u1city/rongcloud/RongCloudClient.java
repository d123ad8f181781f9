// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: connect (handed on to RongCloudManager) and
// the extension module whose plugins fill the chat input's "+" panel.
package com.u1city.rongcloud;

import com.u1city.rongcloud.listener.IRongConnCallback;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;

public class RongCloudClient {
    private static final RongCloudClient INSTANCE = new RongCloudClient();

    public static RongCloudClient getInstance() {
        return INSTANCE;
    }

    public void connect(String token, IRongConnCallback callback) {
        RongCloudManager.getInstance().connect(token, callback);
    }

    /** Makes this module the only one: it replaces those registered before. */
    public void setExtensionModule(DefaultExtensionModule module) {
        RongExtensionManager manager = RongExtensionManager.getInstance();
        for (DefaultExtensionModule old : manager.getExtensionModules()) {
            manager.unregisterExtensionModule(old);
        }
        manager.registerExtensionModule(module);
    }
}
