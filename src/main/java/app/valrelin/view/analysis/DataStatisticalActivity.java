/*
 * Fetches the guider's home figures once, in initView, and writes them as five rows when the
 * answer arrives. The money values are formatted to two decimals. The ranking is shown as a number
 * only when this month's total is above zero.
 */
package app.valrelin.view.analysis;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * 数据统计：首页接口（getGuiderHome）算好的导购本月业绩、佣金、排名与今日新会员数，一项一行。
 */
public class DataStatisticalActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "数据统计";
    }

    @Override
    public void initView() {
        super.initView();
        // The business id is stored as text on the current guider and converted with
        // NumberUtil.toInt for this call.
        ApiClient.getInstance().getGuiderHome(AppConfig.currentGuider.getGuiderId(), NumberUtil.toInt(AppConfig.currentGuider.getBusinessId()),
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        JSONObject home = new JSONObject(responseData.getResult());
                        // The pattern 0.00 always gives two decimals: 1234.5 becomes 1234.50, and
                        // a missing value, read as 0, becomes 0.00.
                        DecimalFormat df = new DecimalFormat("0.00");
                        double thisMonthTotalFee = home.optDouble("thisMonthTotalFee", 0);
                        addRow("本月业绩(元)：" + df.format(thisMonthTotalFee), null);
                        addRow("本月佣金(元)：" + df.format(home.optDouble("thisMonthCommission", 0)), null);
                        addRow("累计佣金(元)：" + df.format(home.optDouble("histroyCommission", 0)), null);
                        // With no sales this month the rank shows 暂无, even if the answer carries a
                        // rangking value. Key names such as histroyCommission and rangking are
                        // used exactly as the server sends them.
                        addRow("本月排名：" + (thisMonthTotalFee > 0 ? home.optInt("rangking") + "" : "暂无"), null);
                        addRow("今日新会员：" + home.optInt("customerTodayNum", 0), null);
                    }
                });
    }
}
