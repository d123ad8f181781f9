/*
 * The micro shop's page: share and mini-program codes, a poster URL, the home modules as
 * HomeDataBean, and a total stored as text. Each HomeDataBean entry is parsed through its own
 * deserializer.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class MicroShopBean {
    private String shopCodeUrl;
    private String wxMiniProgramQrCode;
    private String wxMiniProgramUserName;
    private String shopPosterUrl;
    private List<HomeDataBean> homeDataList;
    private String total;

    /**
     * Parses the stored text on each call. "12" gives 12, while null, " 12" or "12a" make parseInt
     * throw, which is caught and gives 0.
     */
    public int getTotal() {
        try {
            return Integer.parseInt(total);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public String getShopPosterUrl() {
        return shopPosterUrl;
    }

    public List<HomeDataBean> getHomeDataList() {
        return homeDataList;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
