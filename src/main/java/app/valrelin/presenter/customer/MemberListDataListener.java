/*
 * Callback through which a loaded page of members and its counts, or a failure, is handed to its
 * receiver.
 */
package app.valrelin.presenter.customer;

import app.valrelin.model.javabean.customer.CustomerBean;

import java.util.List;

public interface MemberListDataListener {
    void showMember(List<CustomerBean> list, int todayAddNum, int latestSevenDayAddNum, int count);

    void showError();
}
