/*
 * Defines the two sides of the payment screen. The presenter loads an order's pay methods and
 * submits a payment. The view receives the method list or an error, and a submit result.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.presenter.liveShow.addcommodity.BasePresenter;
import app.valrelin.presenter.liveShow.addcommodity.BaseView;

import java.util.List;

public interface PayContract{

	interface Presenter extends BasePresenter{

		void getPayDetailList(Activity activity,String orderNo);
		void submitPay(String orderNo, int payType);
	}

	interface View extends BaseView<Presenter>{

		void getPayDetailSuccess(List<PayModel> payModelList);
		void getPayDetailError();

		void submitDataSuccess();


	}
}
