package app.valrelin.presenter.liveShow.addcommodity;

import com.u1city.module.base.BaseActivity;

/**
 * A screen of the contracts: gets its presenter, hands on its activity and shows toasts.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    BaseActivity getAct();

    void showToast(String text);
}
