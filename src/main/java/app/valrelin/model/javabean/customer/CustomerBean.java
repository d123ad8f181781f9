/*
 * Models one customer row in the guide's message and customer lists, and stores nearly every value
 * as a String that its getter parses. Getters such as getId, getOrderNum or getMonthExpenditure
 * therefore throw when their string is null or not numeric. Setting the nickname or the remark
 * recomputes the index keys firstCharacter and namePy from the nickname's pinyin, and each key is
 * forced to one letter or '#'. The class is Parcelable: writeToParcel and the Parcel constructor
 * must list the fields in the same order, and any field outside that list is lost in transit.
 * getItemType sorts rows into three adapter view types by the time field.
 */
package app.valrelin.model.javabean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.system.DateUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.alphabeticalList.PinyinUtil;
import com.u1city.module.common.LogUtils;

import java.util.List;

/**
 * Function: 导购消息列表对象
 */
public class CustomerBean implements Parcelable, MultiItemEntity {

    // 用户头像
    private String portrait;

    // 未读消息个数
    private String massageCount;

    // 客户姓名
    private String nickName;

    // 客户id
    private String id;

    // 最后发言时间
    private String lastMesTime;

    // 最后发消息的内容
    private String lastContent;

    // 创建时间
    private String customerCreated;

    // 是否是商家搜索的手机精准用户
    private String isServiceType;
    // 是否是商家推荐的分享用户
    private String isPromoteType;

    // 用户标签组
    private List<CustomerTagBean> tagList;

    // 本月消费额
    private String monthExpenditure;

    // 总消费额
    private String totalExpenditure;

    // 该导购员服务该用户产生的订单总数
    private String orderNum;

    // 最后登录时间
    private String lastLoginTime;

    // 是否选中，（多选列表）
    private String isCheck;

    // 姓名拼音头
    private String namePy;

    private String remark;

    // 第一个字符
    private String firstCharacter;


    private String picUrl;

    private String messNum;

    private String customerName;

    private String canModify;
    private String contactId;

    private String distance;



    //1-可挽回资产，2-沉睡客户，3-流失客户
    private String timeType;

    /**
     * 导购首页消息列表接口
     */
    // vip
    private String vipLabel;
    // svip
    private String svipLabel;
    private String chatTime;
    // 未读消息
    private String unReadCount;
    private String mobile;
    private String lastSevenNum;
    // 性别
    private String sex;
    // 金额
    private String mconsumeptotal;

    // 绑定导购表id
    private String customerId;

    // 当前客户是否绑定绑定店铺1绑定 0未绑定
    private String isBelongGuiderCustomer;
    // 客户备注
    private String customerRemark;
    // 是否是黑名单
    private String isCommentBlack;

    /**
     * The only primitive field; it starts at 0 and is not written to the parcel, so it is 0 again
     * after unparceling.
     */
    private int isLogin;
    // 客户状态标签
    private String time;

