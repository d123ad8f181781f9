/*
 * Shows the guide's commission balances and sends each withdrawal tap to the right next screen.
 * onResume fetches the commission data every time, and mStandardCallback parses it into model.
 * setMyCommissionData then fills the amount views, enables or disables the withdraw button and
 * builds the description dialog once. Taps read model to show rule dialogs or open record screens.
 * analyzeWithdraw picks WithdrawNewActivity's "method" extra, 1 for WeChat and 2 for bank card, or
 * asks the user to bind first. onActivityResult and the binWechat flag resume that flow after a
 * bank card is bound, a method is picked or the WeChat bind dialog is used.
 */
package app.valrelin.view.commission;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ModularNavigator;
import app.valrelin.center.ViewStyler;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.achievement.CommentTipDialog;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 我的佣金
 */
public class MyCommissionActivity extends ValrelinBaseActivity implements View.OnClickListener {

    /**
     * Request codes for onActivityResult: Request_Bank follows bank card binding, and
     * Request_Method follows WithdrawMethodActivity.
     */
    private static final int Request_Bank = 1, Request_Method = 2;
    private IWXAPI mApi;
    private TextView canWithdrawCommissionTv, totalCommissionTv, waitSettleCommissionTv;
    private TextView withdrawBtn;

    /**
     * Formats amounts with exactly two decimals, so 12.5 shows as "12.50" and 0 as "0.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays null until the first successful response, so click handlers that read it must check
     * for null first.
     */
    private PerformanceAndCommissionBean model;

    /**
     * Built only on the first successful response, so later refreshes do not change its tip texts.
     */
    private CommissionDescriptionDialog dialog;
    /**
     * Set when the WeChat bind dialog's button is clicked and read in the next onResume, which
     * opens the WeChat withdrawal.
     */
    private boolean binWechat;
    /**
     * Copied from the response and passed on to the commission record screens.
     */
    int openOutLineCommission;

