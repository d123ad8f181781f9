// Stand-in for the maker's permission callback (com.u1city.androidframe.common.permission), not served.
package com.u1city.androidframe.common.permission;

public interface PermissionCallBack {
    /** All asked permissions are granted; the argument lists them, comma separated. */
    void onSuccess(String permissions);

    /** Some were refused; the argument lists those, comma separated. */
    void onfail(String permissions);
}
