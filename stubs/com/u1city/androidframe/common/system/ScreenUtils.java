// Stand-in for the maker's screen helper (com.u1city.androidframe.common.system.ScreenUtils), not served.
package com.u1city.androidframe.common.system;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {
    /** Sets this window's brightness, 0..255. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
