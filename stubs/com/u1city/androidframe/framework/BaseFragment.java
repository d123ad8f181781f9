// Stand-in for the maker's fragment base (com.u1city.androidframe.framework), not served: written from its callers.
package com.u1city.androidframe.framework;

import android.content.Intent;
import android.support.v4.app.Fragment;

/** init() runs the initView() and then the initData() hook of a fragment that inflates its own layout. */
public class BaseFragment extends Fragment {
    protected void init() {
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /** Starts a screen; with finish true the hosting activity is closed. */
    public void startActivity(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish && getActivity() != null) {
            getActivity().finish();
        }
    }
}