    private WithdrawWechatBindDialog mBindDialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a bind dialog that is still showing so its window is not left attached to a
        // destroyed activity.
        if (mBindDialog != null) {
            if (mBindDialog.isShowing())
                mBindDialog.dismiss();

            mBindDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_commission, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        canWithdrawCommissionTv = (TextView) findViewById(R.id.can_withdraw_commission);
        totalCommissionTv = (TextView) findViewById(R.id.total_commission);
        waitSettleCommissionTv = (TextView) findViewById(R.id.wait_settle_commission);
        withdrawBtn = (TextView) findViewById(R.id.withdraw_btn);

        withdrawBtn.setOnClickListener(this);
        findViewById(R.id.total_withdraw_ll).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_ll).setOnClickListener(this);
        findViewById(R.id.can_withdraw_commission_tips).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_tips).setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so balances reload when the user comes back from a withdrawal or
        // binding screen.
        ApiClient.getInstance().getPerformanceAndCommission(AppConfig.currentGuider.getGuiderId(), mStandardCallback);

        if (binWechat) {
            // Cleared before the activity starts so the WeChat withdrawal opens only once per
            // click of the bind dialog.
            binWechat = false;

            Intent intent = new Intent(this, WithdrawNewActivity.class);
            intent.putExtra("method", 1);
            startActivity(intent);
        }
    }

    /**
     * true enables the button with the normal background, and false disables it with the greyed
     * one.
     */
    private void setSubmitState(boolean state) {
        if (state) {
            withdrawBtn.setEnabled(true);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdrawals_btn));
        } else {
            withdrawBtn.setEnabled(false);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdrawals_disabled_btn));
        }
    }


    ResponseHandler mStandardCallback = new ResponseHandler(this) {
        @Override
        public void onSuccess(ResponseData responseData) throws Exception {
            GsonParser gsonParser = new GsonParser<>();
            // An unsuccessful response, or an error through onError, leaves model and the views
            // unchanged.
            if (responseData.isSuccess()) {
                model = (PerformanceAndCommissionBean) gsonParser.parse(responseData.getData(),
                        PerformanceAndCommissionBean.class);

                setMyCommissionData(model);
            }
        }

        @Override
        public void onError(int errorCode) {
        }
    };

    /**
     * Skips everything on null data. Each amount and tip text is written only when it passes its
     * emptiness check.
     */
    private void setMyCommissionData(PerformanceAndCommissionBean data) {

        if (data != null) {
            if (dialog == null) {
                dialog = new CommissionDescriptionDialog(this);
                dialog.setData(data.getCommissionCalculateTips(), data.getServerCommissionTips(),
                        data.getSpreadCommissionTips(), data.getMemberCommissionTips());
            }

            openOutLineCommission = data.getIsOpenOutlineCommission();
            if (StringUtils.isEmpty(data.getEnableWithdrawCommission() + "")) {
                setSubmitState(false);
            } else {
                // Only an available amount of exactly zero disables withdrawing; for example, 0.01
                // enables the button and shows "0.01".
                if (Double.parseDouble(data.getEnableWithdrawCommission() + "") == 0) {
                    setSubmitState(false);
                } else {
                    setSubmitState(true);
                }
                canWithdrawCommissionTv.setText(df.format(data.getEnableWithdrawCommission()));
            }

            if (!StringUtils.isEmpty(data.getTotalWithdrawCommission() + "")) {
                totalCommissionTv.setText(df.format(data.getTotalWithdrawCommission()));
            }

            if (!StringUtils.isEmpty(data.getFrozenWithdrawCommission() + "")) {
                waitSettleCommissionTv.setText(df.format(data.getFrozenWithdrawCommission()));
            }

            // Tip texts are prefixed with ". " and left as they are in the layout when the
            // response gives none.
            if (!StringUtils.isEmpty(data.getBusinessWithdrawCommissionTips())) {
                ((TextView) findViewById(R.id.tv_tips2)).setText(". " + data.getBusinessWithdrawCommissionTips());
            }
            if (!StringUtils.isEmpty(data.getWithdrawCommissionTips())) {
                ((TextView) findViewById(R.id.tv_tips1)).setText(". " + data.getWithdrawCommissionTips());
            }
        }
    }

    /**
     * The back, record and help icons all go to this activity's onClick.
     */
    private void initTopBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的佣金");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_iv_button)).setImageResource(R.drawable.ic_record_menu);
        findViewById(R.id.right_iv_button).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_sub_iv_button)).setImageResource(R.drawable.ic_prompt_black);
        findViewById(R.id.right_sub_iv_button).setOnClickListener(this);
    }

    /**
     * The dialog is shown before setContentView is called on its window, and the confirm button
     * opens bank card binding with the current model.
     */
    private void showAddCardDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_bindbankcard);
        TextView confirmBtn = (TextView) window.findViewById(R.id.btn_yes);
        TextView cancelBtn = (TextView) window.findViewById(R.id.btn_no);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ModularNavigator.toBindBankCard(MyCommissionActivity.this, model);
                alertDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.can_withdraw_commission_tips:
                // Logs the analytics event even when data has not loaded yet.
                MobclickAgent.onEvent(this, "MyPerformanceCanWithdrawalsEvent");
                // data may not be loaded yet
                if (model == null) {
                    break;
                }
                // Joins the general and member withdrawal rules on two lines when member rules
                // exist, and otherwise shows only the general rules.
                if (!StringUtils.isEmpty(model.getMemberWithdrawCommissionTips())) {
                    showRuleDialog(model.getEnableWithdrawCommissionTips() + "\n" + model.getMemberWithdrawCommissionTips());
                } else {
                    showRuleDialog(model.getEnableWithdrawCommissionTips());
                }
                break;
            case R.id.total_withdraw_ll:
                startActivity(new Intent(this, WithdrawDepositLogActivity.class), false);
                break;
            case R.id.wait_settle_commission_ll:
                // The record screen gets 1, 1 here, but 0, 0 from the top-bar record icon.
                ModularNavigator.toCommissionRecord(this, 1, 1, openOutLineCommission);
                break;
            case R.id.wait_settle_commission_tips:
                MobclickAgent.onEvent(this, "MyPerformancePendingSettlementEvent");
                // data may not be loaded yet
                if (model == null) {
                    break;
                }
                showRuleDialog(model.getFrozenWithdrawCommissionTips());
                break;
            case R.id.withdraw_btn:
                // Stops here with a toast because analyzeWithdraw reads model with no null check
                // of its own.
                if (model == null) {
                    showToast("导购佣金数据错误");
                    return;
                }
                analyzeWithdraw();
                break;

            case R.id.right_iv_button:
                ModularNavigator.toCommissionRecord(this, 0, 0, openOutLineCommission);
                break;

            case R.id.right_sub_iv_button:
                // Does nothing until the first successful response has created the dialog.
                if (dialog != null)
                    dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning OK from bank binding, requested with code 1 in showWithdrawSingleDialog, goes
        // straight to a bank-card withdrawal.
        if (requestCode == Request_Bank && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, WithdrawNewActivity.class);
            intent.putExtra("method", 2);
            startActivity(intent);
        } else if (requestCode == Request_Method && resultCode == RESULT_OK) {
            if (data != null) {
                int method = data.getIntExtra("method", 0);
                // A method of 0 or a missing extra means nothing was picked, so no screen opens.
                if (method != 0) {
                    Intent intent = new Intent(this, WithdrawNewActivity.class);
                    intent.putExtra("method", method);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Each call makes a new dialog that closes on its single confirm button.
     */
    private void showRuleDialog(String msg) {
        final CommentTipDialog commentTipDialog = new CommentTipDialog(this, 1);
        commentTipDialog.setConfirmText("我知道了");
        commentTipDialog.setContent(msg);
        commentTipDialog.show();
        commentTipDialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {
            @Override
            public void commonDialogClick(View v) {
                commentTipDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order, and the first match wins. If the backend's withdrawMethod is 1 or 2 and
     * that channel is enabled, it is used whatever the binding state. For example, withdrawMethod
     * 1 with bank enabled opens method 2 even if no card is bound.
     */
    private void analyzeWithdraw() {
        //后台设置提现方式
        if (model.getWithdrawMethod() == 1 && model.getIsEnableBankWithdraw() == 1) {//储蓄卡提现
            Intent intent = new Intent(this, WithdrawNewActivity.class);
            intent.putExtra("method", 2);
            startActivity(intent);

        } else if (model.getWithdrawMethod() == 2 && model.getIsEnableWechatWithdraw() == 1) {//微信提现
            Intent intent = new Intent(this, WithdrawNewActivity.class);
            intent.putExtra("method", 1);
            startActivity(intent);

        } else if (model.getIsEnableBankWithdraw() == 1 && model.getIsEnableWechatWithdraw() == 1) {
            //两种方式都支持
            //1.已绑定银行和微信 2.绑定其中一个 3.都没绑定
            //如果都绑定了微信优先
            if (model.getIsBindWechatInfo() == 1) {
                Intent intent = new Intent(this, WithdrawNewActivity.class);
                intent.putExtra("method", 1);
                startActivity(intent);
            } else if (model.getIsBindBank() == 1) {
                Intent intent = new Intent(this, WithdrawNewActivity.class);
                intent.putExtra("method", 2);
                startActivity(intent);
            } else {
                startActivityForResult(new Intent(this, WithdrawMethodActivity.class), Request_Method);
            }
        } else if (model.getIsEnableBankWithdraw() == 1) {//当前只支持银行
            if (model.getIsBindBank() == 1) {
                Intent intent = new Intent(this, WithdrawNewActivity.class);
                intent.putExtra("method", 2);
                startActivity(intent);
            } else {
                showWithdrawSingleDialog(2);
            }
        } else if (model.getIsEnableWechatWithdraw() == 1) {
            if (model.getIsBindWechatInfo() == 1) {
                Intent intent = new Intent(this, WithdrawNewActivity.class);
                intent.putExtra("method", 1);
                startActivity(intent);
            } else {
                showWithdrawSingleDialog(1);
            }
        } else {
            showToast("商家未配置提现方式");
        }
    }

    /**
     * For type 1, confirming opens the WeChat bind dialog; any other value starts bank card
     * binding.
     */
    private void showWithdrawSingleDialog(final int type) {//type,1.绑定微信，2.绑定银行卡
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_withdraw_single_prompt) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm_btn:
                        if (type == 1) {
                            showWechatBindDialog();
                        } else {
                            // The literal request code 1 equals Request_Bank, so the result is
                            // handled in onActivityResult as a finished bank binding.
                            startActivityForResult(new Intent(MyCommissionActivity.this, BindBankCardActivity.class), 1);
                        }
                        dismiss();
                        break;
                    case R.id.cancel_btn:
                        dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
                ViewStyler.getInstance().applyLightTextBorder(cancelBtn);
                Button okBtn = (Button) findViewById(R.id.confirm_btn);
                okBtn.setOnClickListener(this);
                cancelBtn.setOnClickListener(this);
                if (type == 1) {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现到微信功能，需要先到微信授权绑定");
                    okBtn.setText("去授权");
                } else {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现功能，需要添加一张支持提现的储蓄卡");
                    okBtn.setText("添加储蓄卡");
                }
            }
        };
        // init is called before show so initView can set the title and button text for the given
        // type.
        dialog.init();
        dialog.show();
    }

    private void showWechatBindDialog() {
        // The bind dialog is created once and reused on later taps, and onDestroy dismisses it.
        if (mBindDialog == null)
            mBindDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    binWechat = true;

                }
            });

        mBindDialog.show();
    }

}