    /**
     * Seeds isCheck with the string "false", so isCheck() returns false before any setter runs
     * instead of parsing null.
     */
    public CustomerBean() {
        this.isCheck = Boolean.toString(false);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side only shifts every later value. nickName and remark are read directly
     * rather than through their setters, so firstCharacter and namePy keep their parceled values
     * and are not recomputed.
     */
    protected CustomerBean(Parcel in) {
        this.isCheck = Boolean.toString(false);
        id = in.readString();
        customerId = in.readString();
        portrait = in.readString();
        picUrl = in.readString();
        massageCount = in.readString();
        messNum = in.readString();
        nickName = in.readString();
        customerName = in.readString();
        lastMesTime = in.readString();
        customerCreated = in.readString();
        tagList = in.createTypedArrayList(CustomerTagBean.CREATOR);
        monthExpenditure = in.readString();
        totalExpenditure = in.readString();
        orderNum = in.readString();
        lastLoginTime = in.readString();
        // The three flags travel as bytes; any nonzero byte becomes the string "true", and zero
        // becomes "false".
        isCheck = Boolean.toString(in.readByte() != 0);
        namePy = in.readString();
        remark = in.readString();
        firstCharacter = in.readString();
        phone = in.readString();
        canModify = Boolean.toString(in.readByte() != 0);
        contactId = in.readString();
        distance = in.readString();
        mobile = in.readString();
        customerRemark = in.readString();
        isCommentBlack = Boolean.toString(in.readByte() != 0);
        isBelongGuiderCustomer = in.readString();
        time = in.readString();
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMconsumeptotal() {
        return mconsumeptotal;
    }

    public void setMconsumeptotal(String mconsumeptotal) {
        this.mconsumeptotal = mconsumeptotal;
    }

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

    public String getVipLabel() {
        return vipLabel;
    }

    public void setVipLabel(String vipLabel) {
        this.vipLabel = vipLabel;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLastSevenNum() {
        return lastSevenNum;
    }

    public void setLastSevenNum(String lastSevenNum) {
        this.lastSevenNum = lastSevenNum;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the field is null or not numeric. The int
     * setter stores the decimal string, so 1 is kept as "1".
     */
    public int getIsBelongGuiderCustomer() {
        return Integer.parseInt(isBelongGuiderCustomer);
    }

    public void setIsBelongGuiderCustomer(int isBelongGuiderCustomer) {
        this.isBelongGuiderCustomer = Integer.toString(isBelongGuiderCustomer);
    }

    /**
     * True only for the exact string "1"; "01" or "true" give false, and a null field throws
     * NullPointerException.
     */
    public boolean isBelongGuiderCustomer() {
        return isBelongGuiderCustomer.equals("1");
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so a stored "1" or a null
     * field reads as false.
     */
    public boolean isCommentBlack() {
        return Boolean.parseBoolean(isCommentBlack);
    }

    public void setIsCommentBlack(String isCommentBlack) {
        this.isCommentBlack = isCommentBlack;
    }

    public double getDistance() {
        return NumberUtil.toDouble(distance);
    }

    public void setDistance(double distance) {
        this.distance = Double.toString(distance);
    }

    /**
     * Declared apart from the other fields, but written to the parcel between firstCharacter and
     * contactId like the rest.
     */
    private String phone;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Keeps the value only when, once uppercased, it is exactly one letter A to Z. The stored text
     * keeps its original case, so "b" stays "b", while "ab", "3" or "" become "#". A null argument
     * throws NullPointerException at toUpperCase.
     */
    public void setNamePy(String namePy) {
        if (!namePy.toUpperCase().matches("[A-Z]")) {
            namePy = "#";
        }
        this.namePy = namePy;
    }

    /**
     * Same parsing rule as getId: parseInt throws on null or non-numeric text, and the setter
     * stores the int's decimal string.
     */
    public int getContactId() {
        return Integer.parseInt(contactId);
    }

    public void setContactId(int contactId) {
        this.contactId = Integer.toString(contactId);
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Integer.parseInt on the raw field, so a null count throws instead of reading as zero.
     */
    public int getMassageCount() {
        return Integer.parseInt(massageCount);
    }

    public void setMassageCount(String massageCount) {
        this.massageCount = massageCount;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Also sets the index keys. An empty name gives "#" for both. Otherwise firstCharacter and
     * namePy both get the uppercased first letter of the pinyin. An empty pinyin result makes
     * substring throw.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        if (StringUtils.isEmpty(nickName)) {
            setFirstCharacter("#");
            setNamePy("#");
        } else {
            setFirstCharacter(PinyinUtil.getPinyin(nickName).substring(0, 1).toUpperCase());
            setNamePy(PinyinUtil.getPinyin(nickName).substring(0, 1).toUpperCase());
        }
        LogUtils.log("nickName:" + nickName + " -- nameBy:" + namePy);
    }

    public String getNamePy() {
        return namePy;
    }

    /**
     * parseInt throws NumberFormatException for null or non-numeric ids. setId(42) stores "42",
     * which reads back as 42.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public void setId(int id) {
        this.id = Integer.toString(id);
    }

    /**
     * Float.parseFloat throws NullPointerException on null and NumberFormatException on
     * non-numeric text; "12.5" gives 12.5f.
     */
    public float getMonthExpenditure() {
        return Float.parseFloat(monthExpenditure);
    }

    public void setMonthExpenditure(String monthExpenditure) {
        this.monthExpenditure = monthExpenditure;
    }

    /**
     * Falls back to customerCreated only when lastMesTime is null; an empty string is returned as
     * is.
     */
    public String getLastMesTime() {
        return lastMesTime == null ? getCustomerCreated() : lastMesTime;
    }

    public void setLastMesTime(String lastMesTime) {
        this.lastMesTime = lastMesTime;
    }

    /**
     * Same parsing as getMonthExpenditure, so a missing total throws rather than returning 0.
     */
    public float getTotalExpenditure() {
        return Float.parseFloat(totalExpenditure);
    }

    public void setTotalExpenditure(String totalExpenditure) {
        this.totalExpenditure = totalExpenditure;
    }

    /**
     * parseInt on the raw string; "3" gives 3, and null throws NumberFormatException.
     */
    public int getOrderNum() {
        return Integer.parseInt(orderNum);
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isCheck() {
        return Boolean.parseBoolean(isCheck);
    }

    /**
     * Does the same as setIsCheck; both store the flag as "true" or "false", which isCheck() and
     * writeToParcel parse back.
     */
    public void setCheck(boolean check) {
        this.isCheck = Boolean.toString(check);
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    /**
     * Same one-letter rule as setNamePy: anything but a single letter A to Z becomes "#", and null
     * throws.
     */
    public void setFirstCharacter(String firstCharacter) {
        if (!firstCharacter.toUpperCase().matches("[A-Z]")) {
            firstCharacter = "#";
        }
        this.firstCharacter = firstCharacter;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Rebuilds the index keys from nickName, not from the remark: both get the uppercased first
     * letter of its pinyin.
     */
    public void setRemark(String remark) {
        this.remark = remark;
        if (StringUtils.isEmpty(nickName)) {
            setFirstCharacter("#");
            setNamePy("#");
        } else {
            setFirstCharacter(PinyinUtil.getPinyin(nickName).substring(0, 1).toUpperCase());
            setNamePy(PinyinUtil.getPinyin(nickName).substring(0, 1).toUpperCase());
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * parseInt on the raw string, so null or non-numeric text throws.
     */
    public int getMessNum() {
        return Integer.parseInt(messNum);
    }

    public void setMessNum(String messNum) {
        this.messNum = messNum;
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

    public void setTagList(List<CustomerTagBean> tagList) {
        this.tagList = tagList;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = Boolean.toString(isCheck);
    }

    /**
     * True only when the stored string is "true" in any letter case; after unparceling, the field
     * always holds "true" or "false".
     */
    public boolean isCanModify() {
        return Boolean.parseBoolean(canModify);
    }

    public void setCanModify(String canModify) {
        this.canModify = canModify;
    }

    /**
     * Factory Android uses to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel in) {
            return new CustomerBean(in);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            return new CustomerBean[size];
        }
    };

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerCreated() {
        return customerCreated;
    }

    public void setCustomerCreated(String customerCreated) {
        this.customerCreated = customerCreated;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Passes 0 as the default argument of toIntOrDefault, which is outside the codes 1 to 3 listed
     * for timeType.
     */
    public int getTimeType() {
        return NumberUtil.toIntOrDefault(0, timeType);
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. lastContent, chatTime, unReadCount, sex,
        // vipLabel, svipLabel, mconsumeptotal, lastSevenNum, isServiceType, isPromoteType,
        // timeType and isLogin are not written, so they come back as null or 0.
        dest.writeString(this.id);
        dest.writeString(this.customerId);
        dest.writeString(this.portrait);
        dest.writeString(this.picUrl);
        dest.writeString(this.massageCount);
        dest.writeString(this.messNum);
        dest.writeString(this.nickName);
        dest.writeString(this.customerName);
        dest.writeString(this.lastMesTime);
        dest.writeString(this.customerCreated);
        dest.writeTypedList(this.tagList);
        dest.writeString(this.monthExpenditure);
        dest.writeString(this.totalExpenditure);
        dest.writeString(this.orderNum);
        dest.writeString(this.lastLoginTime);
        // Flags are sent through the parsing getters, so any stored string other than "true" in
        // some letter case is written as 0.
        dest.writeByte((byte) (this.isCheck() ? 1 : 0));
        dest.writeString(this.namePy);
        dest.writeString(this.remark);
        dest.writeString(this.firstCharacter);
        dest.writeString(this.phone);
        dest.writeByte((byte) (this.isCanModify() ? 1 : 0));
        dest.writeString(this.contactId);
        dest.writeString(this.distance);
        dest.writeString(this.mobile);
        dest.writeString(this.customerRemark);
        dest.writeByte((byte) (this.isCommentBlack() ? 1 : 0));
        dest.writeString(this.isBelongGuiderCustomer);
        dest.writeString(this.time);
    }

    @Override
    public int getItemType() {
        // An empty time gives view type 0, a time that DateUtil.isToday accepts gives 1, and any
        // other time gives 2.
        return StringUtils.isEmpty(time)?0:DateUtil.isToday(time)?1:2;
    }
}
