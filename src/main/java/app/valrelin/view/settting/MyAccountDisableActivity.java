/*
 * Lets the current guider request that their account be disabled. onCreate sets up the toolbar,
 * and a disable tap checks the guider's id against the list AppConfig keeps. An id not yet listed
 * opens a confirm dialog whose positive button adds it, shows a toast and closes the screen; a
 * listed id only gets a toast.
 */
package app.valrelin.view.settting;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.core.AppConfig;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.utils.ResourceUtil;

import java.util.List;

/**
 * 账号注销
 */

public class MyAccountDisableActivity extends DgBaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.remark_et)
    EditText remarkEt;
    @Bind(R.id.btn_disable)
    Button btnDisable;
    @Bind(R.id.toolbar_iv_left)
    ImageView toolbarIvLeft;

    /**
     * Taps that isFastClick reports as too quick are dropped, on top of the debounce added in the
     * binder.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_account_disable;
    }

    @Override
    protected void onCreate() {
        initTitle();
    }

    /**
     * Shows the left icon and makes it close the screen, then sets the title and passes the
     * toolbar to the immersion helper.
     */
    private void initTitle() {
        toolbarIvLeft.setVisibility(View.VISIBLE);

        toolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });

        setU1cityBaseToolBar(toolbar, "账号注销");
        getImmersion().setTitleBar(toolbar, true);
    }

    @OnClick(R.id.btn_disable)
    public void onViewClicked() {
        if (fastClickAvoider.isFastClick()) return;

        // The id is turned into a string with "" + so it matches the string entries that
        // addGuideDisableAccount stores; guider id 42 is looked up as "42".
        List<String> guidelist = AppConfig.getGuideDisableAccounts();
        if (guidelist.contains("" + AppConfig.currentGuider.getGuiderId())) {
            showToast("已经提交过申请，请耐心等待！");
        } else {
            showDisableDialog();
        }
    }

    private void showDisableDialog() {
        DialogHelper.getInstance().createConfirmDialog(mContext).content("确定申请注销账号吗？")
                                                           .icon(ResourceUtil.getDrawable(R.drawable.ic_launcher_valrelin))
                                                           .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                               @Override
                                                               public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                                                       DialogAction which) {
                                                                   // The id is recorded only on the positive button, so
                                                                   // cancelling leaves the list unchanged and a later
                                                                   // tap opens the dialog again.
                                                                   AppConfig.addGuideDisableAccount("" + AppConfig
                                                                           .currentGuider.getGuiderId());
                                                                   showToast("申请已提交，请耐心等待！");
                                                                   finishAnimation();
                                                               }
                                                           }).show();
    }
}
