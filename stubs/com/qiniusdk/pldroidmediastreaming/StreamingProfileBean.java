// Stand-in for the Qiniu streaming wrapper's encoding profile (com.qiniusdk.pldroidmediastreaming), not served.
package com.qiniusdk.pldroidmediastreaming;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamingProfileBean implements Parcelable {
    private int bitRate;
    private int frameRate;
    private int videoHeight;
    private int videoWidth;

    public StreamingProfileBean() {
    }

    protected StreamingProfileBean(Parcel in) {
        bitRate = in.readInt();
        frameRate = in.readInt();
        videoHeight = in.readInt();
        videoWidth = in.readInt();
    }

    public static final Creator<StreamingProfileBean> CREATOR = new Creator<StreamingProfileBean>() {
        @Override
        public StreamingProfileBean createFromParcel(Parcel in) {
            return new StreamingProfileBean(in);
        }

        @Override
        public StreamingProfileBean[] newArray(int size) {
            return new StreamingProfileBean[size];
        }
    };

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bitRate);
        dest.writeInt(frameRate);
        dest.writeInt(videoHeight);
        dest.writeInt(videoWidth);
    }
}
