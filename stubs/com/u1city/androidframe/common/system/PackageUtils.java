// Stand-in for the maker's package helper (com.u1city.androidframe.common.system.PackageUtils), not served.
package com.u1city.androidframe.common.system;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** The installed version code of the package, 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
