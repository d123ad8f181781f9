/*
 * Fetches an order's supported pay methods through ApiClient and reports them to a PayWork
 * callback as PayModel objects. Callers get one shared instance through getInstance.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

public class PayWorkImpl implements PayWork{

	/**
	 * volatile lets other threads see the fully built instance once the double null check in
	 * getInstance finds it set.
	 */
	private static volatile PayWorkImpl instance = null;

	public PayWorkImpl(){

	}

	public static PayWorkImpl getInstance(){
		if (instance == null){
			synchronized (PayWorkImpl.class){
				if (instance == null){
					instance = new PayWorkImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void getPayDetail(Activity activity, String order, final OnPayDetailCallBack callBack){
		ApiClient.getInstance()
				 .getPayMethodList(AppConfig.currentGuider.getGuiderId() + "", order, new ResponseHandler(activity){
					 @Override
					 public void onSuccess(ResponseData responseData) throws Exception{
						 GsonParser gsonParser = new GsonParser();
						 // The supportPayMethodList value of the response is parsed into a list of
						 // PayModel.
						 callBack.getPayDetailSuccess(gsonParser
								 .parseList(responseData.getValue("supportPayMethodList"), PayModel.class));
					 }

					 @Override
					 public void onError(int rt){
						 callBack.getPayDetailFail("");
					 }

					 @Override
					 public void onFailure(ResponseData responseData){
						 // The base handler's own failure handling runs first, and then the
						 // server's message is passed to the callback.
						 super.onFailure(responseData);
						 callBack.getPayDetailFail(responseData.getMessage());
					 }
				 });

	}

	@Override
	public void cancel(){

	}

	@Override
	public void submitPayData(Activity activity, OnSubmitDataCallBack callBack){

	}
}
