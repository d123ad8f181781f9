// Stand-in for the Taobao TAE sign-in SDK (com.taobao.tae.sdk), not served: a plain stand-in whose init completes on
// the main thread; it offers no sign-in.
package com.taobao.tae.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.InitResultCallback;

public class TaeSDK {
    private static int envIndex;

    public static void setEnvIndex(int index) {
        envIndex = index;
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
