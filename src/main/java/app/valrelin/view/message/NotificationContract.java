/*
 * Callbacks the reminder screen gets: the reminder list, a request error, the customer found or
 * not for a reminder, and a deleted reminder with its row position and a message.
 */
package app.valrelin.view.message;

import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

/**
 * 消息提醒：提醒列表、提醒所属顾客、删除提醒。
 */
public interface NotificationContract {
    interface View extends MvpView {

        void getGuiderTips(List<GuiderMessageRemindBean> tips, int total, boolean needShowLoading);

        void onRequestError(String errorMessage);

        void afterSuccess(CustomerBean customer);

        void afterFail(CustomerBean customer);

        void deleteMessage(GuiderMessageRemindBean remindMessage, int position, String message);
    }
}
