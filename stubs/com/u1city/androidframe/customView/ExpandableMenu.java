// Stand-in for the maker's expandable list node (com.u1city.androidframe.customView), not served: a node of a menu tree
// with its data; its children show in an ExpandableAdapter while it is expanded.
package com.u1city.androidframe.customView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableMenu {
    private final Object data;
    private ExpandableMenu parent;
    private final List<ExpandableMenu> children = new ArrayList<>();
    private boolean expanded;

    public ExpandableMenu(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void addChild(ExpandableMenu child) {
        child.parent = this;
        children.add(child);
    }

    public ExpandableMenu getParent() {
        return parent;
    }

    public List<ExpandableMenu> getChildren() {
        return children;
    }

    /** 0 for a root, 1 for its children, and so on. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** The place among its parent's children (0 for a root). */
    public int getIndex() {
        return parent == null ? 0 : parent.children.indexOf(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
