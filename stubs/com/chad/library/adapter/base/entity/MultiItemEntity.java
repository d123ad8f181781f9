// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served at this version: an item that
// tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
