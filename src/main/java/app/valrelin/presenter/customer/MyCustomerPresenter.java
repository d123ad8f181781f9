/*
 * Presenter for the customer list screens. The two list queries and the spread list request pages
 * using the page index and size held by BasePresenter, and they hand parsed results to the view
 * together with the caller's loadMore flag. Two further queries fetch filter options and report
 * them through the ViewSub side of the view. Every onFailure handler is empty, so the view hears
 * nothing when a request fails.
 */
package app.valrelin.presenter.customer;

import android.content.Context;

import app.valrelin.contract.customer.MyCustomerContract;
import app.valrelin.model.bean.CustomerListBean2;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.EasyAgentbyConditionListBean;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.model.modelWork.customer.MyCustomerModel;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.common.json.JsonParser;
import com.u1city.androidframe.framework.BasePresenter;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

public class MyCustomerPresenter extends BasePresenter implements MyCustomerContract.Presenter {
    private Context context;
    private MyCustomerContract.View view;
    private MyCustomerModel model;

    /**
     * The model is created here, and the context is reused for every response handler.
     */
    public MyCustomerPresenter(Context context, MyCustomerContract.View view) {
        this.context = context;
        this.view = view;
        model = new MyCustomerModel();
    }

    @Override
    public void getGuiderCustomerList(int pageStart, String search, int order, int pageNum, final boolean loadMore) {
        // When loadMore is true, the page index is reset to 1 before the request. Otherwise the
        // stored index is sent, and this method does not advance it.
        if (loadMore) {
            setPageIndex(1);
        }
        model.getGuiderCustomerList(pageStart, search, order, pageNum, getPageIndex(), getPageSize(), new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                // Only responses flagged as successful reach the view; others are dropped
                // silently. loadMore is passed through unchanged with the result.
                if (responseData.isSuccess()) {
                    CustomerListBean2 customerListBean = new CustomerListBean2(responseData);
                    view.showCustomerList(customerListBean, loadMore);
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }
    @Override
    public void selectCustomerList(int pageStart, String search, int order, int pageNum, final boolean loadMore, String bindStatus,String identityType,String familyId,String customerType,String activationState,String wxFollow,String tagId) {
        if (loadMore) {
            setPageIndex(1);
        }
        // Takes the same paging steps as getGuiderCustomerList, adding the filter values in
        // parameter order.
        model.selectCustomerList(pageStart, search, order, pageNum, getPageIndex(), getPageSize(), bindStatus, identityType, familyId, customerType, activationState,wxFollow,tagId,new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                if (responseData.isSuccess()) {
                    CustomerListBean2 customerListBean = new CustomerListBean2(responseData);
                    view.showCustomerList(customerListBean, loadMore);
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    //获取导购员客户类型
    @Override
    public void getServiceCustomerTypeList(int type) {
        model.getServiceCustomerTypeList(type, new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                // The view must also implement MyCustomerContract.ViewSub, or the cast below
                // throws a ClassCastException when the response arrives.
                ServiceCustomerTypeListBean bean = new JsonParser<ServiceCustomerTypeListBean>().fromJson(responseData.getData(), ServiceCustomerTypeListBean.class);
                ((MyCustomerContract.ViewSub)view).getServiceCustomerTypeListSuccess(bean);
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    @Override
    public void selectEasyAgentByCondition(int type) {
        model.selectEasyAgentByCondition(type, new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                // Same ViewSub requirement as getServiceCustomerTypeList.
                EasyAgentbyConditionListBean bean = new JsonParser<EasyAgentbyConditionListBean>().fromJson(responseData.getData(), EasyAgentbyConditionListBean.class);
                ((MyCustomerContract.ViewSub)view).selectEasyAgentByConditionSuccess(bean);
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    @Override
    public void getSpreadCustomerList(int pageNum, final boolean loadMore) {
        // Unlike the other list methods, a call with loadMore false calls nextPage before the
        // request is sent.
        if (loadMore) {
            setPageIndex(1);
        } else {
            nextPage();
        }
        // This request goes straight to ApiClient instead of through MyCustomerModel, with the
        // handler cast to ResponseCallback.
        ApiClient.getInstance().getSpreadCustomerList(pageNum, getPageIndex(), getPageSize(), (ResponseCallback) new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                // Unlike the two list queries, this response is parsed without checking isSuccess.
                MyInvitationCustomerListBean spreadCustomerListBean = new JsonParser<MyInvitationCustomerListBean>().fromJson(responseData.getData(), MyInvitationCustomerListBean.class);
                view.getSpreadCustomerList(spreadCustomerListBean, loadMore);
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }
}
