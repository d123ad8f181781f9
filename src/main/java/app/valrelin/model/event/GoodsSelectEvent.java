/*
 * Carries the chosen goods; setGoods and setGoodsList both write the same field, which stores the
 * list as given.
 */
package app.valrelin.model.event;

import app.valrelin.model.javabean.store.GoodsBean;
import java.util.ArrayList;
import java.util.List;

public class GoodsSelectEvent {
    private ArrayList<GoodsBean> goodsList;

    public void setGoods(ArrayList<GoodsBean> goods) {
        this.goodsList = goods;
    }

    public ArrayList<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
