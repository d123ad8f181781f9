/*
 * Serializable publishing settings: an RTMP publish URL and a group id, with bit rate, frame rate,
 * video height and width and live seconds held as ints.
 */
package app.valrelin.model.javabean.liveShow;

import java.io.Serializable;

public class RTMPPublishBean implements Serializable {
    private String rtmpPublishUrl;
    private String groupId;
    /**
     * Numeric settings read 0 when unset, and nothing here checks their range or units.
     */
    private int bitRate;
    private int frameRate;
    private int videoHeight;
    private int videoWidth;
    private int liveSeconds;


    public String getRtmpPublishUrl() {
        return rtmpPublishUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getLiveSeconds() {
        return liveSeconds;
    }
}
