/*
 * Invites a customer by SMS. The user types a mobile number, the field inserts " - " separators as
 * digits are typed, and the send button is enabled only for a valid mobile number. On send, once
 * the permission is granted, the server checks whether the number already exists; if it does not,
 * the system SMS composer opens with a download-link message and a content observer watches the
 * SMS store. When the observer reports through mHandler, it is removed, the number is submitted to
 * the server and a success dialog is shown. The contacts entry chains through onActivityResult
 * into the contact and invitation screens.
 */
package app.valrelin.view.customerDevelop;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.handler.WeakHandler;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.PhoneUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 通过添加手机号获取客户
 */

public class MessageAddActivity extends ValrelinBaseActivity {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.img_clear_phone)
    ImageView imgClearPhone;
    @Bind(R.id.btn_send_msg)
    Button btnSendMsg;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.layout_toContact)
    RelativeLayout layoutToContact;

    /**
     * mMobile holds the last valid number without separators; mContent is the SMS body that the
     * observer also receives.
     */
    private String mContent, mMobile;
    private ConfirmDialog dialog;
    /**
     * isDelete is not read anywhere in this class.
     */
    private boolean isDelete;

    private static final int TONEXT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_message_invitation, R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the SMS observer so it does not outlive the screen.
        ButterKnife.unbind(this);
        unRegister();
    }

    @Override
    public void initData() {
        super.initData();
        stopLoading();
    }

    /**
     * Text of the field just before each edit; the watcher compares against it to tell typing from
     * deleting.
     */
    private String beforeStr = "";
    private String TAG = "MessageAddActivity";

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("短信邀请");
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("发送记录");
        editPhone.setLongClickable(false);
        // Stays disabled until afterTextChanged sees a valid mobile number.
        btnSendMsg.setEnabled(false);
        editPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pastes and the watcher's own setText calls replace several characters at once,
                // so they skip formatting. A nested setText with "138 - 0" has count 7 and returns
                // here.
                if (count > 1) return;
                if (s.length() > beforeStr.length()) {
                    switch (start) {
                        case 3:
                            // Typing the fourth digit: beforeStr "138" and s "1380" give "138" + "
                            // - " + "0" = "138 - 0". Note that replace removes every occurrence of
                            // beforeStr from s.
                            editPhone.setText(beforeStr + " - " + s.toString().replace(beforeStr, ""));

                            break;
                        case 10:
                            // The eleventh character, at index 10, adds the second separator: "138
                            // - 0012" plus "5" becomes "138 - 0012 - 5".
                            editPhone.setText(beforeStr + " - " + s.toString().replace(beforeStr, ""));
                            break;
                    }
                } else {
                    switch (start) {
                        case 6:
                            // Deleting the digit at index 6 turns "138 - 0" into "138 - ". The
                            // trailing separator is cut back to "138".
                            if (s.toString().endsWith(" - "))
                                editPhone.setText(s.toString().substring(0, s.length() - 3));
                            break;
                        case 13:
                            // Deleting at index 13 turns "138 - 0012 - 5" into "138 - 0012 - ",
                            // and the last three characters are cut off.
                            editPhone.setText(s.toString()
                                    .substring(0, s.length() - 3));
                            break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checks the number without separators. "138 - 0012 - 5678" is checked as
                // "13800125678", and only a valid mobile updates mMobile and enables sending.
                String phone = s.toString().replace(" - ", "");
                if (PhoneUtil.isMobileNumber(phone)) {
                    mMobile = s.toString().replace(" - ", "");
                    btnSendMsg.setEnabled(true);
                } else {
                    btnSendMsg.setEnabled(false);
                }
                // setText moves the cursor, so it is put back at the end after every change.
                editPhone.setSelection(editPhone.length());
            }
        });
    }

    @OnClick({R.id.ibt_back, R.id.tv_add, R.id.img_clear_phone, R.id.layout_toContact, R.id.btn_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_add://发送记录
                // The observer is removed before leaving, so SMS changes made elsewhere are not
                // taken as a send from here.
                unRegister();
                startActivity(new Intent(this, SMSendListActivity.class), false);
                break;
            case R.id.img_clear_phone:
                editPhone.setText("");
                btnSendMsg.setEnabled(false);
                break;
            case R.id.layout_toContact:
                //获取通讯录权限
                PermissionManager.getInstance().request(this, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        unRegister();
                        MobclickAgent.onEvent(MessageAddActivity.this, "SMSInvitePhoneContactsEvent");
                        Intent intent = new Intent(MessageAddActivity.this, ContactAddActivity.class);
                        // An empty keyword is passed on open; the contact screen's result is
                        // handled when onActivityResult sees result code 9.
                        intent.putExtra("key_word", "");
                        startActivityForResult(intent, 9, false);
                    }

                    @Override
                    public void onfail(String permission) {

                    }
                }, Manifest.permission.READ_CONTACTS);
                break;
            case R.id.btn_send_msg:
                //获取短信权限
                PermissionManager.getInstance().request(this, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        isExistEasyAgentByMobile(mMobile);
                    }

                    @Override
                    public void onfail(String permission) {

                    }
                }, Manifest.permission.READ_SMS);
                break;
        }
    }

    private boolean isDoCheckPhone = false;

    /**
     * 手机号是否是已注册代购
     *
     * @param mobile
     */
    public void isExistEasyAgentByMobile(final String mobile) {
        // True while the existence check is in flight; every callback path resets it.
        isDoCheckPhone = true;
        ApiClient.getInstance().checkMobileExist(AppConfig.currentGuider.getGuiderId(), mobile, (HttpCallback) new ResponseHandler(MessageAddActivity.this, false, false) {
            @Override
            public void onResult(ResponseData response) {

                if (response.isSuccess()) {
                    try {
                        int isExist = NumberUtil.toInt(response.getString("isExist"));
                        // A value of 1 means the number is already registered, so no SMS is sent.
                        // Any other value, including a non-numeric one, goes on to sendMsg.
                        if (isExist == 1) {
                            ToastUtils.show(MessageAddActivity.this, "该手机号码已注册！");
                        } else {
                            sendMsg(mobile);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                isDoCheckPhone = false;
            }

            @Override
            public void onError(int arg0) {
                ToastUtils.show(MessageAddActivity.this, "操作失败，请稍候再试！");
                isDoCheckPhone = false;
            }

            @Override
            public void onFailure(ResponseData responseData) {

                isDoCheckPhone = false;
                // Code "001" gets a generic retry message; any other failure shows the server's
                // own message.
                if ("001".equals(responseData.getCode())) {
                    ToastUtils.show(MessageAddActivity.this, "操作失败，请稍候再试！");
                } else {
                    ToastUtils.show(MessageAddActivity.this, responseData.getMessage());
                }
            }

        });
    }

    /**
     * 发送短信
     *
     * @param mobile
     */
    private void sendMsg(String mobile) {
        String storeName = AppConfig.currentGuider.getBusinessName();
        String realName;
        if (StringUtils.isEmpty(AppConfig.currentGuider.getGuiderNick())) {
            realName = AppConfig.currentGuider.getGuiderRealName();
        }
        storeName = SharedPrefUtils.getString(this, "storeName");
        String appName = SharedPrefUtils.getString(this, "appName");
        // The body ends with the download URL stored in preferences under "appDownloadUrl".
        mContent = "推荐一个应用给你，有了它，我们店内的新品、特惠、活动你都可以随时掌握啦！" + "下载地址：" + SharedPrefUtils.getString(MessageAddActivity.this, "appDownloadUrl");
        Intent intent = new Intent();
        // SENDTO with an smsto: URI opens the user's SMS app addressed to the number, and sms_body
        // pre-fills the text, so the user still sends it by hand.
        intent.setAction("android.intent.action.SENDTO");
        intent.setData(Uri.parse("smsto:" + mobile));
        intent.putExtra("sms_body", mContent);
        // Request code 10086 is matched in onActivityResult to hide the loading indicator when the
        // user returns.
        startActivityForResult(intent, 10086);
        startLoading();
        if (smsContentObserver == null) {
            doing = true;
            smsContentObserver = new SmsContentObserver(this, mHandler, mMobile, mContent);
            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsContentObserver);
        }
    }


    /**
     * 提交已发送短信的手机号
     */
    public void submitMobilesToRegister(String mobile) {
        ApiClient.getInstance().submitMobilesToRegister(AppConfig.currentGuider.getGuiderId(), mobile, new ResponseHandler(this, false, false) {
            @Override
            public void onResult(ResponseData responseData) {

                if (responseData.isSuccess()) {
                    // A successful submit resets the stored EXTRA_SEND_SUCCEED_MOBILES value to an
                    // empty string.
                    SharedPrefUtils.putString(MessageAddActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", "");
                }

            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onFailure(ResponseData responseData) {

                isDoCheckPhone = false;
                if ("001".equals(responseData.getCode())) {

                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the other cases: a result code of 9 with data forwards the returned
        // keyword to the invitation screen with vl 1 under request 1001.
        if (resultCode == 9) {
            if (data != null) {
                String key = data.getStringExtra("key_word");
                Intent intent = new Intent();
                intent.putExtra("key", key);
                intent.putExtra("vl", 1);
                intent.setClass(this, CustomerInvitationActivity.class);
                startActivityForResult(intent, 1001);
            }
        } else if (resultCode == 1001 && requestCode == 1001) {
            finishAnimation();
        } else if (requestCode == 10086) {
            // Returning from the SMS app only hides the loading indicator; the observer stays
            // registered until a send is reported or the screen leaves.
            stopLoading();
        }
    }

    private SmsContentObserver smsContentObserver;
    // 短信发送后由 smsContentObserver 发来 what == 1 的消息
    private final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                doing();
            }
            // Returning false leaves the message unconsumed, as Handler.Callback defines.
            return false;
        }
    });
    private boolean doing = false;

    private void doing() {
        doing = false;
        // Unregistering first makes later changes to the SMS store trigger nothing, so one send is
        // submitted and announced once.
        unRegister();
        stopLoading();
        // Submits mMobile, the number that was checked and passed to the observer.
        submitMobilesToRegister(mMobile);
        sendSucceed("短信发送成功!");
    }

    private void unRegister() {
        // The null check plus the reset make repeated calls (on destroy and before navigating) do
        // nothing after the first.
        if (smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
            smsContentObserver = null;
        }
    }

    private void sendSucceed(String msg) {
        // Built once and reused for later sends; only the title text is set at creation.
        if (dialog == null) {
            // Dialog width is four fifths of the screen, for example 1080 * 4 / 5 = 864 pixels.
            dialog = new ConfirmDialog(this, DensityUtils.getScreenWidth(this) * 4 / 5);
            dialog.getTitleView().setText(msg);
            TextView leftButton = dialog.getLeftButton();
            leftButton.setText("返回首页");
            leftButton.setTextColor(Color.parseColor("#ABABAB"));
            TextView rightButton = dialog.getRightButton();
            rightButton.setText("继续添加");
            rightButton.setTextColor(Color.parseColor("#ABABAB"));
            dialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Broadcasts the send-success action for receivers elsewhere, then closes this
                    // screen.
                    intent.setAction("action_send_message_success");
                    sendBroadcast(intent);
                    finishAnimation();
                }
            });
            dialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field runs the watcher, and the empty text is not a valid
                    // mobile, so the send button turns off again for the next number.
                    editPhone.setText("");
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // Avoids showing the same dialog twice if a send is reported again while it is open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
