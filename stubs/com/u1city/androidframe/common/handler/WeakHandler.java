// Stand-in for the maker's leak-free handler (com.u1city.androidframe.common.handler), not served: a main-thread Handler
// that hands each message to the given callback. The handler keeps the callback (its owner keeps the handler), so an
// anonymous callback lives as long as its owner.
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {

    public WeakHandler(Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
