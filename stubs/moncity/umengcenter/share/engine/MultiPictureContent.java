// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: several pictures with one text.
package moncity.umengcenter.share.engine;

public class MultiPictureContent {
    public String content;
    public String[] imageUrls;
}
