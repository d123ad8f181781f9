// Stand-in for the maker's base fragment (com.u1city.module.base), not served: written from its callers.
package com.u1city.module.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView(inflater, container, layout, ...) inflates the layout, then runs initView() and
 * initData(); findViewById looks inside that layout.
 */
public class BaseFragment extends Fragment {
    /** The fragment's layout; subclasses that inflate their own assign it. */
    protected View view;

    /**
     * @param withTitle   not used here: no fragment asks for a title bar
     * @param loadOnStart for list fragments: load the first page in initData
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean withTitle, boolean loadOnStart) {
        view = inflater.inflate(layoutId, container, false);
        initView();
        initData();
        return view;
    }

    public View findViewById(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Asks the fragment to load its data again. */
    public void onRefresh() {
    }

    /** Starts a screen; with finish true the hosting activity is closed. */
    public void startActivity(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish && getActivity() != null) {
            getActivity().finish();
        }
    }
}
