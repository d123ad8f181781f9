/*
 * The group-buy editor's single callback, taking the saved module returned by the presenter.
 */
package app.valrelin.view.microshop.groupbuy;

import app.valrelin.model.javabean.storeDecorate.GroupModularBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface GroupBuyEditContract {

    interface View extends MvpView {
        void modularDataResult(GroupModularBean groupModularBean);
    }
}
