/*
 * Shows the guider's offline performance for the current month as text rows. initData computes a
 * date range from the 1st of the month to today and starts two presenter requests with it. The
 * totals request is answered through showAchievementDetailData, which adds three rows. The
 * order-list request is answered through showLineArchievementData, which adds the order count.
 * Rows appear in the order the answers arrive.
 */
package app.valrelin.view.achievement;

import app.valrelin.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.model.javabean.achievement.LineAchievementBean;
import app.valrelin.presenter.achievement.AchievementDetailContract;
import app.valrelin.presenter.achievement.AchievementDetailPresenter;
import app.valrelin.presenter.achievement.LineAchievementContract;
import app.valrelin.presenter.achievement.LineAchievementPresenter;
import app.valrelin.presenter.achievement.OnLineAchievementContract;
import app.valrelin.presenter.achievement.OnLineAchievementPresenter;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 我的业绩：本月线下业绩汇总与线下订单数（线上业绩没有接口）。
 */
public class MyPerformanceActivity extends PlainListActivity implements AchievementDetailContract.View,
        LineAchievementContract.View, OnLineAchievementContract.View {

    /** 账户类型：0 导购本人 */
    private static final String ACCOUNT_TYPE = "0";

    @Override
    protected String getScreenTitle() {
        return "我的业绩";
    }

    @Override
    public void initData() {
        new OnLineAchievementPresenter(this);
        // Dates are sent as yyyy-MM-dd text; Locale.CHINA fixes the digits and layout whatever the
        // device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String endTime = format.format(calendar.getTime());
        // Setting day 1 on the same Calendar gives the start of the month. Example: on the 17th,
        // endTime is the 17th and startTime is the 1st of the same month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = format.format(calendar.getTime());
        new AchievementDetailPresenter(this).getGuiderOutlineAchievementDetail(ACCOUNT_TYPE, startTime, endTime);
        // 参数依次传到 ApiClient.getGuiderOutlineAchievementList(currentPage, pageSize, accountType, ordersItemsNum, startTime, endTime)
        new LineAchievementPresenter(this).gtGuiderOutlineArchievementList("1", "20", ACCOUNT_TYPE, "0", startTime, endTime);
    }

    @Override
    public void showAchievementDetailData(AchievementDetailBean data) {
        // Values are added exactly as the bean returns them, with no number formatting.
        addRow("本月线下业绩(元)：" + data.getTotalFee(), null);
        addRow("本月线下佣金(元)：" + data.getTotalCommission(), null);
        addRow("订单数：" + data.getOrderNum() + "　商品件数：" + data.getItemNum(), null);
    }

    @Override
    public void showLineArchievementData(LineAchievementBean data) {
        addRow("线下订单：共 " + data.getTotal() + " 笔", null);
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }
}
