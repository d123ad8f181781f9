// Stand-in for the maker's Application base (com.u1city.androidframe.framework), not served: written from its callers.
package com.u1city.androidframe.framework;

import android.app.Application;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/** Starts the utility library (blankj utilcode) that the app's helpers use. */
public class U1CityApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    /** Opens the app's shared-preferences store under the given name. */
    protected void initUtilCodeSpUtils(String spName) {
        SPUtils.getInstance(spName);
    }

    /** Writes uncaught crashes to the app's crash log folder. */
    protected void initUtilCodeCrashUtils() {
        CrashUtils.init();
    }

    /** Log tag and whether logs are written. */
    protected void initLogger(String tag, boolean enabled) {
        LogUtils.getConfig().setGlobalTag(tag).setLogSwitch(enabled);
    }
}
