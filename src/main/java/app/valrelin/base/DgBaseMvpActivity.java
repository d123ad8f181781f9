/*
 * Adds a presenter to DgBaseActivity's start-up: inside the base onCreate() hook the presenter is
 * created and attached to this activity as its view, then onCreateMvp runs with getPresenter
 * already usable.
 */
package app.valrelin.base;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * MVP 页面基类：onCreate 时创建 presenter 并绑定本页面，然后调用 onCreateMvp；销毁时解绑。
 */
public abstract class DgBaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends DgBaseActivity {

    private P presenter;

    public abstract P createPresenter();

    protected abstract void onCreateMvp();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate() {
        presenter = createPresenter();
        // The activity must implement the view interface; the erased cast checks MvpView at
        // runtime.
        presenter.attachView((V) this);
        onCreateMvp();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached createPresenter.
        if (presenter != null) {
            presenter.detachView(false);
        }
    }
}
