// Stand-in for the maker's v1 fragment base (com.u1city.androidframe.framework.v1), not served: written from its callers.
package com.u1city.androidframe.framework.v1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Inflates setLayoutResId() into mRootView and binds it (butterKnifeBind); lazyLoadData() runs the
 * first time the fragment is visible with its view. The binding is released with the view.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected Context mContext;
    private boolean viewCreated;
    private boolean loaded;

    protected abstract int setLayoutResId();

    protected abstract void lazyLoadData();

    protected void butterKnifeBind(View rootView) {
    }

    protected void butterKnifeUnBind() {
    }

    /** Hook for a transparent status bar; nothing here draws under it. */
    public void setImmersion() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResId(), container, false);
        butterKnifeBind(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        onViewReady();
        loadIfVisible();
    }

    /** Runs once the view exists, before the lazy load. */
    protected void onViewReady() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoadData();
        }
    }

    public void showToast(String text) {
        if (mContext != null) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
        butterKnifeUnBind();
    }
}
