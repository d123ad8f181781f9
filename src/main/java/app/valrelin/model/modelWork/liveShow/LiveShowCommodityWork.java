/*
 * Declares the contract of the live-show goods picker: four requests plus cancel(). Each request
 * takes the calling Activity and reports through its own callback interface, which has one success
 * and one failure method. The requests cover a paged goods list for a live, filtered by keyword
 * and category, the goods already chosen for it, the category tree under a category id, and
 * submitting the chosen item ids as one String.
 */
package app.valrelin.model.modelWork.liveShow;

import android.app.Activity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.List;

/**
 * The goods calls of the live-show picker (LiveShowCommodityManager); each answers through its callback.
 */
public interface LiveShowCommodityWork {

    void getGuiderList(Activity activity, String keyword, String liveId, int pageNo, int pageSize, String cateIds,
                       OnGuiderListCallBack onGuiderListCallBack);

    void getGuiderSelectedList(Activity activity, String liveId, OnGuiderSelectedListCallBack onGuiderSelectedListCallBack);

    void getGuiderItemCategoryList(Activity activity, String categoryId, String keyword,
                                   OnGuiderItemCateroryListCallBack onGuiderItemCateroryListCallBack);

    void submitGuiderList(Activity activity, String liveId, String itemIds, OnGuiderItemSubmitCallBack onGuiderItemSubmitCallBack);

    void cancel();

    interface OnGuiderListCallBack {
        /** One page of goods and the total count of the list. */
        void getGuiderListDataSuccess(List<GoodsBean> items, int total);

        void getnGuiderListDataFail(String msg, int pageCurrent);
    }

    interface OnGuiderSelectedListCallBack {
        void getGuiderSelectedListDataSuccess(List<GoodsBean> items);

        void getnGuiderSelectedListDataFail(String msg);
    }

    /**
     * Its method names match OnGuiderListCallBack's but take other parameters, so a class
     * implementing both gets overloads chosen by argument type.
     */
    interface OnGuiderItemCateroryListCallBack {
        void getGuiderListDataSuccess(GoodsCategoryBean goodsCategory);

        void getnGuiderListDataFail(String msg);
    }

    interface OnGuiderItemSubmitCallBack {
        void getGuiderListSubmitSuccess(String msg);

        void getnGuiderListSubmitFail(String msg);
    }
}
