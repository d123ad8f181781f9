/*
 * Declares the view callbacks that receive the bank list response and the result of a bind
 * submission.
 */
package app.valrelin.view.commission;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseData;

public interface BindBankCardContract {
	interface View extends MvpView {
		void getAllBankListFinish(ResponseData response);
		void submitBindBankFinish(ResponseData responseData);
	}

}
