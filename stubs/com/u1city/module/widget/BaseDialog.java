// Stand-in for the maker's base dialog (com.u1city.module.widget), not served: written from its callers.
package com.u1city.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog showing the given layout (set in the constructor). init() runs the initView() and
 * initData() hooks, where subclasses look up their views; clicks they register on it go to onClick.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
    /** The activity the dialog was opened from (null for another context). */
    protected Activity context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context instanceof Activity ? (Activity) context : null;
    }

    public BaseDialog(Context context, int layoutId) {
        this(context);
        setContentView(layoutId);
    }

    public BaseDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.context = context instanceof Activity ? (Activity) context : null;
        setContentView(layoutId);
    }

    public void init() {
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
