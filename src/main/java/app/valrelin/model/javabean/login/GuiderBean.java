/*
 * Serializable record of guider details: user, shop, business, app and store data, plus access and
 * refresh tokens and a session string. Every field except customerName has a plain getter and
 * setter, so the object is filled and changed in place. customerName has only a getter and stays
 * null unless written by means outside this class. Setters store values as given, with no
 * validation, trimming or null checks.
 */
package app.valrelin.model.javabean.login;

import java.io.Serializable;

public class GuiderBean implements Serializable {
    /**
     * Ids mix types: userId, guiderId, guiderShopId and storeId are ints that read 0 when unset,
     * while shopId, topUserId and businessId are strings that read null. Callers must therefore
     * test each kind differently.
     */
    private int userId;
    private String shopId;
    private String userNick;
    private String topUserId;
    /**
     * name, userNick, guiderNick and guiderRealName are four separate strings, and none is derived
     * from another.
     */
    private String name;
    private String mobile;
    private String gender;
    /**
     * Token and session strings are held as plain fields. Because the class is Serializable, Java
     * serialization writes them along with the rest of the object.
     */
    private String refreshToken;
    private String accessToken;
    private String businessId;
    private String code;
    private String session;
    /**
     * The field and its accessors keep the lowercase spelling logourl, unlike the camel-case
     * guiderLogo, businessLogo and appLogo fields.
     */
    private String logourl;
    /**
     * authenticated is a string, not a boolean, so no conversion to true or false happens here.
     */
    private String authenticated;
    private String shopFrom;
    private String tmallShopName;
    private int guiderId;
    private int guiderShopId;
    private String guiderCode;
    private String guiderShopLogo;
    private String guiderShopName;
    private String guiderShopNotice;
    private String guiderShopBack;
    private String guiderRealName;
    private String guiderNick;
    private String guiderLogo;
    private String businessName;
    private String businessLogo;
    private String businessCode;
    private String businessInfo;
    private String targetAppKey;
    private String appLogo;
    private String appName;
    private int appType;
    private int guiderType;
    private String appDownloadUrl;
    private int storeId;
    private String storeName;
    /**
     * majorBusines keeps this spelling in the field, getter and setter alike.
     */
    private String majorBusines;
    /**
     * dynamicContentLine is an int whose setter has no range check, so zero or negative values are
     * stored as given.
     */
    private int dynamicContentLine;
    /**
     * customerName has no setter, unlike every other field here.
     */
    private String customerName;


    public int getUserId() {
        return userId;
    }

    /**
     * Int setters overwrite the previous value, and a stored 0 cannot later be told apart from a
     * value that was never set.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * String setters accept null and empty strings alike and keep the exact reference passed.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Replacing refreshToken does not touch accessToken or session. Each token field is updated on
     * its own, so callers keep them in step.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getShopFrom() {
        return shopFrom;
    }

    public void setShopFrom(String shopFrom) {
        this.shopFrom = shopFrom;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public int getGuiderId() {
        return guiderId;
    }

    /**
     * guiderId and guiderShopId are ints separate from userId and storeId, and no setter keeps any
     * of them in agreement with another.
     */
    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public int getGuiderShopId() {
        return guiderShopId;
    }

    public void setGuiderShopId(int guiderShopId) {
        this.guiderShopId = guiderShopId;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public String getGuiderRealName() {
        return guiderRealName;
    }

    public void setGuiderRealName(String guiderRealName) {
        this.guiderRealName = guiderRealName;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /**
     * targetAppKey is stored and returned as is; nothing in this class reads it.
     */
    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        // appType and guiderType are ints with no mapping to meaning in this class, so their codes
        // are interpreted by callers.
        this.appType = appType;
    }

    public int getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(int guiderType) {
        this.guiderType = guiderType;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * storeId is an int here, and the store name and major business strings beside it are set
     * separately.
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMajorBusines() {
        return majorBusines;
    }

    public void setMajorBusines(String majorBusines) {
        this.majorBusines = majorBusines;
    }

    public int getDynamicContentLine() {
        return dynamicContentLine;
    }

    public void setDynamicContentLine(int dynamicContentLine) {
        this.dynamicContentLine = dynamicContentLine;
    }

    /**
     * Returns null on any object whose customerName was never written, since no setter exists.
     */
    public String getCustomerName() {
        return customerName;
    }
}
