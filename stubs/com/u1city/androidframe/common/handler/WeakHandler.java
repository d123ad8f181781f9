// Stand-in for the maker's leak-free handler (com.u1city.androidframe.common.handler), not served: a main-thread Handler
// that keeps its callback only weakly (the owner keeps the callback).
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<Callback> callback;

    public WeakHandler(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback c = callback.get();
        if (c != null) c.handleMessage(msg);
    }
}
