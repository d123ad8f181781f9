// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: holder of a message bubble's views.
package com.u1city.rongcloud.message;

import android.view.View;

public interface IViewHolder {
    View getRootContainer();
}
