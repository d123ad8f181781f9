package app.valrelin.view.commission;

import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The withdraw screen: the withdrawable amount and account, then the result of a WeChat or bank-card withdrawal.
 */
public interface WithdrawNewContract {
	interface View extends MvpView {
		void getWithdrawCommissionInfoFinish(WithdrawCommissionInfoBean bean);

		void submitWechatWithdrawCommissionFinish(String submitTips, String commissionEnterTips);

		void submitWechatWithdrawCommissionError();

		void submitWithdrawCommissionFinish();

		void submitWithdrawCommissionError(String message);
	}
}
