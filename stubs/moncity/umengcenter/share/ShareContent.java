// Stand-in for the maker's share module (moncity.umengcenter.share), not served: what is shared. Callers use several
// names for one thing: text = summary = content; url = targetUrl = linkUrl; image = imageUrl = posterImageUrl;
// posterUrl = qrCodeUrl (the link a poster's QR code opens); articleTime = time.
package moncity.umengcenter.share;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.engine.MiniProgramInfo;
import moncity.umengcenter.share.engine.MultiPictureContent;
import moncity.umengcenter.share.engine.ShareEngineData;

public class ShareContent {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String posterUrl;
    private String shopName;
    private String itemId;
    private String localItemId;
    private String commission;
    private String articleTime;
    private Bitmap bitmap;
    private final List<Object> imageList = new ArrayList<>();
    private MultiPictureContent multiPictures;
    private MiniProgramInfo miniProgram;
    private ShareEngineData engineData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSummary(String summary) {
        this.text = summary;
    }

    public String getContent() {
        return text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetUrl() {
        return url;
    }

    public void setTargetUrl(String targetUrl) {
        this.url = targetUrl;
    }

    public String getLinkUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public String getPosterImageUrl() {
        return imageUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getQrCodeUrl() {
        return posterUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setArticleTime(String articleTime) {
        this.articleTime = articleTime;
    }

    public String getTime() {
        return articleTime;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<Object> getImageList() {
        return imageList;
    }

    public void addImage(String imageUrl) {
        imageList.add(imageUrl);
    }

    public void setMultiPictures(MultiPictureContent multiPictures) {
        this.multiPictures = multiPictures;
    }

    public MiniProgramInfo getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(MiniProgramInfo miniProgram) {
        this.miniProgram = miniProgram;
    }

    public ShareEngineData getEngineData() {
        return engineData;
    }

    public void setEngineData(ShareEngineData engineData) {
        this.engineData = engineData;
    }
}
