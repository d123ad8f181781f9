// Stand-in for the maker's view lookup (com.u1city.androidframe.common.ViewFinder), not served.
package com.u1city.androidframe.common;

import android.view.View;

public class ViewFinder {
    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
