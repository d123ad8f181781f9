// Stand-in for the maker's number helper under its other name (com.u1city.androidframe.common.number.NumberUtils): same as NumberUtil.
package com.u1city.androidframe.common.number;

public class NumberUtils extends NumberUtil {
}
