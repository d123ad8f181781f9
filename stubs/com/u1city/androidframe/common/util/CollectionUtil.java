// Stand-in for the maker's collection helper under its other name (com.u1city.androidframe.common.util.CollectionUtil): same as CollectionUtils.
package com.u1city.androidframe.common.util;

import com.u1city.androidframe.common.collection.CollectionUtils;

public class CollectionUtil extends CollectionUtils {
}
