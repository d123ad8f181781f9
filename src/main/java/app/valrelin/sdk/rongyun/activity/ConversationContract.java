/*
 * Declares the view callbacks the conversation presenter uses to deliver customer details, online
 * status and a fetched IM token.
 */
package app.valrelin.sdk.rongyun.activity;

import app.valrelin.model.javabean.customer.CustomerInfoBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface ConversationContract {
    interface View extends MvpView {

        void getCustomerInfo(CustomerInfoBean bean);

        void getIMPresenceStatus(String status);

        void regetToken(String token);
    }
}
