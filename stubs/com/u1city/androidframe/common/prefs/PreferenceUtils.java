// Stand-in for the maker's preference helper under its other name (com.u1city.androidframe.common.prefs.PreferenceUtils): the same store as SharedPrefUtils.
package com.u1city.androidframe.common.prefs;

public class PreferenceUtils extends SharedPrefUtils {
}
