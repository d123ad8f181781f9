/*
 * Lets a user enter a phone number, request a verification code and move on to
 * LoginPasswordSetActivity. The isTaoBao extra picks the mode: "forget" selects the
 * password-recovery title and request type, and anything else selects bind mode. The code returned
 * in the send response is kept locally, and next compares it with what the user typed. Back
 * broadcasts an exit notice and, in bind mode, deletes the customerinfo table's rows. An
 * ACTION_CLOSE_BINDINGMOBILE broadcast closes the screen.
 */
package app.valrelin.view.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.TextValidator;
import com.u1city.androidframe.customView.CountTimer;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class BindingMobileActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private EditText phoneEt;
    private EditText verificationEt;
    private TextView verificationCodeTv;
    private TextView titleTv;

    /**
     * This holds the number a code was last requested for. next refuses to go on if the field has
     * changed since then.
     */
    private String phones;
    private TextView promptTv;

    /**
     * It stays empty until a send request succeeds and returns "checkCode".
     */
    private String verifyCode = "";

    /**
     * Only the exact value "forget" selects recovery mode. Anything else, including a missing
     * extra (null), selects bind mode.
     */
    private String isTaoBao = "";

    private com.u1city.androidframe.common.click.FastClickAvoider fastClickAvoider = new com.u1city.androidframe.common.click.FastClickAvoider();

    private String mobile = "";
    /**
     * This is set only in bind mode. It makes Back wipe the customerinfo table.
     */
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_bindingmobile, R.layout.title_baike_details_new);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        initOther();
    }

    private void initOther() {
        phoneEt = (EditText) findViewById(R.id.activity_bindingmobilelogin_phone_et);
        verificationEt = (EditText) findViewById(R.id.activity_bindingmobilelogin_verification_et);
        promptTv = (TextView) findViewById(R.id.Prompt_tv);

        verificationCodeTv = (TextView) findViewById(R.id.activity_bindingmobilelogin_verification_code_tv);
        verificationCodeTv.setOnClickListener(this);
        findViewById(R.id.activity_bindingmobilelogin_next_tv).setOnClickListener(this);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("绑定手机账号");
        findViewById(R.id.iv_head_share).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading indicator is dismissed after one second, whether or not anything has loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);
        Intent intent = getIntent();
        // Both extras may be null. The "forget".equals form and StringUtils.isEmpty handle that
        // without failing.
        isTaoBao = intent.getStringExtra("isTaoBao");
        mobile = intent.getStringExtra("mobile");
        if (!StringUtils.isEmpty(mobile)) {
            phoneEt.setText(mobile);
        }
        if ("forget".equals(isTaoBao)) {
            promptTv.setVisibility(View.GONE);
            titleTv.setText("找回密码");
        } else {
            isDelete = true;
            titleTv.setText("绑定手机账号");
            promptTv.setVisibility(View.VISIBLE);
        }


    }

    private static Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * The number must be exactly 11 characters, start with "1" and contain only digits.
     * "13800000000" passes, "23800000000" fails on the first character, and "1380000000a" fails
     * the pattern. The caller checks for empty first, and a null argument would throw.
     */
    public static boolean isMobileNO(String mobileStr) {
        if (mobileStr.length() != 11 || !"1".equals(mobileStr.substring(0, 1))) {
            return false;
        }
        Matcher m = pattern.matcher(mobileStr);
        return m.matches();
    }

    private void getVerificationCode() {
        phones = phoneEt.getText().toString().trim();
        if (StringUtils.isEmpty(phones)) {
            ToastUtils.show(this, "请输入手机号码");
        } else {
            if (isMobileNO(phones)) {
                getVerifyCode(phones);
            } else {
                ToastUtils.show(this, "您输入的手机号码有误");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bind mode reads the guider ID from currentGuider in getVerifyCode, so it is loaded here
        // if it is missing.
        if (AppConfig.currentGuider == null) {
            AppConfig.loadCurrentGuider(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_BINDINGMOBILE");
        // The receiver finishes this screen with its animation when ACTION_CLOSE_BINDINGMOBILE
        // arrives.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equalsIgnoreCase("ACTION_CLOSE_BINDINGMOBILE")) {
                finishAnimation();
            }
        }

    };

    private void getVerifyCode(String phone) {
        String type;
        String mguiderId;
        // Recovery mode sends type "1" with guider ID "0". Bind mode sends type "0" with the
        // current guider's ID.
        if ("forget".equals(isTaoBao)) {
            type = "1";
            mguiderId = "0";

        } else {
            mguiderId = AppConfig.currentGuider.getGuiderId() + "";
            type = "0";
        }
        // The button stays disabled during the request. Each failure path in onResult and onError
        // turns it back on, and on success a CountTimer is started on it.
        verificationCodeTv.setEnabled(false);
        ApiClient.getInstance().sendVerifyCode(phone, mguiderId, type, new ResponseHandler(this) {
            @Override
            public void onResult(ResponseData t) throws Exception {
                if (t.isSuccess()) {
                    try {
                        verifyCode = t.getString("checkCode");
                        CountTimer timer = new CountTimer(verificationCodeTv);
                        timer.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        verificationCodeTv.setEnabled(true);
                    }
                } else if (t.hasMessage()) {
                    ToastUtils.show(BindingMobileActivity.this, t.getMessage());
                    verificationCodeTv.setEnabled(true);
                } else {
                    ToastUtils.show(BindingMobileActivity.this, "获取验证码失败");
                    verificationCodeTv.setEnabled(true);
                }
            }

            @Override
            public void onError(int statusCode) {
                verificationCodeTv.setEnabled(true);
            }

            // This shows the failure message. Any exception thrown while showing the toast is
            // caught and only printed.
            @Override
            public void onFailure(ResponseData t) {
                super.onFailure(t);
                try {
                    ToastUtils.show(BindingMobileActivity.this, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The checks run in order: empty number, format via TextValidator (not isMobileNO), no code
     * received yet, number changed since the request, empty typed code, then the code comparison.
     */
    private void next() {
        String phone = phoneEt.getText().toString().trim();
        // 判断手机号码
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (!TextValidator.isMobileNumber(phone)) {
            ToastUtils.show(this, "您输入的手机号码有误");
        } else if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show(this, "您输入的验证码有误，请重新输入");
        } else if (!phones.equals(phone)) {
            ToastUtils.show(this, "手机号码与验证码不匹配");
        } else {
            if (StringUtils.isBlank(verificationEt.getText().toString().trim())) {
                ToastUtils.show(this, "验证码不能为空");
            } else if (verifyCode.equals(verificationEt.getText().toString().trim())) {
                Intent intent = new Intent(this, LoginPasswordSetActivity.class);
                intent.putExtra("mobile", phone);
                // The mode string is passed on as "isState" for the password screen.
                intent.putExtra("isState", isTaoBao);
                startActivity(intent, false);
            } else {
                ToastUtils.show(this, "验证码错误");
            }
        }

    }

    /**
     * This sets RESULT_CANCELED and broadcasts the exit action with exit=true before closing with
     * a right-slide animation.
     */
    public void Back() {

        Intent sayAction = new Intent();
        setResult(Activity.RESULT_CANCELED, sayAction);
        sayAction.setAction("com.android.u1city.shop.exit.notification");
        sayAction.putExtra("exit", true);
        sendBroadcast(sayAction);
        if (isDelete) {
            // In bind mode, every row of customerinfo is deleted.
            BufferStore.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 退出当前
            Back();
        }
        // This returns false for every key, so no key event is marked as handled here.
        return false;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.activity_bindingmobilelogin_verification_code_tv: // 获取验证码
                // The fast-click guard keeps rapid taps from sending several code requests.
                if (!fastClickAvoider.isFastClick())
                    getVerificationCode();
                break;
            case R.id.activity_bindingmobilelogin_next_tv: // 下一步
                next();
                break;
            case R.id.tv_back: // 返回
                Back();
                break;
        }

    }

}
