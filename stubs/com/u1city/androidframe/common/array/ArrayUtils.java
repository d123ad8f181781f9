// Stand-in for the maker's array helper (com.u1city.androidframe.common.array), not served.
package com.u1city.androidframe.common.array;

public class ArrayUtils {
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
