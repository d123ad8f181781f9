/*
 * Declares the view callbacks for withdrawal records: a loaded page with its refresh flag, and a
 * load failure.
 */
package app.valrelin.view.commission;

import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class WithdrawDepositContract {
	interface View extends MvpView {
		void getWithdrawRecordList(boolean isRefresh,WithdrawDepositLogBean bean);

		void getWithdrawRecordFail();
	}
}
