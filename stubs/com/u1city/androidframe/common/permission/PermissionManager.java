// Stand-in for the maker's runtime permission helper (com.u1city.androidframe.common.permission; also as PermissionHelper
// and PermissionsManager), not served. Granted permissions answer at once; otherwise a headless fragment asks the user
// and answers from its result.
package com.u1city.androidframe.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private static final String TAG = "u1city_permission_request";

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callBack.onSuccess(TextUtils.join(",", permissions));
            return;
        }
        RequestFragment f = new RequestFragment();
        f.callBack = callBack;
        f.permissions = missing.toArray(new String[0]);
        f.all = permissions;
        activity.getFragmentManager().beginTransaction().add(f, TAG).commitAllowingStateLoss();
    }

    public void requestPermission(Activity activity, PermissionCallBack callBack, String... permissions) {
        request(activity, callBack, permissions);
    }

    public void requestPermissions(Activity activity, PermissionCallBack callBack, String... permissions) {
        request(activity, callBack, permissions);
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, PermissionCallBack callBack, String... permissions) {
        request(activity, callBack, permissions);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallBack callBack;
        String[] permissions;
        String[] all;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) refused.add(asked[i]);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack == null) return;
            if (refused.isEmpty()) callBack.onSuccess(TextUtils.join(",", all));
            else callBack.onfail(TextUtils.join(",", refused));
        }
    }
}
