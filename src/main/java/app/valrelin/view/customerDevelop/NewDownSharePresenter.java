/*
 * Presenter that does no loading of its own; it only passes the context to BasePresenter for the
 * share screen's view.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;

/**
 * 邀请会员页：数据由各个标签页自己加载。
 */
public class NewDownSharePresenter extends BasePresenter<NewDownShareContract.View> {

    public NewDownSharePresenter(Context context) {
        super(context);
    }
}
