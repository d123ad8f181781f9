/*
 * Loads data for the guider's notification screen and reports it to the view. It handles three
 * jobs: a paged list of remind messages, one customer's details looked up from an IM target id,
 * and deleting one remind record. Every request uses AppConfig.currentGuider's id. Paging values
 * come from the base presenter's getIndexPage and getPageSize.
 */
package app.valrelin.view.message;

import android.content.Context;

import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.LogUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationContract.View> {
	public NotificationPresenter(Context context) {
		super(context);
	}

	/**
	 * load remind tips of guider
	 */
	public void loadRemindTips(boolean needShowLoading) {
		// The loading indicator is shown only on request, but both onSuccess and onFailure call
		// hideLoading.
		if (needShowLoading) {
			showLoading();
		}
		ApiClient.getInstance().getRemindMessages(AppConfig.currentGuider.getGuiderId(), getIndexPage(), getPageSize(), new ResponseHandler(context, true, true) {
			@Override
			public void onSuccess(ResponseData response) throws Exception {
				// The list is read from the "msgList" field, and the total count from the response
				// is passed along for paging.
				List<GuiderMessageRemindBean> guiderTips = GsonUtils.getGson().listFromJson(response.getString("msgList"), GuiderMessageRemindBean.class);
				// needShowLoading is passed to the view unchanged.
				getView().getGuiderTips(guiderTips, response.getTotalCount(), needShowLoading);

				hideLoading();
			}

			@Override
			public void onFailure(int statusCode) {
				hideLoading();
			}

			@Override
			public void onError(ResponseData errorResponse) {
				super.onError(errorResponse);
				// The response's error message is forwarded to the view after the default
				// handling.
				getView().onRequestError(errorResponse.getErrorMessage());
			}
		});
	}

	/**
	 * load customer for activity's remind type
	 */
	public void loadCustomerInfo(String targetId){
		LogUtils.debug("im", targetId + "");
		// The id is taken from the second "_" part: "ldy_12" gives "12", "a_b_c" gives "b", and a
		// value with no "_" leaves tempId null.
		final String[] targetArray = targetId.split("_");
		String tempId = null;

		if (targetArray != null && targetArray.length > 1) {
			tempId = targetArray[1];
		}

		// only a numeric id is used
		String numericId = "";
		// parseInt throws on null, on non-numeric text and on values outside int range. The
		// exception is caught, numericId stays empty, and the method returns below without a
		// request.
		try {
			Integer.parseInt(tempId);
			numericId = tempId;
		} catch (Exception e) {

		}

		// An id of "0" is skipped as well.
		if (StringUtils.isEmpty(numericId) || "0".equals(numericId)) {
			return;
		}

		// Final copy for the callbacks; after the check above it equals numericId.
		final String customerId = tempId;

		int guideId = AppConfig.currentGuider.getGuiderId();
		ApiClient.getInstance().getCustomerInfo(guideId, numericId, new ResponseHandler(context, false, false) {
			@Override
			public void onSuccess(ResponseData response) throws Exception {
				// Fields are read one by one from the reply and copied into a new bean instead of
				// parsing the whole body.
				String picUrl = response.getString("picUrl");
				String nickName = response.getString("nickName");
				String mobileNum = response.getString("mobile");
				double distance = response.getDouble("distance");
				int isBelongGuiderCustomer = response.getInt("isBelongGuiderCustomer");
				String svipLabel = response.getString("svipLabel");

				CustomerBean customerBean = new CustomerBean();
				customerBean.setCustomerId(customerId);
				customerBean.setPortrait(picUrl);
				customerBean.setNickName(nickName);
				customerBean.setDistance(distance);
				customerBean.setMobile(mobileNum);
				customerBean.setIsBelongGuiderCustomer(isBelongGuiderCustomer);
				customerBean.setSvipLabel(svipLabel);
				getView().afterSuccess(customerBean);
			}

			@Override
			public void onFailure(int statusCode) {
				// On failure the view still gets a bean with the id, a fixed nickname and 0 as the
				// belong flag, through afterFail.
				CustomerBean customerBean = new CustomerBean();
				customerBean.setCustomerId(customerId);
				customerBean.setNickName("游客");
				customerBean.setIsBelongGuiderCustomer(0);
				getView().afterFail(customerBean);
			}
		});
	}

	public void deleteRemindMessage(final GuiderMessageRemindBean remindMessage, final int position){
		// A null message sends "0" as the record id; the guider id is sent as a string.
		ApiClient.getInstance().deleteRemindMessage(AppConfig.currentGuider.getGuiderId() + "",
				remindMessage == null ? "0" : NumberUtil.formatNumber(remindMessage.getRecordId()) + "",
				new ResponseHandler(context) {
					@Override
					public void onSuccess(ResponseData response) throws Exception {
						// The view gets the original message, its list position and the reply's
						// "Message" value.
						getView().deleteMessage(remindMessage, position, response.getValue("Message"));
					}

					// A failed delete leaves the view unchanged.
					@Override
					public void onFailure(int statusCode) {

					}
				});
	}

	@Override
	public void destroy() {

	}
}
