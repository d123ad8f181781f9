/*
 * Declares the empty view contract for NewDownShareActivity, adding nothing to MvpView.
 */
package app.valrelin.view.customerDevelop;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface NewDownShareContract {
    interface View extends MvpView {
    }
}
