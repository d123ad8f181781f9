/*
 * Lets a guider sign in with a mobile number and password, checking the input locally before
 * sending a login request and choosing the next screen from the reply. onCreate registers a close
 * receiver and may show a logout notice. initView binds the fields, registers for push and makes
 * the keyboard's Go action log in; initData clears the stored customer info when the screen is
 * started for logout. The login button and the Go action both run login, which validates the
 * fields and calls getGuiderMobileLogin. Its callbacks open an agreement dialog, a status dialog
 * or MainActivity, or toast an error.
 */
package app.valrelin.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.CenterManager;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.modelWork.login.LoginModelWork;
import app.valrelin.sdk.push.callback.PushCallback;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.homepage.GuiderStatusDialog;
import app.valrelin.view.homepage.MainActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.encode.StringEncoder;
import com.u1city.module.common.ResponseData;

import java.util.regex.Pattern;

import moncity.umengcenter.push.PushRegistrar;

import org.json.JSONException;

public class LoginActivity extends ValrelinBaseActivity {


    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.activity_taobaologin_phone_et)
    EditText phoneEt;
    @Bind(R.id.activity_taobaologin_password_et)
    EditText passwordEt;
    @Bind(R.id.imageView3)
    ImageView imageView3;
    @Bind(R.id.layout2)
    RelativeLayout layout2;
    @Bind(R.id.activity_taobaologin_login_tv)
    TextView activityTaobaologinLoginTv;
    @Bind(R.id.activity_taobaologin_forget_tv)
    TextView activityTaobaologinForgetTv;
    @Bind(R.id.textview3)
    TextView textview3;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.activity_taobaologin_taobao_login_tv)
    TextView activityTaobaologinTaobaoLoginTv;
    /**
     * Value of the isState extra; only "logout" triggers the cleanup in initData.
     */
    private String isState = "";


    /**
     * matches() tests the whole string, so only all-digit input passes, for example "138a" fails.
     */
    private Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * 防快速点击
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * 注销提示对话框
     */
    private AlertDialog mLogoutTipsdialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login, 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_LOGIN");
        // Another screen can send ACTION_CLOSE_LOGIN to close this activity. This registration is
        // paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, filter);
        /**
         * flag为1且带有消息时弹出提示
         */
        int flag = getIntent().getIntExtra("flag", 0);
        String msg = getIntent().getStringExtra("msg");
        // Flag 1 with a non-empty msg shows the dialog; flag 1 with an empty msg, or any other
        // flag, shows nothing.
        if (flag == 1) {
            if (!StringUtils.isEmpty(msg)) {
                mLogoutTipsdialog = new AlertDialog.Builder(this)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mLogoutTipsdialog.dismiss();
                            }
                        })
                        .setMessage(msg).create();
                mLogoutTipsdialog.show();
            }
        }
        CenterManager.init(LoginActivity.this);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, while the filter admits only the exact action
            // string.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_LOGIN")) {
                finishAnimation();
            }
        }
    };

    @Override
    public void initView() {
        // Binding must come first, because passwordEt below is still null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        setFirstLoading(false);
        new PushRegistrar(this).register(new PushCallback(this), true, App.getContext().getString(R.string.packageName));
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go IME action logs in; returning false lets the system handle the
                // action as usual.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        isState = getIntent().getStringExtra("isState");
        if (!StringUtils.isEmpty(isState)) {
            if ("logout".equals(isState)) {
                // Deletes every row of customerinfo, drops the cached current guider and sends
                // CLOSE_MAINACTIVITY_FOR_RELOGIN, so the next login starts with no stored user.
                BufferStore.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
                AppConfig.currentGuider = null;
                Intent intent = new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN");
                sendBroadcast(intent);

            }

        }
    }


    /**
     * 点击登录
     */
    private void login() {
        // Taps repeated within the avoider's interval are ignored, so a burst of taps sends one
        // request.
        if (fastClickAvoider.isFastClick()) {// 防止快速点击
            return;
        }
        // The checks run in order and stop at the first failure with a toast: empty number, bad
        // number format, empty password, then short password.
        String userName = phoneEt.getText().toString().trim();

        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, "请输入手机号码");

            return;
        }

        if (!isMobileNO(userName)) {
            ToastUtils.showToast(this, "您输入的手机号码格式有误");

            return;
        }
        String password = passwordEt.getText().toString().trim();

        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        }

        // For example, a trimmed password of 5 characters is rejected and one of 6 is accepted.
        if (password.length() < 6) {
            ToastUtils.showToast(this, "密码必须大于6位");
            return;
        }
        // The loading indicator starts only after every check has passed.
        startLoading();
        getGuiderMobileLogin(userName, password);
    }

    /**
     * 判断是否为手机号
     */
    private boolean isMobileNO(String mobiles) {
        boolean isMobile = false;
        // Requires exactly 11 characters, a leading 1 and only digits: "13812345678" passes, while
        // "1381234567" (10 digits) and "23812345678" fail.
        if (mobiles.length() == 11 && "1".equals(mobiles.substring(0, 1)) && pattern.matcher(mobiles).matches()) {
            isMobile = true;
        }
        return isMobile;
    }

    /**
     * 导购登录
     */
    private void getGuiderMobileLogin(final String mobile, final String password) {
        // The password is encoded with StringEncoder before the request. The mobile number goes as
        // login trimmed it.
        LoginModelWork.login(this, mobile, StringEncoder.encode(password), new LoginModelWork.Listener() {
            @Override
            public void onSuccessListener(ResponseData responseData, GuiderDetailInfoBean guiderDetailInfoBean) {
                try {
                    // An agreement request shows only the protocol dialog and opens nothing.
                    // Otherwise a guider status of 2 shows the status dialog and stops, and any
                    // other case opens MainActivity. A JSONException while reading the flag is
                    // only printed, so nothing opens.
                    if (responseData.getInt("isShowAgreement") == 1) {
                        ServiceProtocolDialog serviceProtocolDialog = new ServiceProtocolDialog(LoginActivity.this);
                        serviceProtocolDialog.show();
                    } else {
                        if (guiderDetailInfoBean != null && 2 == guiderDetailInfoBean.getGuiderStatus()) {
                            GuiderStatusDialog guiderStatusDialog = new GuiderStatusDialog(LoginActivity.this);
                            guiderStatusDialog.show();
                            return;
                        }
                        startActivity(new Intent(LoginActivity.this, MainActivity.class), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorListener(ResponseData responseData) {
                // A server error falls back to a wrong-credentials message and any other failure
                // to a generic one; a non-empty reply message is shown in either case.
                if (responseData.isServerError()) {
                    if (StringUtils.isEmpty(responseData.getMessage())) {
                        ToastUtils.showToast(LoginActivity.this, "用户名或者密码错误");
                    } else {
                        ToastUtils.showToast(LoginActivity.this, responseData.getMessage());
                    }
                } else {
                    if (StringUtils.isEmpty(responseData.getMessage())) {
                        ToastUtils.showToast(LoginActivity.this, "登录失败！");
                    } else {
                        ToastUtils.showToast(LoginActivity.this, responseData.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        Intent intent = new Intent(this, BindingMobileActivity.class);
        // Puts "forget" under the isTaoBao key and passes the number exactly as typed, without
        // trimming.
        intent.putExtra("isTaoBao", "forget");
        intent.putExtra("mobile", (phoneEt.getText()).toString());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts, not auto-repeats: it broadcasts the exit notification
        // with exit set to true, finishes and plays the slide-right transition. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.android.u1city.shop.exit.notification");
            intent.putExtra("exit", true);
            sendBroadcast(intent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @OnClick({R.id.activity_taobaologin_login_tv, R.id.activity_taobaologin_forget_tv, R.id.activity_taobaologin_taobao_login_tv})
    public void onViewClicked(View view) {
        // The forget view opens BindingMobileActivity through forgetPassword; the third bound id
        // reaches the default branch and does nothing.
        switch (view.getId()) {
            case R.id.activity_taobaologin_login_tv:
                login();
                break;
            case R.id.activity_taobaologin_forget_tv:
                forgetPassword();
                break;
            default:
                break;
        }
    }
}
