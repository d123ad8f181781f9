/*
 * Summary of one live show: anchor logo and nick, duration, audience count and a ready-made order
 * amount text. All are strings returned as stored, with no formatting here.
 */
package app.valrelin.model.javabean.liveShow;

public class LiveShowStatisticBean {
    private String anchorLogoUrl;
    private String anchorNick;
    private String liveDuration;
    private String audienceNum;
    private String totalOrderAmountText;


    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public String getTotalOrderAmountText() {
        return totalOrderAmountText;
    }
}
