package app.valrelin.view.commission;

import android.view.View;
import android.widget.EditText;

import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.view.PlainListActivity;

/**
 * 佣金提现：extra method 1 提现到微信，2 提现到银行卡；bindSuccess 为 true 表示刚完成微信授权（从 bindSuccess 深链进入）。
 */
public class WithdrawNewActivity extends PlainListActivity implements WithdrawNewContract.View {

    private WithdrawNewPresenter presenter;
    private int method;
    private EditText codeEt;

    @Override
    protected String getScreenTitle() {
        return "提现";
    }

    @Override
    public void initView() {
        super.initView();
        method = getIntent().getIntExtra("method", 2);
        if (getIntent().getBooleanExtra("bindSuccess", false)) {
            showToast("微信授权成功");
        }
        addRow(method == 1 ? "提现到微信" : "提现到银行卡", null);
        codeEt = new EditText(this);
        codeEt.setHint("验证码");
        content.addView(codeEt);
        addRow("确认提现", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                if (method == 1) {
                    presenter.submitWechatWithdrawCommission(code);
                } else {
                    presenter.submitWithdrawCommission(code);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new WithdrawNewPresenter(this);
        presenter.attachView(this);
        presenter.loadWithdrawCommissionInfo();
    }

    @Override
    public void getWithdrawCommissionInfoFinish(WithdrawCommissionInfoBean bean) {
    }

    @Override
    public void submitWechatWithdrawCommissionFinish(String submitTips, String commissionEnterTips) {
        showToast(submitTips);
        finishAnimation();
    }

    @Override
    public void submitWechatWithdrawCommissionError() {
        showToast("提现失败");
    }

    @Override
    public void submitWithdrawCommissionFinish() {
        showToast("提现申请已提交");
        finishAnimation();
    }

    @Override
    public void submitWithdrawCommissionError(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
