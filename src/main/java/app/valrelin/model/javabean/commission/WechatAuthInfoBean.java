/*
 * Holds an authorization URL and the share title, summary and image strings. The field and its
 * getter both use the spelling wechartAuthUrl.
 */
package app.valrelin.model.javabean.commission;

public class WechatAuthInfoBean {
    private String wechartAuthUrl;
    private String shareTitle;
    private String shareSummary;
    private String shareImage;


    public String getWechartAuthUrl() {
        return wechartAuthUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareImage() {
        return shareImage;
    }
}
