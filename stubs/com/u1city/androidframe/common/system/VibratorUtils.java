// Stand-in for the maker's vibrator helper (com.u1city.androidframe.common.system.VibratorUtils), not served.
package com.u1city.androidframe.common.system;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
    public static void vibrate(Context context, long millis) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) v.vibrate(millis);
    }
}
