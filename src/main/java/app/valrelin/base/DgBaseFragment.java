/*
 * Hooks ButterKnife into the base fragment's bind and unbind steps against mRootView, and adds a
 * findViewById that searches that root view.
 */
package app.valrelin.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.v1.BaseFragment;

public abstract class DgBaseFragment extends BaseFragment {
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
        // Yields null, not an exception, while mRootView is unset.
        return (mRootView != null) ? mRootView.findViewById(id) : null ;
    }
}
