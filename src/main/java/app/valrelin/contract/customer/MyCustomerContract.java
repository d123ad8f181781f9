/*
 * Defines the customer-list contract as four nested interfaces. A Presenter starts each request
 * from its flags and ids, a Work runs the data call and reports through a ResponseHandler, and a
 * View or ViewSub receives the resulting beans.
 */
package app.valrelin.contract.customer;

import app.valrelin.model.bean.CustomerListBean2;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.EasyAgentbyConditionListBean;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;

import com.u1city.module.common.ResponseHandler;

public class MyCustomerContract {
  public interface Presenter {


    void selectEasyAgentByCondition(int businessId);

    void getServiceCustomerTypeList(int businessId);

    void getGuiderCustomerList(int guiderId, String customerId, int businessId, int merchantId,
        boolean isShowProgress);

    /**
     * The refresh flag is passed back unchanged through View.getSpreadCustomerList, so the view
     * can tell a reload from an appended page.
     */
    void getSpreadCustomerList(int businessId, boolean refresh);

    /**
     * The Work counterpart takes pageIndex and relative instead of refresh, so paging state has to
     * be turned into page numbers between the two layers.
     */
    void selectCustomerList(int businessId,String nickName,int declarationStatus,int shareId,boolean refresh,
        String searchName, String cellphone, String provinceCode, String cityCode,
        String customerId, String businessType, String monthString);
  }

  public interface View {


    void getSpreadCustomerList(MyInvitationCustomerListBean data,boolean refresh);

    void showCustomerList(CustomerListBean2 data,boolean refresh);
  }

  /**
   * Extends View, so an implementer must also handle both list callbacks, not only the two results
   * below.
   */
  public interface ViewSub extends View {

    void selectEasyAgentByConditionSuccess(EasyAgentbyConditionListBean data);

    void getServiceCustomerTypeListSuccess(ServiceCustomerTypeListBean data);


  }

  public interface Work {

    //账户顾客
    void selectCustomerList(int businessId,String nickName,int declarationStatus,int shareId,int pageIndex,int relative,String searchName, String cellphone,
        String provinceCode, String cityCode, String customerId, String businessType,
        String monthString, ResponseHandler handler);

    void getServiceCustomerTypeList(int businessId, ResponseHandler handler);

    void getGuiderCustomerList(int businessId, String merchantId, int pageIndex, int pageSize,
        int id, int pageNumber, ResponseHandler handler);

    void selectEasyAgentByCondition(int businessId, ResponseHandler handler);
  }

}
