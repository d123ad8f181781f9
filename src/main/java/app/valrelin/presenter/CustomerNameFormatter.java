/*
 * Picks the name to show from up to three candidates, taking the first that is not empty. The
 * current guider's own name goes through the same chain with nickname, real name and mobile, in
 * that order.
 */
package app.valrelin.presenter;

import android.text.TextUtils;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.login.GuiderBean;

/**
 * 名称显示规则：会员显示 备注 > 姓名 > 昵称；导购显示 昵称 > 真实姓名 > 手机号。
 */
public class CustomerNameFormatter {

    /**
     * Arguments go highest priority first. TextUtils.isEmpty treats null and "" alike, so remark
     * "" and name "Li" gives "Li".
     */
    public static String format(String remark, String customerName, String nickName) {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (!TextUtils.isEmpty(customerName)) {
            return customerName;
        }
        // A null last candidate becomes "", so callers never get null.
        return nickName == null ? "" : nickName;
    }

    /** 当前导购的显示名 */
    public static String getDisplayName() {
        GuiderBean guider = AppConfig.currentGuider;
        // With no guider logged in the name is "".
        if (guider == null) {
            return "";
        }
        return format(guider.getGuiderNick(), guider.getGuiderRealName(), guider.getMobile());
    }

    /** 邀请人（当前导购）的名字 */
    public static String getInviterName() {
        return getDisplayName();
    }
}
