/*
 * Runs a search screen whose first row is an input box. A keyboard action calls selectCustomerList
 * on MyCustomerPresenter, and the presenter answers through showCustomerList. There, each result
 * row opens CustomerInfoNewActivity for its customer.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.contract.customer.MyCustomerContract;
import app.valrelin.core.AppConfig;
import app.valrelin.model.bean.CustomerListBean2;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.presenter.CustomerNameFormatter;
import app.valrelin.presenter.customer.MyCustomerPresenter;
import app.valrelin.view.PlainListActivity;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;

/**
 * 搜索顾客：按姓名、昵称、备注或手机号搜索当前服务类型（pref "customerServiceType"）的顾客，点一行打开详情。
 */
public class SearchCustomerActivity extends PlainListActivity implements MyCustomerContract.View {

    private EditText searchEt;
    private MyCustomerPresenter presenter;

    @Override
    protected String getScreenTitle() {
        return "搜索顾客";
    }

    @Override
    public void initView() {
        super.initView();
        searchEt = new EditText(this);
        searchEt.setHint("输入顾客姓名/昵称/手机号");
        searchEt.setSingleLine(true);
        // Shows a search key on the soft keyboard; the listener below runs a search for any editor
        // action and returns true to consume it.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        // The box becomes child 0 of content, and showCustomerList relies on that when it keeps
        // child 0.
        content.addView(searchEt);
    }

    @Override
    public void initData() {
        // This activity fills both constructor arguments, so results come back to showCustomerList
        // here.
        presenter = new MyCustomerPresenter(this, this);
    }

    private void search() {
        // The service type is read anew for each search, so a change saved elsewhere applies to
        // the next search; 0 is used when nothing is stored.
        int serviceType = SharedPrefUtils.getInt(this, "customerServiceType", 0);
        // The keyword is trimmed, so "  abc " searches for "abc"; the seven trailing filter
        // arguments are all null.
        presenter.selectCustomerList(AppConfig.currentGuider.getGuiderId(), searchEt.getText().toString().trim(), 0, serviceType, true,
                null, null, null, null, null, null, null);
    }

    @Override
    public void showCustomerList(CustomerListBean2 data, boolean refresh) {
        // The search box stays; the rows of the last search go.
        content.removeViews(1, content.getChildCount() - 1);
        // A null or empty list leaves a single placeholder row.
        if (data.getList() == null || data.getList().isEmpty()) {
            addRow("暂无顾客数据！", null);
        } else {
            for (final CustomerBean bean : data.getList()) {
                addRow(CustomerNameFormatter.format(bean.getRemark(), bean.getCustomerName(), bean.getNickName()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // customerId is passed as an Integer so that CustomerInfoNewActivity can
                        // read it with getIntExtra; nickName becomes that screen's title.
                        startActivity(new Intent(SearchCustomerActivity.this, CustomerInfoNewActivity.class)
                                .putExtra("nickName", bean.getNickName())
                                .putExtra("customerId", Integer.valueOf(bean.getCustomerId())));
                    }
                });
            }
        }
    }

    @Override
    public void getSpreadCustomerList(MyInvitationCustomerListBean data, boolean refresh) {
    }
}
