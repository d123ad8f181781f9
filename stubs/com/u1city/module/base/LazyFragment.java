// Stand-in for the maker's lazy-loading fragment (com.u1city.module.base), not served: written from its callers.
package com.u1city.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getContentLayoutRes(); initView() runs when the view is created, initData() the first
 * time the fragment is visible with its view (a pager page is visible once selected).
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean loaded;

    protected abstract int getContentLayoutRes();

    /** Not used here: no lazy fragment has a title bar. */
    protected abstract boolean hastitle();

    protected abstract boolean getAttachToRoot();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContentLayoutRes(), container, getAttachToRoot());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initView();
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    /** Runs initData() the first time the fragment becomes visible. */
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible && !loaded) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }
}
