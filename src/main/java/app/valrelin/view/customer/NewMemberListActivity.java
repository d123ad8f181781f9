/*
 * Lists new members from MemberListPresenter, which answers through showMember or showError.
 */
package app.valrelin.view.customer;

import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.presenter.CustomerNameFormatter;
import app.valrelin.presenter.customer.MemberListDataListener;
import app.valrelin.presenter.customer.MemberListPresenter;
import app.valrelin.view.PlainListActivity;

import java.util.List;

/**
 * 新会员：今日与最近 7 天新增的会员，每页 20 个，末行“加载更多”取下一页。
 */
public class NewMemberListActivity extends PlainListActivity implements MemberListDataListener {

    @Override
    protected String getScreenTitle() {
        return "新会员";
    }

    @Override
    public void initData() {
        MemberListPresenter presenter = new MemberListPresenter();
        presenter.setDataListener(this);
        // Asks for page pageIndex with PAGE_SIZE entries; this activity is the listener, so the
        // reply comes to showMember.
        presenter.getLatestSevenDayCustomerList(this, pageIndex, PAGE_SIZE);
    }

    @Override
    public void showMember(List<CustomerBean> list, int todayAddNum, int latestSevenDayAddNum, int count) {
        if (pageIndex == 1) {
            content.removeAllViews();
            addRow("今日新增 " + todayAddNum + "　近7天新增 " + latestSevenDayAddNum, null);
            headerRows = 1;
        }
        for (CustomerBean bean : list) {
            addRow(CustomerNameFormatter.format(bean.getRemark(), bean.getCustomerName(), bean.getNickName()), null);
        }
        endPage("暂无新会员", count);
    }

    @Override
    public void showError() {
        // The error row is appended after any rows already shown.
        addRow("加载失败", null);
    }
}
