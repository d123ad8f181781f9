/*
 * Lets the guider choose where to withdraw to and returns that choice to the caller. On start it
 * loads the withdraw info through WithdrawMethodPresenter and shows the account bound for each
 * method. A click on a bound method finishes at once through back. An unbound method first goes
 * through binding and finishes only from the WeChat dialog's listener or from a RESULT_OK returned
 * by the card screen.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.view.ValrelinBaseActivity;

/**
 * 选择提现方式: WeChat (1) or bank card (2), returned as extra "method". An account not yet bound
 * is bound first: WeChat through the authorisation dialog, the card through BindBankCardActivity.
 */
public class WithdrawMethodActivity extends ValrelinBaseActivity implements View.OnClickListener, WithdrawMethodContract.View {

    /**
     * Request code that onActivityResult checks to recognise the return from BindBankCardActivity.
     */
    private static final int Request_Bank = 1;
    private WithdrawMethodPresenter mPresenter;
    /**
     * Null until the info answer arrives. A click before then is treated as not bound, so the
     * binding path is taken.
     */
    private WithdrawCommissionInfoBean mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdraw_method, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("选择提现方式");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.withdraw_method_wechat_ll).setOnClickListener(this);
        findViewById(R.id.withdraw_method_bank_ll).setOnClickListener(this);
        mPresenter = new WithdrawMethodPresenter(this);
        // The view is attached before the load starts, so the answer has a view to reach. It is
        // detached in onDestroy.
        mPresenter.attachView(this);
        mPresenter.loadWithdrawCommissionInfo();
    }

    @Override
    public void getWithdrawCommissionInfoFinish(WithdrawCommissionInfoBean bean) {
        mInfo = bean;
        ((TextView) findViewById(R.id.withdraw_method_wechat_tv)).setText(bean.getIsBindWechatInfo() == 1 ? bean.getWechatNick() : "未授权");
        ((TextView) findViewById(R.id.withdraw_method_bank_tv)).setText(bean.getIsBindBank() == 1 ? bean.getBankName() : "未绑定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.withdraw_method_wechat_ll:
                // Example: isBindWechatInfo 1 returns method 1 at once. A value of 0, or no info
                // yet, opens the authorisation dialog, whose button listener returns method 1.
                if (mInfo != null && mInfo.getIsBindWechatInfo() == 1) {
                    back(1);
                } else {
                    new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            back(1);
                        }
                    }).show();
                }
                break;
            case R.id.withdraw_method_bank_ll:
                if (mInfo != null && mInfo.getIsBindBank() == 1) {
                    back(2);
                } else {
                    // The card screen is opened for a result. Only RESULT_OK leads to back(2), so
                    // leaving the card screen any other way keeps this screen open.
                    startActivityForResult(new Intent(this, BindBankCardActivity.class), Request_Bank);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Request_Bank && resultCode == RESULT_OK) {
            back(2);
        }
    }

    private void back(int method) {
        // The result has to be set before finish, so the caller receives it.
        setResult(RESULT_OK, new Intent().putExtra("method", method));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the attachView call made in initView.
        mPresenter.detachView();
        super.onDestroy();
    }
}
