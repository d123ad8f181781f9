// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: sets up the chat input's extensions (the
// default module until the chat screen sets its own).
package com.u1city.rongcloud.widget;

import android.content.Context;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;

public class RongExtensionHelper {
    private RongExtensionHelper() {
    }

    public static void init(Context context) {
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }
}
