// Stand-in for the maker's double-click guard (com.u1city.androidframe.common.click), not served: a click within the
// interval after the last accepted one counts as fast.
package com.u1city.androidframe.common.click;

import android.os.SystemClock;

public class FastClickAvoider {
    private final long interval;
    private long lastClick = -1L;

    public FastClickAvoider() {
        this(1000L);
    }

    public FastClickAvoider(long intervalMillis) {
        this.interval = intervalMillis;
    }

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < interval) return true;
        lastClick = now;
        return false;
    }
}
