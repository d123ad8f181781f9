/*
 * Declares the three roles; only View has methods, a toast and the BaseActivity context, while
 * Model and Presenter declare none.
 */
package app.valrelin.presenter.achievement;

import com.u1city.module.base.BaseActivity;

public interface OnLineAchievementContract {

    interface View{
        void toast(String msg);
        BaseActivity getAppContext();
    }

    interface Model{

    }

    interface Presenter{

    }
}
