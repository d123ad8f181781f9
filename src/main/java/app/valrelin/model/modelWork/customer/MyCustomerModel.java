/*
 * Implements MyCustomerContract.Work by passing each call's arguments unchanged to the shared
 * ApiClient. Results come back only through the given ResponseHandler, and the class holds no
 * state of its own.
 */
package app.valrelin.model.modelWork.customer;

import app.valrelin.contract.customer.MyCustomerContract;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseHandler;

/**
 * The customer list's server calls (MyCustomerContract.Work): the paged and filtered list of the
 * guider's customers, and the counts shown in the filter panels.
 */
public class MyCustomerModel implements MyCustomerContract.Work {

    /**
     * All thirteen filters go through in the same order. Keep them in step with
     * ApiClient.selectCustomerList: several neighbouring parameters are Strings, so a swapped pair
     * would still compile and send the wrong filter.
     */
    @Override
    public void selectCustomerList(int guiderId, String keyword, int order, int serviceType, int pageIndex, int pageSize,
                                   String form, String svipLabel, String vipLabel, String sex, String monthMin,
                                   String monthMax, String tagIds, ResponseHandler handler) {
        ApiClient.getInstance().selectCustomerList(guiderId, keyword, order, serviceType, pageIndex, pageSize, form,
                svipLabel, vipLabel, sex, monthMin, monthMax, tagIds, handler);
    }

    @Override
    public void getServiceCustomerTypeList(int guiderId, ResponseHandler handler) {
        ApiClient.getInstance().getServiceCustomerTypeList(guiderId, handler);
    }

    /**
     * pageNum and pageIndex both go through as given; nothing here relates one to the other.
     */
    @Override
    public void getGuiderCustomerList(int guiderId, String keyword, int order, int pageNum, int pageIndex, int pageSize,
                                      ResponseHandler handler) {
        ApiClient.getInstance().getGuiderCustomerList(guiderId, keyword, order, pageNum, pageIndex, pageSize, handler);
    }

    /**
     * Only the guider id is sent; which agents match is decided inside the ApiClient call.
     */
    @Override
    public void selectEasyAgentByCondition(int guiderId, ResponseHandler handler) {
        ApiClient.getInstance().selectEasyAgentByCondition(guiderId, handler);
    }
}
