/*
 * A goods search answer: a list of GoodsBean items and a total kept as a String, not an int.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class SearchGoodsBean {
    private List<GoodsBean> localItemListModel;
    private String total;


    public List<GoodsBean> getLocalItemListModel() {
        return localItemListModel;
    }

    public String getTotal() {
        return total;
    }
}
