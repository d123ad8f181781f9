// Stand-in for the maker's sticky-group callback (com.u1city.androidframe.customView.decoration), not served.
package com.u1city.androidframe.customView.decoration;

public interface GroupListener {
    /** The group of the row at the position; null for none. */
    String getGroupName(int position);
}
