// Stand-in for the maker's list-row view cache (com.u1city.androidframe.common.ViewHolder; also named ViewHolderUtil), not served:
// finds a child once and keeps it in the row's tag.
package com.u1city.androidframe.common;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> cache = (SparseArray<View>) row.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            row.setTag(cache);
        }
        View child = cache.get(id);
        if (child == null) {
            child = row.findViewById(id);
            cache.put(id, child);
        }
        return (T) child;
    }
}
