// Stand-in for the maker's logger under its other name (com.u1city.androidframe.utils.log.LogUtil): same as LogUtils.
package com.u1city.androidframe.utils.log;

public class LogUtil extends LogUtils {
}
