// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: the WeChat mini program that
// opens the shared shop.
package moncity.umengcenter.share.engine;

public class MiniProgramInfo {
    private String userName;
    private String qrCode;
    private String shopCodeUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }
}
