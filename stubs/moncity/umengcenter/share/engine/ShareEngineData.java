// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: a title and the pictures of a
// goods share.
package moncity.umengcenter.share.engine;

public class ShareEngineData {
    public String title;
    public String[] imageUrls;
}
