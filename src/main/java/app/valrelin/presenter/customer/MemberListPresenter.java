/*
 * Fetches one page of customers added in the last seven days through ApiClient. It passes the
 * parsed list, the today and seven-day add counts and the total to the listener set with
 * setDataListener.
 */
package app.valrelin.presenter.customer;

import android.app.Activity;

import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

public class MemberListPresenter implements MemberListContract{

    private MemberListDataListener dataListener;

    public void setDataListener(MemberListDataListener listener) {
        dataListener = listener;
    }

    @Override
    public void getLatestSevenDayCustomerList(Activity activity, int pageNum, int pageSize){
        ApiClient.getInstance().getLatestSevenDayCustomerList(pageNum, pageSize, new ResponseHandler(activity) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                // The list comes from the "guiderCustomerList" field of the response, and the
                // counts come from other fields of the same response.
                List<CustomerBean> list = new GsonParser<CustomerBean>().fromJsonList(responseData.getString("guiderCustomerList"), CustomerBean.class);
                // The listener is read only when the reply arrives; with none set at that moment,
                // the result is dropped.
                if (dataListener != null) {
                    dataListener.showMember(list, responseData.getInt("todayAddNum"), responseData.getInt("latestSevenDayAddNum")
                            , responseData.getTotal());
                }
            }

            @Override
            public void onFailure(int i) {
                // A failure gets the same null check and only triggers showError, with no status
                // code passed on.
                if (dataListener != null) {
                    dataListener.showError();
                }
            }
        });
    }
}
