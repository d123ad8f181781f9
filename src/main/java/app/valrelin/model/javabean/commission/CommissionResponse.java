/*
 * Holds a guide's commission summary as received: the commission amounts and their display tip
 * texts are all kept as strings, next to a list of per-member commission rows and a list of
 * orders. Only a few values are converted when read. getTotal turns the total string into an int
 * through NumberUtil. Each GuidePayMemberCommission row converts its status and promoter type the
 * same way. Every setter stores its argument unchanged, so the list getters return the same list
 * reference that was set.
 */
package app.valrelin.model.javabean.commission;

import app.valrelin.model.javabean.order.OrderBean;

import com.u1city.androidframe.common.number.NumberUtil;

import java.util.List;

public class CommissionResponse {

    /** 导购总收益 */
    private String totalCommission;
    // 可提现收益
    private String totalOutlineCommission;
    // 线上可提现佣金
    private String totalOnlineCommission;
    //本月累计佣金结算
    private String guidePayMemberCommission;

    /**
     * Per-member commission rows, each a GuidePayMemberCommission; the field stays null until
     * setGuidePayMemberCommissionList is called.
     */
    private List<GuidePayMemberCommission> guidePayMemberCommissionList;

    /**
     * Orders that go with this commission response; the getter returns this same reference, so
     * changes to the returned list change this object.
     */
    private List<OrderBean> orderList;

    /**
     * Kept in string form; callers only see it as an int through getTotal, while the setter still
     * takes the string.
     */
    private String total;

    // 可提现收益提示文字
    private String totalOutlineCommissionTips;
    // 线上可提现文字
    private String totalOnlineCommissionTips;
    // 总收益提示文字
    private String totalCommissionTips;
    // 可提现收益文字
    private String enableWithdrawCommissionTips;
    // 已提现收益文字
    private String withdrawCommissionTips;
    // 冻结佣金文字
    private String frozenWithdrawCommissionTips;

    public String getGuidePayMemberCommission() {
        return guidePayMemberCommission;
    }

    public void setGuidePayMemberCommission(String guidePayMemberCommission) {
        this.guidePayMemberCommission = guidePayMemberCommission;
    }

    public List<GuidePayMemberCommission> getGuidePayMemberCommissionList() {
        return guidePayMemberCommissionList;
    }

    public void setGuidePayMemberCommissionList(List<GuidePayMemberCommission> guidePayMemberCommissionList) {
        this.guidePayMemberCommissionList = guidePayMemberCommissionList;
    }

    /**
     * Converts on every call through NumberUtil.toInt rather than caching, so the result follows
     * the latest string passed to setTotal.
     */
    public int getTotal() {
        return NumberUtil.toInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEnableWithdrawCommissionTips() {
        return enableWithdrawCommissionTips;
    }

    public void setEnableWithdrawCommissionTips(String enableWithdrawCommissionTips) {
        this.enableWithdrawCommissionTips = enableWithdrawCommissionTips;
    }

    public String getTotalOutlineCommissionTips() {
        return totalOutlineCommissionTips;
    }

    public void setTotalOutlineCommissionTips(String totalOutlineCommissionTips) {
        this.totalOutlineCommissionTips = totalOutlineCommissionTips;
    }

    public String getTotalCommissionTips() {
        return totalCommissionTips;
    }

    public void setTotalCommissionTips(String totalCommissionTips) {
        this.totalCommissionTips = totalCommissionTips;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getTotalOutlineCommission() {
        return totalOutlineCommission;
    }

    public void setTotalOutlineCommission(String totalOutlineCommission) {
        this.totalOutlineCommission = totalOutlineCommission;
    }

    public String getTotalOnlineCommissionTips() {
        return totalOnlineCommissionTips;
    }

    public void setTotalOnlineCommissionTips(String totalOnlineCommissionTips) {
        this.totalOnlineCommissionTips = totalOnlineCommissionTips;
    }

    public List<OrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderBean> orderList) {
        this.orderList = orderList;
    }

    public String getFrozenWithdrawCommissionTips() {
        return frozenWithdrawCommissionTips;
    }

    public void setFrozenWithdrawCommissionTips(String frozenWithdrawCommissionTips) {
        this.frozenWithdrawCommissionTips = frozenWithdrawCommissionTips;
    }

    public String getTotalOnlineCommission() {
        return totalOnlineCommission;
    }

    public void setTotalOnlineCommission(String totalOnlineCommission) {
        this.totalOnlineCommission = totalOnlineCommission;
    }

    public String getWithdrawCommissionTips() {
        return withdrawCommissionTips;
    }

    public void setWithdrawCommissionTips(String withdrawCommissionTips) {
        this.withdrawCommissionTips = withdrawCommissionTips;
    }

    /**
     * Static nested class, so a row can be built on its own without a CommissionResponse instance.
     * Every value arrives as a string, and only status and promoterType are converted on read.
     */
    public static class GuidePayMemberCommission{
        private String avatarUrl;//领取人头像
        private String agentName;//领取人名字
        private String phone;//支付人手机
        private String payPhone;//购买人手机
        private String commission;//佣金收益
        private String created;//时间
        private String status;//是浮动佣金
        private String promoterType;//导购类型；导购类型(1-线上订单,2-线上转线下)

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPayPhone() {
            return payPhone;
        }

        public void setPayPhone(String payPhone) {
            this.payPhone = payPhone;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        /**
         * The stored text is kept raw and is converted with NumberUtil.toInt on each read, so the
         * setter takes a String while the getter returns an int.
         */
        public int getStatus() {
            return NumberUtil.toInt(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Passes 1 as the default argument of toIntOrDefault; in the field's own comment, 1 is the
         * online-order code and 2 is online-to-offline.
         */
        public int getPromoterType() {
            return NumberUtil.toIntOrDefault(1, promoterType);
        }

        public void setPromoterType(String promoterType) {
            this.promoterType = promoterType;
        }
    }
}
