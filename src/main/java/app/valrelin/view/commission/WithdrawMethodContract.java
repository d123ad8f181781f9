package app.valrelin.view.commission;

import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The withdraw method chooser: what is bound for each method.
 */
public interface WithdrawMethodContract {
	interface View extends MvpView {
		void getWithdrawCommissionInfoFinish(WithdrawCommissionInfoBean bean);
	}
}
