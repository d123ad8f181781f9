// Stand-in for the maker's bitmap helper under its other name (com.u1city.androidframe.common.image.BitmapUtil): same as BitmapUtils.
package com.u1city.androidframe.common.image;

public class BitmapUtil extends BitmapUtils {
}
