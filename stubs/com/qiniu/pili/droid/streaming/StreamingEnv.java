// Stand-in for Qiniu PLDroid streaming's environment set-up (com.qiniu.pili.droid.streaming), not served: records
// that the streaming stand-in may be used.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** True once init was called, as the streaming screens need. */
    public static boolean isInitialized() {
        return appContext != null;
    }
}
