// Stand-in for the maker's logger (com.u1city.androidframe.utils.log.LogUtil), not served: android.util.Log.
package com.u1city.androidframe.utils.log;

import android.util.Log;

import java.util.Arrays;

public class LogUtil {
    private static final String TAG = "u1city";

    public static void e(Object... msgs) {
        Log.e(TAG, msgs != null && msgs.length == 1 ? String.valueOf(msgs[0]) : Arrays.toString(msgs));
    }
}
