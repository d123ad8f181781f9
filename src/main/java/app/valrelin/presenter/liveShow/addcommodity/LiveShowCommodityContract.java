/*
 * Declares both sides of the live-show goods picker. The presenter fetches the guider's products a
 * page at a time, the goods already chosen for a live show and the category tree, and submits the
 * final choice. The view gets each result through a matching callback, and list loads fail only
 * through getCategoryListError.
 */
package app.valrelin.presenter.liveShow.addcommodity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import java.util.List;

/**
 * The live-show goods picker: its screens (activity, dialogs) and AddCommodityPresenter.
 */
public interface LiveShowCommodityContract {

    interface View extends BaseView<Presenter> {
        void startLoading();

        void stopLoading();

        void showToast(int resId, String message);

        void showToast(int resId);

        void showLongToast(String message);

        void getGuiderProductListSuccess(List<GoodsBean> goodsBeens, int total);

        void getCategoryListSuccess(GoodsCategoryBean categoryBean);

        void getGuiderProductSelectedListSuccess(List<GoodsBean> datas);

        void getCategoryListError();

        void submitDataSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * pageIndex and pageSize pick the page, and itemcategories carries the category filter.
         * The view's getGuiderProductListSuccess receives that page together with a total.
         */
        void getGuiderProductList(String keyword, String liveId, int pageIndex, int pageSize, String itemcategories);

        void getGuiderProductSelectedList(String liveId);

        void getGuiderItemCategoryList(String guideIds);

        /**
         * Sends the whole chosen list for liveId. The view side declares submitDataSuccess as the
         * matching callback.
         */
        void submitGuiderItemList(String liveId, List<GoodsBean> goods);
    }
}
