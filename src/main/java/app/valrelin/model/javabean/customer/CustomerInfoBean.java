/*
 * Carries the detail view of one customer as received. Every value except the two lists is kept as
 * a String and returned unchanged. The lists hold the customer's tags and dated remarks, and each
 * remark is an instance of the inner CustomerRemark class. Only getIsServiceGuider interprets its
 * value. The blacklist field has two getter/setter pairs that read and write the same string.
 */
package app.valrelin.model.javabean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 用户信息
 */
public class CustomerInfoBean {

    // 客户id
    private String customerId;

    // 头像
    private String picUrl;

    // 客户姓名
    private String customerName;

    // 标签
    private List<CustomerTagBean> tagList;

    // 本月消费额
    private String mconsumeptotal;

    // 总消费额
    private String consumetotal;

    // 订单数
    private String ordernum;

    // 维护该客户信息或订单产生的时间
    private String recentLoginTime;

    // 电话
    private String mobile;

    // 昵称
    private String nickName;

    // 性别
    private String sex;

    // 客户成交类型
    private String memberType;

    // 备注
    private String remark;

    // 客户建立日期
    private String customerCreated;

    // 当前等级
    private String currentVIPLevel;

    // 历史等级
    private String maxVIPLevel;

    // 距离
    private String distance;

    // 是否已申请更新资料
    private String isApplyUpdating;

    /**
     * A single remark and its time kept at top level, separate from customerRemarkList, which
     * holds several dated remark entries.
     */
    private String customerRemark;

    private String customerRemarkTime;

    // 发说说单独修改备注返回列表信息
    private String totalCustomerRemark;

    // 备注信息列表
    private List<CustomerRemark> customerRemarkList;

    // 积分总数
    private String totalPointNum;

    // 优惠券总数
    private String totalCouponNum;

    // 是否是服务型导购
    private String isServiceGuider;

    //是否拉黑
    private String isCommentBlack;

    // 所在店铺id
    private String storeId;
    // 所在店铺名称
    private String storeName;

    // 用户类型
    private String isServiceType;
    private String isPromoteType;

    // SVIP标签
    private String svipLabel;
    // 账户余额
    private String accountAmount;
    //是否开通钱包 0：没有开通账号  1：开通账户
    private String isOpenWallet;

    public String getIsServiceType() {
        return isServiceType;
    }

    public void setIsServiceType(String isServiceType) {
        this.isServiceType = isServiceType;
    }

    public String getIsPromoteType() {
        return isPromoteType;
    }

    public void setIsPromoteType(String isPromoteType) {
        this.isPromoteType = isPromoteType;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * True only for the exact string "1"; null, "0" or "true" give false. Calling equals on the
     * literal keeps a null field from throwing.
     */
    public boolean getIsServiceGuider() {
        return "1".equals(isServiceGuider);
    }

    public void setIsServiceGuider(String isServiceGuider) {
        this.isServiceGuider = isServiceGuider;
    }

    /**
     * Despite its boolean-style name, it returns the raw string, the same value as
     * getIsCommentBlack.
     */
    public String isCommentBlack() {
        return isCommentBlack;
    }

    /**
     * Writes the same field as setIsCommentBlack, so whichever of the two is called last decides
     * the value.
     */
    public void setCommentBlack(String commentBlack) {
        isCommentBlack = commentBlack;
    }

    public String getTotalPointNum() {
        return totalPointNum;
    }

    public void setTotalPointNum(String totalPointNum) {
        this.totalPointNum = totalPointNum;
    }

    public String getTotalCouponNum() {
        return totalCouponNum;
    }

    public void setTotalCouponNum(String totalCouponNum) {
        this.totalCouponNum = totalCouponNum;
    }

    /**
     * Returns the list reference that was set, or null if nothing was set.
     */
    public List<CustomerRemark> getCustomerRemarkList() {
        return customerRemarkList;
    }

    public void setCustomerRemarkList(List<CustomerRemark> customerRemarkList) {
        this.customerRemarkList = customerRemarkList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CustomerInfoBean; code
     * outside this class must create one as outer.new CustomerRemark().
     */
    public class CustomerRemark implements Serializable{
        // 备注
        private String customerRemark;
        // 创建备注的日期
        private String customerRemarkTime;

        public String getCustomerRemark() {
            return customerRemark;
        }

        public void setCustomerRemark(String customerRemark) {
            this.customerRemark = customerRemark;
        }

        public String getCustomerRemarkTime() {
            return customerRemarkTime;
        }

        public void setCustomerRemarkTime(String customerRemarkTime) {
            this.customerRemarkTime = customerRemarkTime;
        }
    }

    public String getTotalCustomerRemark() {
        return totalCustomerRemark;
    }

    public void setTotalCustomerRemark(String totalCustomerRemark) {
        this.totalCustomerRemark = totalCustomerRemark;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<CustomerTagBean> getTagList() {
        return tagList;
    }

    /**
     * Stores the caller's list as is; getTagList then returns that same list.
     */
    public void setTagList(List<CustomerTagBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * Kept as text here, while CustomerBean holds the same-named value also as a plain string.
     */
    public String getMconsumeptotal() {
        return mconsumeptotal;
    }

    public void setMconsumeptotal(String mconsumeptotal) {
        this.mconsumeptotal = mconsumeptotal;
    }

    public String getConsumetotal() {
        return consumetotal;
    }

    public void setConsumetotal(String consumetotal) {
        this.consumetotal = consumetotal;
    }

    /**
     * Returned as text, whereas CustomerBean.getOrderNum parses its count into an int.
     */
    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getRecentLoginTime() {
        return recentLoginTime;
    }

    public void setRecentLoginTime(String recentLoginTime) {
        this.recentLoginTime = recentLoginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerCreated() {
        return customerCreated;
    }

    public void setCustomerCreated(String customerCreated) {
        this.customerCreated = customerCreated;
    }

    public String getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public void setCurrentVIPLevel(String currentVIPLevel) {
        this.currentVIPLevel = currentVIPLevel;
    }

    public String getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public void setMaxVIPLevel(String maxVIPLevel) {
        this.maxVIPLevel = maxVIPLevel;
    }

    /**
     * Returned as the raw string, whereas CustomerBean.getDistance parses its distance into a
     * double.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsApplyUpdating() {
        return isApplyUpdating;
    }

    public void setIsApplyUpdating(String isApplyUpdating) {
        this.isApplyUpdating = isApplyUpdating;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public String getCustomerRemarkTime() {
        return customerRemarkTime;
    }

    public void setCustomerRemarkTime(String customerRemarkTime) {
        this.customerRemarkTime = customerRemarkTime;
    }

    /**
     * Returns the same string as isCommentBlack().
     */
    public String getIsCommentBlack() {
        return isCommentBlack;
    }

    public void setIsCommentBlack(String isCommentBlack) {
        this.isCommentBlack = isCommentBlack;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getIsOpenWallet() {
        return isOpenWallet;
    }

    /**
     * Stores the value unchanged; "1" and "0" are the two values listed for this field.
     */
    public void setIsOpenWallet(String isOpenWallet) {
        this.isOpenWallet = isOpenWallet;
    }
}
