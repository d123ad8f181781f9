// Stand-in for the maker's collection helper (com.u1city.androidframe.common.collection; also named from common.util,
// and as common.util.CollectionUtil), not served.
package com.u1city.androidframe.common.collection;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
