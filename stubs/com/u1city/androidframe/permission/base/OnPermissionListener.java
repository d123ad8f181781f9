// Stand-in for the maker's permission result listener (com.u1city.androidframe.permission.base), not served: written from its callers.
package com.u1city.androidframe.permission.base;

public interface OnPermissionListener {
    void onPermissionSuccessful();

    void onPermissionFailure();
}
