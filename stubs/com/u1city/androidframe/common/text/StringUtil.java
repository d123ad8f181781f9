// Stand-in for the maker's string helper under its other name (com.u1city.androidframe.common.text.StringUtil): same as StringUtils.
package com.u1city.androidframe.common.text;

public class StringUtil extends StringUtils {
}
