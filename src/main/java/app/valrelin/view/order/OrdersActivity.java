/*
 * Lists the guider's member orders one page at a time: each request asks the commission endpoint
 * for the current pageIndex, turns every returned order into a clickable text row, and then closes
 * the page with endPage.
 */
package app.valrelin.view.order;

import android.view.View;

import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.commission.CommissionResponse;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.text.DecimalFormat;

/**
 * 会员订单：导购的会员（线上）订单，每页 20 条，末行“加载更多”取下一页；点一单打开订单详情。
 */
public class OrdersActivity extends PlainListActivity {

    /**
     * Two fixed decimals, e.g. a payment of 12.5 shows as ¥12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected String getScreenTitle() {
        return "会员订单";
    }

    @Override
    public void initData() {
        // month 0 and year "0": every month; type 0 and commissionType 0: settled and pending alike
        ApiClient.getInstance().getOnlineCommissionList(AppConfig.currentGuider.getGuiderId(), 0, "0", PAGE_SIZE, pageIndex, 0, 0,
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // The result JSON is parsed into a CommissionResponse, whose order list
                        // supplies the rows.
                        CommissionResponse response = (CommissionResponse) new GsonParser().fromJson(responseData.getResult(), CommissionResponse.class);
                        for (final OrderBean order : response.getOrderList()) {
                            // Row text: order number and customer on the first line; payment,
                            // income status and creation date on the second.
                            addRow("订单号：" + order.getTid() + "　" + order.getCustomerName() + "\n¥" + df.format(order.getPayment()) + "　"
                                    + order.getIncomeStatus() + "　" + order.getCreateDate(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // order is final, so each row's listener opens the detail of
                                    // its own order.
                                    ModularNavigator.openOrderDetail(OrdersActivity.this, order);
                                }
                            });
                        }
                        endPage("暂无会员订单", responseData.getTotalNum());
                    }
                });
    }
}
