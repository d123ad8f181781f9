/*
 * Runs one password screen in three modes, chosen by the "isState" extra. In "forget" mode it
 * resets the password for the passed-in mobile and then logs in. In "modification" mode it needs
 * an SMS code from getVerificationCode; the typed code is compared locally with the stored
 * verifyCode before the new password is sent. Any other value binds the mobile and password to the
 * current guider and opens the main screen. Except in "forget" mode, initData fetches the guider's
 * info, and the response can replace mobile. The fields mobile, isState and verifyCode are shared
 * by the click handlers and the network callbacks.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.model.modelWork.login.LoginModelWork;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.store.ScannerCameraActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.encrypt.Md5Utils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.CountTimer;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.LogUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述:设置登录密码
 */
public class LoginPasswordSetActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /**
     * The user types the SMS code here; in modification mode onConfirm compares the trimmed text
     * with verifyCode.
     */
    private EditText verificationCodeEt;
    /**
     * New password field; inputFilterSpace caps it at 16 characters and strips spaces as they are
     * typed.
     */
    private EditText setingsPasswordEt;
    private TextView enterTv;
    private TextView registerPhoneTv;
    private TextView topTv;
    private TextView verificationCodeTv;
    /**
     * Throttles only the "get code" button, so rapid taps do not fire several SMS requests.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Set only when getVerificationCode succeeds and the response has "checkCode"; while it stays
     * null, a modification submit is rejected before any password check.
     */
    private String verifyCode;

    /**
     * Account phone number, used both as the SMS target and as the user name in every submit path.
     * In modification mode the guider-info response overwrites it with the registered number.
     */
    private String mobile;
    private ImageView blankPasswordIv;
    private ImageView showPasswordIv;
    private TextView tempTv;
    private TextView titleTv;
    /**
     * Shown only in modification mode, where the code entry and masked phone number are needed.
     */
    private View modificationLayout;
    /**
     * Never null once initData runs, because a missing extra becomes ""; any value other than
     * "forget" or "modification" falls into bind mode.
     */
    private String isState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login_password_set, R.layout.title_default);
    }

    @Override
    public void initView() {
        // Runs before initData so the mode-specific title set there replaces the default text
        // written here.
        initTitle();
        modificationLayout = findViewById(R.id.modification_layout);
        registerPhoneTv = (TextView) findViewById(R.id.activity_LoginNew_phone_tv);
        verificationCodeEt = (EditText) findViewById(R.id.activity_LoginNew_phone_et);
        setingsPasswordEt = (EditText) findViewById(R.id.activity_loginnew_verification_et);
        // Pressing the IME "Go" key submits the same way as the confirm button; returning false
        // leaves the editor's default action handling in place.
        setingsPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or {@link android.view.inputmethod.EditorInfo#IME_NULL
                // EditorInfo.IME_NULL} if being called due to the enter key
                // being pressed.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onConfirm();
                }
                return false;
            }
        });
        inputFilterSpace(setingsPasswordEt);
        enterTv = (TextView) findViewById(R.id.activity_loginnew_next_tv);

        verificationCodeTv = (TextView) findViewById(R.id.activity_LoginNew_verification_code_tv);
        verificationCodeTv.setOnClickListener(this);

        tempTv = (TextView)findViewById(R.id.temp_tv);
        topTv = (TextView) findViewById(R.id.top_tv);
        enterTv.setOnClickListener(this);

        // The show and hide icons swap visibility in onClick, so only one of them is visible after
        // a tap.
        showPasswordIv = (ImageView) findViewById(R.id.show_password);
        showPasswordIv.setOnClickListener(this);
        blankPasswordIv = (ImageView) findViewById(R.id.blank_password);
        blankPasswordIv.setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        titleTv = (TextView)findViewById(R.id.tv_title);
        titleTv.setText("设置登录密码");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Mobile can be null here; the masking below then falls back to empty strings.
        mobile = intent.getStringExtra("mobile");
        isState = StringUtils.nullToEmpty(intent.getStringExtra("isState"));
        // Forget mode hides the top hint and shows tempTv instead, and it never asks for an SMS
        // code.
        if (isState.equals("forget")){
            setingsPasswordEt.setHint("重新设置您的登录密码");
            titleTv.setText("找回密码");
            topTv.setVisibility(View.GONE);
            tempTv.setVisibility(View.VISIBLE);

        }else if (isState.equals("modification")){

            titleTv.setText("修改密码");
            modificationLayout.setVisibility(View.VISIBLE);
            enterTv.setText("提交");
            // Masks the number by keeping characters 0–2 and 7–10, so "12345678901" shows as
            // "123****8901"; this relies on the number having at least 11 characters.
            String registerPhoneFlag = "";
            String registerPhoneEnd = "";
            if (!StringUtils.isEmpty(mobile)) {
                registerPhoneFlag = mobile.substring(0, 3);
                registerPhoneEnd = mobile.substring(7, 11);
            }

            topTv.setText("我们会向你发送一条验证码短信，输入验证码，可修改登录密码。");
            registerPhoneTv.setText("注册的手机号码:" + registerPhoneFlag + "****" + registerPhoneEnd);
            setingsPasswordEt.setHint("请输入6-16位密码");
        }else{
            topTv.setVisibility(View.VISIBLE);
            titleTv.setText("设置登录密码");
        }

        // 找回密码时不需要拉取用户信息
        if (!isState.equals("forget")) {
            // In bind mode the response only redraws the masked number; mobile keeps the value
            // from the intent.
            getUserInfoFromNet();
        }
    }

    /**
     * Parses the guider-info payload into MyInfoBean and redraws the hint and masked number. An
     * empty data string changes nothing, and a parse error calls the empty onFailure, so the
     * screen keeps its earlier text.
     */
    ResponseHandler mStandardCallback = new ResponseHandler(this) {
        @Override
        public void onSuccess(ResponseData responseData) throws Exception {
                try {
                    GsonParser gsonParser = new GsonParser();
                    if (!StringUtils.isEmpty(responseData.getData())) {
                        MyInfoBean myInfoBean = (MyInfoBean) gsonParser.fromJson(
                                responseData.getData(), MyInfoBean.class);
                        // 绑定手机时要绑的是上一步验证过的号码，只有修改密码时才取注册的号码
                        if (isState.equals("modification")) mobile = myInfoBean.getMobilePhone();
                        String registerPhoneFlag = "";
                        String registerPhoneEnd = "";
                        if (!StringUtils.isEmpty(mobile)) {
                            registerPhoneFlag = mobile.substring(0, 3);
                            registerPhoneEnd = mobile.substring(7, 11);
                        }
                        topTv.setText("我们会向你发送一条验证码短信，输入验证码，可修改登录密码。");
                        registerPhoneTv.setText("注册的手机号码:" + registerPhoneFlag + "****" + registerPhoneEnd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(1);
                }

        }

        @Override
        public void onFailure(int i) {

        }};


    /**
     * Reads the id straight from AppConfig.currentGuider, so a logged-in guider must be loaded
     * before this screen fetches info.
     */
    public void getUserInfoFromNet() {
        ApiClient.getInstance().getGuiderInfo(AppConfig.currentGuider.getGuiderId(), mStandardCallback);
    }

    /**
     * @描述:获取验证码
     * @param phoneNO2
     */
    private void getVerificationCode(final String phoneNO2) {
        // The button stays disabled while the request runs; every failure path below re-enables
        // it, and on success it is handed to a CountTimer.
        verificationCodeTv.setEnabled(false);
        // 调用获取验证码的接口
        ApiClient.getInstance().getGuiderVerifyCode(phoneNO2, "0", "1", new HttpCallback(this) {
            @Override
            public void onResult(JSONObject response) {
                LogUtils.debug(BaseActivity.TAG, "getGuiderVerifyCode=" + response);
                ResponseData rd = new ResponseData(response);
                // 请求成功
                if (rd.isSuccess()) {
                    // 获取短信验证码
                    try {
                        // A missing "checkCode" key throws JSONException, which leaves verifyCode
                        // unchanged and turns the button back on.
                        verifyCode = rd.getString("checkCode");
                        // 开始计时
                        new CountTimer(verificationCodeTv).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        verificationCodeTv.setEnabled(true);
                    }
                    // 是否是服务器返回的错误提示
                } else if (rd.isFailure()) {
                    ToastUtils.show(LoginPasswordSetActivity.this, rd.getMessage());
                    verificationCodeTv.setEnabled(true);
                    // 获取验证码失败
                } else {
                    ToastUtils.show(LoginPasswordSetActivity.this, "获取验证码失败");
                    verificationCodeTv.setEnabled(true);
                }
            }
            // 请求失败
            @Override
            public void onError(VolleyError error) {
                ToastUtils.showNetworkError(LoginPasswordSetActivity.this);
                verificationCodeTv.setEnabled(true);
            }
        });
    }

    /**
     * @描述:设置登录密码
     * @param userName
     * @param password
     */
    private void setModifyGuiderPwd(final String userName, final String password) {
        // 判断密码是否大于6位
        if (password.length() < 6) {
            ToastUtils.show(LoginPasswordSetActivity.this, "密码必须大于6位");
        } else {
            // 对密码进行加密
            final String md5Password = Md5Utils.encode(password);
            ApiClient.getInstance().modifyGuiderPwd(md5Password, userName, new HttpCallback(this) {
                @Override
                public void onResult(JSONObject response) {
                    ResponseData rd = new ResponseData(response);
                    // 请求成功
                    if (rd.isSuccess()) {
                        // After a successful change, modification mode simply closes. Forget mode
                        // instead logs in with the new password so the user lands on the main
                        // screen.
                        if (isState.equals("modification")){
                            ToastUtils.showMessage(LoginPasswordSetActivity.this, "修改成功");
                            finishAnimation();
                        }else{
                            ToastUtils.showMessage(LoginPasswordSetActivity.this, rd.getMessage());
                            getGuiderMobileLogin(userName, password);

                        }
                    } else {
                        ToastUtils.showMessage(LoginPasswordSetActivity.this, rd.getMessage());
                        }
                }

                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showNetworkError(LoginPasswordSetActivity.this);
                }
            });
        }
    }

    /**
     * @描述:绑定用户
     * @param userName
     * @param password
     */
    private void setBindGuiderMobileAccount(final String userName, String password) {
        // 判断密码是否大于6位
        if (password.length() < 6) {
            ToastUtils.show(LoginPasswordSetActivity.this, "密码必须大于6位");
        } else {
            // 对密码进行加密
            String guidePassWord = Md5Utils.encode(password);
            // The guider id is turned into a string by concatenation; AppConfig.currentGuider is
            // dereferenced here without a null check, unlike the success branch below.
            ApiClient.getInstance().bindGuiderMobileAccount(userName, guidePassWord, AppConfig.currentGuider.getGuiderId() + "",
                    new HttpCallback(this) {
                        @Override
                        public void onResult(JSONObject response) {
                            LogUtils.debug(BaseActivity.TAG, "getBindGuiderMobileAccount=" + response);
                            ResponseData rd = new ResponseData(response);
                            // 请求成功
                            if (rd.isSuccess()) {
                                // Saves the guider with the new mobile and then reloads the global
                                // copy, so later reads of AppConfig.currentGuider see the bound
                                // number.
                                GuiderBean currentGuider = AppConfig.currentGuider;
                                if (currentGuider != null) {
                                    // 设置登录的手机号码
                                    currentGuider.setMobile(userName);
                                    BufferStore.getInstance(LoginPasswordSetActivity.this).saveGuider(currentGuider);
                                    // 重新加载全局的currentGuider
                                    AppConfig.loadCurrentGuider(LoginPasswordSetActivity.this);
                                }
                                ToastUtils.show(LoginPasswordSetActivity.this, rd.getMessage());
                                // 绑定用户成功时，记录已绑定手机
                                SharedPrefUtils.putInt(LoginPasswordSetActivity.this, "isBindMobile", 1);
                                // 绑定成功后,调转到页面
                                startActivity(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
                                finishAnimation();

                            } else {
                                ToastUtils.show(LoginPasswordSetActivity.this, rd.getMessage());
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.showNetworkError(LoginPasswordSetActivity.this);
                        }
                    });
        }
    }

    /**
     * @描述:登录
     * @param userName
     * @param password
     */
    private void getGuiderMobileLogin(String userName, String password) {
        // The password is hashed here, so callers pass it in plain text.
        LoginModelWork.login(this, userName, Md5Utils.encode(password), new LoginModelWork.Listener() {
            @Override
            public void onSuccessListener(ResponseData responseData, GuiderDetailInfoBean guiderDetailInfoBean) {
                // 页面跳转
                startActivity(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
                // Tells any receiver registered for these two actions to close, so the earlier
                // binding and login screens do not stay on the back stack.
                sendBroadcast(new Intent().setAction("ACTION_CLOSE_BINDINGMOBILE"));
                sendBroadcast(new Intent().setAction("ACTION_CLOSE_LOGIN"));
                finishAnimation();
            }

            @Override
            public void onErrorListener(ResponseData responseData) {
                // isFailure marks a response the server rejected, shown as wrong credentials; any
                // other error shows a generic login failure.
                if (responseData.isFailure()) {
                    ToastUtils.show(LoginPasswordSetActivity.this, "用户名或者密码错误");
                } else {
                    ToastUtils.show(LoginPasswordSetActivity.this, "登录失败！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ibt_back:
                Back();
                break;
            // Launches the scanner for a result under request code 0 and tags the intent with the
            // "activityTag" extra.
            case R.id.iv_share:
                intent = new Intent(this, ScannerCameraActivity.class);
                intent.putExtra("activityTag","activityTag");
                startActivityForResult(intent,0);
                break;
            case R.id.activity_LoginNew_verification_code_tv:
                if (!fastClickAvoider.isFastClick()) {
                    getVerificationCode(mobile);
                }
                break;
            case R.id.show_password:
                // Switches the field to visible-password input, then swaps the icons so the hide
                // icon is the one shown.
                setingsPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                break;
            case R.id.blank_password:
                // Restores masked input and swaps the icons back.
                setingsPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                break;
            case R.id.activity_loginnew_next_tv:
                onConfirm();
                break;
        }
    }


    /**
     * A separate avoider from fastClickAvoider, so confirm taps are throttled on their own, apart
     * from the code button.
     */
    private FastClickAvoider fastClickAvoider2 = new FastClickAvoider();

    /**
     * Both the confirm button and the IME Go key lead here; it checks the input for the current
     * mode and then starts the matching request.
     */
    private void onConfirm() {
        if (fastClickAvoider2.isFastClick()){
            return;
        }
        String password = setingsPasswordEt.getText().toString().trim();
        String verifyCodeText = verificationCodeEt.getText().toString().trim();
        if (isState.equals("forget")){
            if (StringUtils.isEmpty(password)) {
                ToastUtils.show(LoginPasswordSetActivity.this, "请输入密码");
            } else if (password.length() < 6 || password.length() > 16) {
                ToastUtils.show(LoginPasswordSetActivity.this, "密码应为6-16位");
            } else {
                setModifyGuiderPwd(mobile, password);
            }
        }else if (isState.equals("modification")){
            if (StringUtils.isEmpty(verifyCodeText)) {
                ToastUtils.show(LoginPasswordSetActivity.this, "验证码不能为空");
            } else if (StringUtils.isEmpty(verifyCode)) {
                ToastUtils.show(LoginPasswordSetActivity.this, "您输入的验证码有误，请重新输入");
            } else if (!verifyCode.equals(verifyCodeText)) {
                ToastUtils.show(LoginPasswordSetActivity.this, "验证码错误");
            } else if (StringUtils.isEmpty(password)) {
                ToastUtils.show(LoginPasswordSetActivity.this, "请输入密码");
            } else if (password.length() < 6) {
                ToastUtils.show(LoginPasswordSetActivity.this, "密码必须不小于6位");
            } else {
                setModifyGuiderPwd(mobile, password);
            }
        }else{
            // Bind mode skips the code checks; setBindGuiderMobileAccount itself rejects passwords
            // shorter than 6 characters, including an empty one.
            setBindGuiderMobileAccount(mobile, password);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key event, so holding Back does not call
        // Back() again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Back();
        }
        return false;
    }

    /**
     * 返回上个界面
     */
    public void Back() {
        // Outside modification mode, leaving this screen deletes every row of the customerinfo
        // table before closing.
        if (!isState.equals("modification")) {
            BufferStore.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
        }
        finish();
        // Applies the slide-right animation to this finish.
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void inputFilterSpace(EditText et) {
        // 过滤输入中的空格
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source, as when text is deleted, returns null so the edit is accepted
                // unchanged.
                if (source.length() < 1)
                    return null;
                char[] v = new char[source.length()];
                int t = 0;
                for (int i = 0; i < source.length(); i++) {
                    if (source.charAt(i) != ' ') {
                        v[t] = source.charAt(i);
                        t++;
                    }
                }
                return String.valueOf(v).trim();
            }
        };
        // The length filter runs first, so the 16-character cap is checked before spaces are
        // removed from the inserted text.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(16), filter};
        et.setFilters(filters);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
