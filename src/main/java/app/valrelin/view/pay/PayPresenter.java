/*
 * Sits between PayActivity and PayWork. It forwards the method-list request to the work object and
 * relays the list or failure message to the view. It also turns a submit request into a PayHelper
 * payment for the chosen method.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.sdk.pay.PayHelper;

import java.util.List;

public class PayPresenter implements PayContract.Presenter,PayWork.OnPayDetailCallBack,PayWork.OnSubmitDataCallBack{

	private PayContract.View view;
	private PayWork payWork;

	public PayPresenter(PayContract.View

								view, PayWork payWork){
		this.view = view;
		this.payWork = payWork;
	}

	@Override
	public void start(){

	}

	@Override
	public void cancel(){
		payWork.cancel();
	}

	@Override
	public void getPayDetailList(Activity activity,String orderNo){
		payWork.getPayDetail(activity, orderNo,this);
	}

	@Override
	public void submitPay(String orderNo, int payType){

		// Only -1, 1 and 2 are handled; any other value leaves the switch without doing anything.
		switch (payType){
			case -1:
				// -1 is the activity's value for when no row has been tapped yet.
				view.showToast("请选择支付方式");
				break;
			case 1:
				startPay(1,orderNo);
				break;
			case 2:
				startPay(2,orderNo);
				break;
		}
	}

	@Override
	public void submitSuccess(){

	}

	@Override
	public void submitFail(String message){

	}

	@Override
	public void getPayDetailSuccess(List<PayModel> payModelList){
		view.getPayDetailSuccess(payModelList);
	}

	@Override
	public void getPayDetailFail(String message){
		view.showToast(message);
	}

	private PayHelper payHelper;
	/**
	 * The PayHelper is created once, on the first payment, from the view's activity, and reused
	 * for all later payments.
	 */
	void startPay(int payType,String orderNo){
		if(payHelper==null){
			payHelper = new PayHelper(view.getAct());
		}
		payHelper.pay(payType,orderNo);
	}
}
