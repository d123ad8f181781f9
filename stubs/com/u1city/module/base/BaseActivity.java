// Stand-in for the maker's base activity (com.u1city.module.base), not served: written from its callers.
package com.u1city.module.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * onCreate(state, layout, titleLayout) shows the title bar (none for 0) above the content layout,
 * then runs initView() and initData(). Also: loading dialog, toasts, and starting or leaving
 * screens with an optional finish of this one.
 */
public class BaseActivity extends RxAppCompatActivity {
    public static final String TAG = "BaseActivity";
    private ProgressDialog loadingDialog;

    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        if (titleLayoutId == 0) {
            setContentView(layoutId);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            inflater.inflate(titleLayoutId, root, true);
            View content = inflater.inflate(layoutId, root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        }
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Screens turn off the first-load dialog with this; the stand-in opens none by itself (startLoading does). */
    public void setFirstLoading(boolean firstLoading) {
    }

    public void startLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** A toast of the text (resId names the text's kind; the stand-in shows the text alone). */
    public void showToast(int resId, String text) {
        showToast(text);
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /** Starts a screen; with finish true this one is closed. */
    public void startActivity(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean finish) {
        startActivityForResult(intent, requestCode);
        if (finish) {
            finish();
        }
    }

    /** Closes this screen with the slide-out animation. */
    public void finishAnimation() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        stopLoading();
        super.onDestroy();
    }
}
