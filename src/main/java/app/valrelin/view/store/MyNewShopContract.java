/*
 * Callbacks the shop screen's presenter uses to deliver the brand list, the category data and the
 * shop info, with a success flag for the shop info.
 */
package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public interface MyNewShopContract {
    interface View extends MvpView {

        void getAllBrandListFinish(List<GoodsAllBrandBean> mList);
        void getItemCategoryListFinish(GoodsCategoryBean goodsCategoryBean);

        void getShopInfoFinish(boolean isSuccess, MyShopBean myShopBean);
    }
}
