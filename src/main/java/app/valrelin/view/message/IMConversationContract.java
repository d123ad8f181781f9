/*
 * Callbacks the conversation list screen gets: the customers with their latest chat, or an error.
 */
package app.valrelin.view.message;

import app.valrelin.model.javabean.customer.CustomerBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

/**
 * 会话列表：每个会话对应的顾客（最后一条消息、时间、未读数）。
 */
public interface IMConversationContract {
    interface View extends MvpView {

        void getGuiderCustomerDetailInfo(List<CustomerBean> result);

        void onError();
    }
}
