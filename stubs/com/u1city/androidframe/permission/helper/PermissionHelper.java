// Stand-in for the maker's permission request builder (com.u1city.androidframe.permission.helper), not served: written from its callers; the asking is done by the PermissionManager stand-in.
package com.u1city.androidframe.permission.helper;

import android.app.Activity;
import android.content.Context;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.permission.base.OnPermissionListener;

/** new PermissionHelper(activity).setListener(l).build().request(permissions...): asks and reports to l. */
public class PermissionHelper {
    private final Context context;
    private OnPermissionListener listener;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public PermissionHelper setListener(OnPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionHelper build() {
        return this;
    }

    public void request(String... permissions) {
        PermissionManager.getInstance().request((Activity) context, new PermissionCallBack() {
            @Override
            public void onSuccess(String granted) {
                if (listener != null) {
                    listener.onPermissionSuccessful();
                }
            }

            @Override
            public void onfail(String refused) {
                if (listener != null) {
                    listener.onPermissionFailure();
                }
            }
        }, permissions);
    }
}
