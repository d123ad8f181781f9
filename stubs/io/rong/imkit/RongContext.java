// Stand-in for the chat kit's (RongCloud IMKit) context, not served: exists once the kit is initialised.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private final String appKey;

    private RongContext(Context base, String appKey) {
        super(base);
        this.appKey = appKey;
    }

    static void init(Context context, String appKey) {
        instance = new RongContext(context.getApplicationContext(), appKey);
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }
}
