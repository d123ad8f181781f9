package app.valrelin.view.order;

import app.valrelin.view.PlainListActivity;

/**
 * 会员订单
 */
public class OrdersActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "会员订单";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("暂无会员订单", null);
    }
}
