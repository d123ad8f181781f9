/*
 * Shows the guider's bound bank card, or a prompt to bind one, and opens the card binding screen
 * from either state. Each onResume reports to Umeng analytics and reloads the card through the
 * shared callback field, so the page refreshes after returning from binding. The callback chooses
 * between the two layouts by whether the reply carries a recordId, then fills in the bank logo,
 * holder name, masked number and bank name. bankCardNoReplace keeps only the last digits of the
 * card number.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 */
public class MyBindBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyBindBankActivity.class.getSimpleName();

    private LinearLayout noBindBankLayout;
    private LinearLayout hasBankBindLayout;
    private ImageView bankCardBgView;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView bankNoView;
    private TextView bankRealNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_bankcard_list, R.layout.title_default2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so Umeng can time the page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.change_bank_card_btn).setOnClickListener(this);
        findViewById(R.id.go_to_bind_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定银行卡");

        noBindBankLayout = (LinearLayout) findViewById(R.id.no_bankcard_bind_ll);
        hasBankBindLayout = (LinearLayout) findViewById(R.id.has_bank_bind_ll);
        bankCardBgView = (ImageView) findViewById(R.id.bank_card_bg_iv);
        bankLogoView = (ImageView) findViewById(R.id.bank_logo_iv);
        bankRealNameView = (TextView) findViewById(R.id.bank_username_tv);
        bankNameView = (TextView) findViewById(R.id.bank_name_tv);
        bankNoView = (TextView) findViewById(R.id.bank_no_tv);
    }

    @Override
    public void initData() {
        // Nothing is loaded here; the card is fetched in onResume, which runs after creation and
        // again on every return to the page.
        super.initData();
    }

    private void getBindBankInfo() {
        // AppConfig.currentGuider must be set before this runs; the reply goes to the callback
        // field.
        ApiClient.getInstance().getBindBankInfo(AppConfig.currentGuider.getGuiderId(), (HttpCallback) callback);
    }

    /**
     * Built along with the activity object, but it only touches views looked up in initView, and a
     * request is sent from onResume only after they exist.
     */
    ResponseHandler callback = new ResponseHandler(this) {
        @Override
        public void onSuccess(ResponseData responseData) throws Exception {
            // Replies not marked successful, and failures, leave both layouts as they were.
            if (responseData.isSuccess()) {
                try {
                    String result = responseData.getResult();
                    JSONObject jsonObject = new JSONObject(result);
                    String recordId = jsonObject.optString("recordId");
                    // An empty or missing recordId means no card is bound, since optString returns
                    // "" for a missing key.
                    if (StringUtils.isEmpty(recordId)) {
                        noBindBankLayout.setVisibility(View.VISIBLE);
                        hasBankBindLayout.setVisibility(View.GONE);
                    } else {
                        hasBankBindLayout.setVisibility(View.VISIBLE);
                        noBindBankLayout.setVisibility(View.GONE);

                        ImageLoaderProxy.getInstance().displayImage(jsonObject.optString("bankPic"), R.drawable.img_default02, bankLogoView);
                        bankRealNameView.setText(jsonObject.optString("bankRealName"));
                        // optString never returns null, so bankCardNoReplace always gets a string.
                        // Its null result for short numbers is shown as empty text.
                        String maskedCardNo = bankCardNoReplace(jsonObject.optString("bankCardNo"));
                        bankNoView.setText(maskedCardNo == null ? "" : maskedCardNo);
                        bankNameView.setText((jsonObject.optString("bankName")));
                        bankRealNameView.setTextColor(Color.parseColor("#999999"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            // Both buttons open the same binding screen, and onResume reloads the card when the
            // user comes back.
            case R.id.go_to_bind_btn:
                startActivity(new Intent(this, BindBankCardActivity.class), false);
                break;
            case R.id.change_bank_card_btn:
                startActivity(new Intent(this, BindBankCardActivity.class), false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Fetching here rather than in initData refreshes the card each time the page comes back
        // to the foreground.
        getBindBankInfo();
    }

    /**
     * Removes spaces from a card number and masks all but its last digits. A 19-digit number keeps
     * 3 digits, e.g. 1234567890123456789 gives "**** **** **** **** 789". A 16-digit number keeps
     * 4, e.g. 1234567890123456 gives "**** **** **** 3456". Any other length over 14 keeps 3
     * digits after three star groups. Empty input, or 14 digits or fewer, returns null. A null
     * argument throws at replace.
     */
    private String bankCardNoReplace(String bankCardNo) {
        bankCardNo = bankCardNo.replace(" ", "");
        if (!StringUtils.isEmpty(bankCardNo)) {
            if (bankCardNo.length() == 19) {
                return "**** **** **** **** " + bankCardNo.substring(bankCardNo.length() - 3, bankCardNo.length());
            } else if (bankCardNo.length() == 16) {
                return "**** **** **** " + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
            } else if (bankCardNo.length() > 14) {
                return "**** **** **** " + bankCardNo.substring(bankCardNo.length() - 3, bankCardNo.length());
            }
        }
        return null;
    }
}
