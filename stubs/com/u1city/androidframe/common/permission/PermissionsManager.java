// Stand-in for the maker's permission helper under its other name (com.u1city.androidframe.common.permission.PermissionsManager): the PermissionManager.
package com.u1city.androidframe.common.permission;

public class PermissionsManager extends PermissionManager {
}
