/*
 * Gives the MVP fragment base the same ButterKnife wiring as DgBaseFragment: subclass view fields
 * are bound to mRootView in butterKnifeBind and released after the framework's own unbind step,
 * and findViewById searches that root view.
 */
package app.valrelin.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.mvp.fragment.U1CityMvpFragment;

public abstract class DgBaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends U1CityMvpFragment<V, P> {
    @Override
    protected void butterKnifeBind(View mRootView) {
        ButterKnife.bind(this, mRootView);
    }

    @Override
    protected void butterKnifeUnBind() {
        super.butterKnifeUnBind();
        ButterKnife.unbind(this);
    }

    @Override
    public void setImmersion() {
        super.setImmersion();
    }

    public View findViewById(int id) {
        // Returns null while mRootView is unset.
        return (mRootView != null) ? mRootView.findViewById(id) : null ;
    }
}
