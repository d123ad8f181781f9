/*
 * Detail profile of a guider, their store and their app: ids, names, logos, service settings and
 * several flags. Only isOpenService is converted, to a boolean through getIsOpenService. The other
 * flag fields are returned as raw strings or ints, and vipName is a list of strings returned by
 * reference.
 */
package app.valrelin.model.javabean.homepage;

import java.util.ArrayList;
import java.util.List;

public class GuiderDetailInfoBean {
    private String businessLogo;
    private int storeId;
    /**
     * Stored as a string and read only through getIsOpenService, which turns it into a boolean.
     */
    private String isOpenService;
    private String serviceAgentId;
    private String serviceGroupId;
    private String businessMobile;
    private String guiderAlias;
    private String isOpenCustomHome;
    private int appSystemType;
    private String svipName;
    private ArrayList<String> vipName;
    private String isOpenInviteOpenCard;
    private int customerServiceType;
    private int appType;
    private String appLogo;
    private String appName;
    private String storeName;
    private String majorBusines;
    private String appDownloadUrl;
    private int guiderStatus;
    private String isOpenThreeLevelDist;
    private String vipLevel;
    private int guiderType;

    public boolean getIsOpenService() {
        // equals is called on the literals, so a null field gives false instead of throwing.
        // Matching is exact: "1" and "true" give true, while "TRUE", " 1", "0" or null give false.
        return "1".equals(isOpenService) || "true".equals(isOpenService);
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getServiceAgentId() {
        return serviceAgentId;
    }

    public String getServiceGroupId() {
        return serviceGroupId;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }

    /**
     * Unlike isOpenService, this flag and the other string flags come back unconverted, so callers
     * compare the text themselves.
     */
    public String getIsOpenCustomHome() {
        return isOpenCustomHome;
    }

    public int getAppSystemType() {
        return appSystemType;
    }

    public String getSvipName() {
        return svipName;
    }

    /**
     * Returns the list itself, so a caller's changes alter this bean; it is null if never
     * assigned.
     */
    public ArrayList<String> getVipName() {
        return vipName;
    }

    public String getIsOpenInviteOpenCard() {
        return isOpenInviteOpenCard;
    }

    public int getCustomerServiceType() {
        return customerServiceType;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMajorBusines() {
        return majorBusines;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public int getGuiderStatus() {
        return guiderStatus;
    }

    public String getIsOpenThreeLevelDist() {
        return isOpenThreeLevelDist;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public int getGuiderType() {
        return guiderType;
    }
}
