/*
 * Shop-sign details, all as text: name, notice, background, logo URL, a show-info flag and a
 * module scale. Every field except modularScale has a setter, so the sign can be edited after
 * parsing, while modularScale stays as it was filled.
 */
package app.valrelin.model.javabean.storeDecorate;

public class ShopSignItemBean {
    private String shopName;
    private String shopNotice;
    private String shopBack;
    private String logoUrl;
    /**
     * A String flag; nothing here checks which values it takes.
     */
    private String isShowShopInfo;
    private String modularScale;


    public String getShopName() {
        return shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public String getShopBack() {
        return shopBack;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getIsShowShopInfo() {
        return isShowShopInfo;
    }

    public String getModularScale() {
        return modularScale;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    public void setShopBack(String shopBack) {
        this.shopBack = shopBack;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setIsShowShopInfo(String isShowShopInfo) {
        this.isShowShopInfo = isShowShopInfo;
    }
}
