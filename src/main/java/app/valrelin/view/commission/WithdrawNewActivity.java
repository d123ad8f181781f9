/*
 * Withdrawal screen. initView reads the method from the launching Intent, attaches
 * WithdrawNewPresenter and loads the withdraw info. The answer fills the amount and account lines
 * and is kept for the code request. The guider asks for an SMS code, types it and submits. The
 * submit goes to the WeChat or the bank-card presenter call depending on method. Each finish
 * callback shows a toast and closes the screen; the card error callback only shows the message.
 */
package app.valrelin.view.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.DeepLinkHandler;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.text.DecimalFormat;

/**
 * 佣金提现: the withdrawable amount goes, with the SMS code sent to the guider's phone, to WeChat
 * (extra "method" 1) or to the bound bank card (2).
 */
public class WithdrawNewActivity extends ValrelinBaseActivity implements View.OnClickListener, WithdrawNewContract.View {

    /**
     * A value of 1 means WeChat; any other value is handled as a bank card.
     */
    private int method;
    private WithdrawNewPresenter mPresenter;
    /**
     * Null until the info answer arrives. The code button does nothing before then, because the
     * phone number comes from this bean.
     */
    private WithdrawCommissionInfoBean mInfo;
    private TextView accountTv, amountTv;
    private EditText codeEt;
    /**
     * Formats the withdrawable amount to two decimals, for example 88.5 shows as ¥88.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdraw_new, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to 2, so a launch without the extra is treated as a bank-card withdrawal.
        method = getIntent().getIntExtra("method", 2);
        ((TextView) findViewById(R.id.tv_title)).setText("佣金提现");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        accountTv = (TextView) findViewById(R.id.withdraw_account_tv);
        amountTv = (TextView) findViewById(R.id.withdraw_amount_tv);
        codeEt = (EditText) findViewById(R.id.withdraw_code_et);
        findViewById(R.id.withdraw_get_code_btn).setOnClickListener(this);
        findViewById(R.id.withdraw_submit_btn).setOnClickListener(this);
        // When the launching Intent carries the BIND_SUCCESS_HOST flag as true, a toast confirms
        // the WeChat authorisation. The info load below runs either way.
        if (getIntent().getBooleanExtra(DeepLinkHandler.BIND_SUCCESS_HOST, false)) {
            showToast("微信授权成功");
        }
        mPresenter = new WithdrawNewPresenter(this);
        mPresenter.attachView(this);
        mPresenter.loadWithdrawCommissionInfo();
    }

    @Override
    public void getWithdrawCommissionInfoFinish(WithdrawCommissionInfoBean bean) {
        mInfo = bean;
        amountTv.setText("¥" + df.format(bean.getEnableWithdrawCommission()));
        if (method == 1) {
            accountTv.setText("微信：" + (bean.getIsBindWechatInfo() == 1 ? bean.getWechatNick() : "未授权"));
        } else if (bean.getIsBindBank() == 1) {
            String no = bean.getBankCardNo();
            // Shows only the last four characters: a card number ending in 6789 appears as 尾号6789.
            // A number shorter than four characters is shown whole, because the start index is
            // clamped at 0.
            accountTv.setText(bean.getBankName() + " 尾号" + no.substring(Math.max(0, no.length() - 4)));
        } else {
            accountTv.setText("储蓄卡：未绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.withdraw_get_code_btn:
                if (mInfo != null) {
                    // The code is sent to the mobile number from the loaded info. The guider id is
                    // sent as text, and the server's message is shown as a toast on success.
                    ApiClient.getInstance().sendVerifyCode(mInfo.getMobile(), AppConfig.currentGuider.getGuiderId() + "", "1",
                            new ResponseHandler(this) {
                                @Override
                                public void onSuccess(ResponseData response) throws Exception {
                                    showToast(response.getMessage());
                                }
                            });
                }
                break;
            case R.id.withdraw_submit_btn:
                // The input is trimmed, so a code made only of spaces is empty and is refused with
                // a toast before any request is made.
                String code = codeEt.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (method == 1) {
                    mPresenter.submitWechatWithdrawCommission(code);
                } else {
                    mPresenter.submitWithdrawCommission(code);
                }
                break;
        }
    }

    @Override
    public void submitWechatWithdrawCommissionFinish(String submitTips, String commissionEnterTips) {
        // Joins the two server texts with a Chinese comma, then closes the screen.
        showToast(submitTips + "，" + commissionEnterTips);
        finish();
    }

    @Override
    public void submitWechatWithdrawCommissionError() {
    }

    @Override
    public void submitWithdrawCommissionFinish() {
        showToast("提现申请已提交");
        finish();
    }

    @Override
    public void submitWithdrawCommissionError(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
