/*
 * One page of album photos plus an int total. getGuiderAlbumList returns the list reference, and
 * each PhotosBean pairs a photo id with a picture URL.
 */
package app.valrelin.model.javabean.guiderTalking;

import java.util.List;

public class GuiderTalkingAlbumBean {
    private int total;
    private List<PhotosBean> guiderAlbumList;


    public static class PhotosBean {
        private String photoId;
        private String picUrl;

        public String getPhotoId() {
            return photoId;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public int getTotal() {
        return total;
    }

    public List<PhotosBean> getGuiderAlbumList() {
        return guiderAlbumList;
    }
}
