/*
 * Serializable description of a live task: ids, titles, start time, share details, audience and
 * score figures, and status flags. Apart from getLiveHourInt, which parses liveHour, and
 * setLivePicUrl, the only setter, the members are plain getters.
 */
package app.valrelin.model.javabean.liveShow;

import java.io.Serializable;

public class LiveTaskBean implements Serializable {
    private int liveId;
    private String liveTitle;
    private String startTime;
    private String liveHour;
    private String watermarkUrl;
    private String shareTitle;
    private String shareSummary;
    private String livePicUrl;
    private String shareUrl;
    private String anchorLogoUrl;
    private String audienceNum;
    private String anchorNick;
    /**
     * audienceNum is a string while fictitiousAudienceNum is an int, so combining them needs
     * parsing.
     */
    private int fictitiousAudienceNum;
    private int liveScore;
    private int isOpenReward;
    private int liveTaskStatus;
    private String liveTaskDescription;
    private int itemNum;
    private int isTimeToLive;

    public int getLiveHourInt() {
        // Trims, then parses. " 2 " gives 2 and "-3" gives -3, while null (NullPointerException)
        // and "", "1.5" or "2h" (NumberFormatException) are caught and give 0, so 0 also stands
        // for unparseable input.
        try {
            return Integer.parseInt(liveHour.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLiveHour() {
        return liveHour;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    /**
     * The only setter, so livePicUrl is the one field callers can replace after the object exists.
     */
    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public int getFictitiousAudienceNum() {
        return fictitiousAudienceNum;
    }

    public int getLiveScore() {
        return liveScore;
    }

    public int getIsOpenReward() {
        return isOpenReward;
    }

    public int getLiveTaskStatus() {
        return liveTaskStatus;
    }

    public String getLiveTaskDescription() {
        return liveTaskDescription;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getIsTimeToLive() {
        return isTimeToLive;
    }
}
