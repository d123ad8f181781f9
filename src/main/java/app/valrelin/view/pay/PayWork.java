/*
 * Declares the data calls behind the payment screen and their callbacks: one pair reports the
 * loaded pay methods and one pair reports a pay-data submit. PayWorkImpl implements the calls, and
 * PayPresenter receives both kinds of callback.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.model.javabean.pay.PayModel;

import java.util.List;

public interface PayWork{

	void getPayDetail(Activity activity, String order, OnPayDetailCallBack callBack);

	void submitPayData(Activity activity, OnSubmitDataCallBack callBack);

	void cancel();

	interface OnPayDetailCallBack{

		void getPayDetailSuccess(List<PayModel> payModelList);

		void getPayDetailFail(String message);

	}

	interface OnSubmitDataCallBack{

		void submitSuccess();

		void submitFail(String message);

	}
}
