/*
 * Keeps the application context in a static field for getContext and, on init, asks ShareHelper
 * for the share configuration.
 */
package app.valrelin.center;

import android.content.Context;

/**
 * 各中心模块的初始化：在登录页准备分享配置。
 */
public class CenterManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ShareHelper.getShareConfig();
    }

    public static Context getContext() {
        return appContext;
    }
}
