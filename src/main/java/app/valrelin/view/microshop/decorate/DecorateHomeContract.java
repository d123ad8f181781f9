/*
 * Callbacks the decorate-home presenter makes on its view: a success and a failure method for
 * loading the shop's modules, deleting one and reordering them.
 */
package app.valrelin.view.microshop.decorate;

import app.valrelin.model.javabean.storeDecorate.MicroShopBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface DecorateHomeContract {

    interface View extends MvpView {
        void getMicroShopListSuccess(MicroShopBean microShopBean);

        void getMicroShopListFail();

        void deleteMicroShopModularDataSuccess(String str);

        void deleteMicroShopModularDataFail();

        void reRangeModularDataSuccess(String msg);

        void reRangeModularDataFail();
    }
}
