package app.valrelin.presenter.customer;

import android.app.Activity;

/**
 * 会员管理列表相关业务逻辑
 */
interface MemberListContract {
    /**
     * 获取最新7天会员的列表
     * @param activity 当前Activity
     * @param pageNum 页码
     * @param pageSize 一页有几条数据
     */
    void getLatestSevenDayCustomerList(Activity activity, int pageNum, int pageSize);
}
