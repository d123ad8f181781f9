// Stand-in for the maker's resource helper (com.u1city.androidframe.utils; also named ResourceUtil, ResUtils and
// common.system.ResourceUtils), not served: reads the resources of the running application.
package com.u1city.androidframe.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class ResourceUtils {
    /** The running application (utilcode's cached one only when the platform can't say). */
    private static Context app() {
        Context app = null;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // fall back below
        }
        return app != null ? app : Utils.getApp();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(app(), colorId);
    }

    /** The drawable with its bounds set to its own size, ready for setCompoundDrawables. */
    public static Drawable getDrawable(int drawableId) {
        Drawable d = ContextCompat.getDrawable(app(), drawableId);
        if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /** The id of the app's drawable of that name, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
