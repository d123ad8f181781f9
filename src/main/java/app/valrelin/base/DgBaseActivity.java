/*
 * Gives every screen a fixed start-up order: the subclass supplies a layout id, the views are
 * bound, the status-bar hook runs, and only then does the subclass's own onCreate() run. Around
 * that it offers helpers that screens call later: paging control for BaseQuickAdapter lists,
 * toolbar titles, keyboard hiding and the loading dialog inherited from BaseActivity. A permission
 * request keeps its listener in a field between requestPermission and the system's result
 * callback. The Immersion helper is created on the first getImmersion call and reused after that.
 */
package app.valrelin.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局由 setLayoutResId 给出、用 ButterKnife 绑定的页面基类；标题栏、沉浸式状态栏、权限申请和请求加载框。
 */
public abstract class DgBaseActivity extends BaseActivity {

    /**
     * Request code that marks results from requestPermission; onRequestPermissionsResult passes
     * results with any other code only to super.
     */
    private static final int REQUEST_PERMISSION = 0x7f;

    /**
     * Holds the same object as this and is set before any subclass hook runs, so subclasses can
     * use it as a Context from their first line on.
     */
    protected Activity mContext;
    private Immersion immersion;
    /**
     * Only one listener is held: another request with missing permissions overwrites it before the
     * earlier answer arrives. It is null when no request is waiting.
     */
    private OnPermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(setLayoutResId());
        ButterKnife.bind(this);
        // By default the check passes and setImmersion does nothing. A subclass overrides
        // setImmersion, for example to call getImmersion().setTitleBar, and can return false from
        // openImmersion to skip it.
        if (openImmersion()) {
            setImmersion();
        }
        // Subclass start-up runs last, so its views are already bound.
        onCreate();
    }

    protected abstract int setLayoutResId();

    protected abstract void onCreate();

    public boolean openImmersion() {
        return true;
    }

    public void setImmersion() {
    }

    public Immersion getImmersion() {
        if (immersion == null) {
            immersion = new Immersion(this);
        }
        return immersion;
    }

    /** 分页列表：已有行数达到 total 时不再加载更多（只有一页时连底部提示也不显示），否则本页加载完成 */
    public void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        // Rows are counted from the adapter, so the new page must be added before this call. With
        // pageSize 20 and total 35, a refresh showing 20 rows calls loadMoreComplete. The next
        // page brings 35 rows, which calls loadMoreEnd(false) because it is not a refresh. A
        // refresh with total 8 calls loadMoreEnd(true).
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd(isRefresh && total <= pageSize);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /** 标题写入 toolbar 中的 toolbar_title，没有时写入 toolbar 自身的标题 */
    public void setU1cityBaseToolBar(Toolbar toolbar, String title) {
        TextView titleTv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleTv != null) {
            // Clearing the toolbar's own title keeps it from being drawn next to the custom title
            // view.
            toolbar.setTitle("");
            titleTv.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftInput(this);
    }

    public void showRequestLoading() {
        startLoading();
    }

    public void dismissRequestLoading() {
        stopLoading();
    }

    /** permissionGroups: one array per group of permissions, as the callers pass them ({{CALL_PHONE}}) */
    public void requestPermission(OnPermissionListener listener, String[]... permissionGroups) {
        // Flattens all groups and keeps only permissions not yet granted; a permission listed in
        // two groups appears twice in the request.
        List<String> missing = new ArrayList<>();
        for (String[] permissions : permissionGroups) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // With nothing missing, including when no groups or only empty groups are passed, the
        // listener is answered at once and nothing is stored.
        if (missing.isEmpty()) {
            listener.onPermissionSuccessful();
        } else {
            // Stored before asking, so the asynchronous answer in onRequestPermissionsResult can
            // find it.
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || permissionListener == null) {
            return;
        }
        // The field is cleared before the listener is called, so the listener may start a new
        // request from inside its callback without that new listener being wiped.
        OnPermissionListener listener = permissionListener;
        permissionListener = null;
        // One denied entry is enough for failure; success needs every entry to be granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionFailure();
                return;
            }
        }
        listener.onPermissionSuccessful();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate after the superclass has torn down.
        ButterKnife.unbind(this);
    }

    /**
     * 沉浸式状态栏：状态栏透明，标题栏加上状态栏的高度；darkFont 为 true 时状态栏用深色文字。
     */
    public static class Immersion {
        private Activity activity;

        Immersion(Activity activity) {
            this.activity = activity;
        }

        public void setTitleBar(View titleBar, boolean darkFont) {
            // Below Android 6.0 (API 23) nothing changes, because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // only exists from that level; the title bar then keeps its padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            // The window must draw the system bar background for setStatusBarColor to take effect.
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content extend under the
            // transparent status bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            View decor = activity.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
            // The tag under R.id.toolbar marks a bar that is already padded, so a second call does
            // not add the height again. Example: a 72 px status bar and 8 px of top padding give
            // 80 px on the first call, and the padding stays 80 after that.
            if (titleBar != null && titleBar.getTag(R.id.toolbar) == null) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the platform has no such dimension; the bar is then
                // tagged without extra padding.
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                        titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                titleBar.setTag(R.id.toolbar, Boolean.TRUE);
            }
        }
    }
}
