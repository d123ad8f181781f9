// Stand-in for the maker's resource helper under its other name (com.u1city.androidframe.utils.ResUtils): same as ResourceUtils.
package com.u1city.androidframe.utils;

public class ResUtils extends ResourceUtils {
}
