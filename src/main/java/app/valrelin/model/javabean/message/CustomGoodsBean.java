/*
 * Read-only holder pairing a list of GoodsBean items with an int total. It has no setters or
 * constructor, so nothing here fills either field.
 */
package app.valrelin.model.javabean.message;

import app.valrelin.model.javabean.store.GoodsBean;

import java.util.List;

public class CustomGoodsBean {
    private List<GoodsBean> localItemListModel;
    private int total;

    public List<GoodsBean> getLocalItemListModel() {
        return localItemListModel;
    }

    public int getTotal() {
        return total;
    }
}
