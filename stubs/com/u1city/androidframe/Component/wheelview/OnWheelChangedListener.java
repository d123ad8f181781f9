// Stand-in for the maker's wheel listener (com.u1city.androidframe.Component.wheelview), not served.
package com.u1city.androidframe.Component.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
