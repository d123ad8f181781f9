// Stand-in for the maker's expandable list adapter (com.u1city.androidframe.customView), not served: shows the menus from
// onCreateExpandableMenu and, below each expanded one, its children, depth first.
package com.u1city.androidframe.customView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ExpandableMenu> visible = new ArrayList<>();
    private boolean loaded;

    public abstract int getMenuViewType(ExpandableMenu menu);

    public abstract RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType);

    public abstract void onBindMenuData(RecyclerView.ViewHolder holder, ExpandableMenu menu);

    public abstract List<ExpandableMenu> onCreateExpandableMenu();

    /** Reads the menus again and shows them as they are expanded now. */
    public void notifyUpdateMenu() {
        load();
        notifyDataSetChanged();
    }

    private void load() {
        visible.clear();
        List<ExpandableMenu> roots = onCreateExpandableMenu();
        if (roots != null) for (ExpandableMenu m : roots) add(m);
        loaded = true;
    }

    private void add(ExpandableMenu menu) {
        visible.add(menu);
        if (menu.isExpanded()) for (ExpandableMenu c : menu.getChildren()) add(c);
    }

    private List<ExpandableMenu> menus() {
        if (!loaded) load();
        return visible;
    }

    @Override
    public int getItemCount() {
        return menus().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getMenuViewType(menus().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMenuView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMenuData(holder, menus().get(position));
    }
}
