/*
 * Collects share data for an H5 page into one ShareContent and opens a share dialog with it.
 * fillShareInfo stores the page URL and asks the WebSourceJsHandler for title, text, pictures,
 * commission and article time, and the setters below store whichever of those values arrive
 * non-empty. showShareDialog and showProductShareDialog then let SharePlatformHelper fill the
 * content from the WebPageBean, choose the platforms and pass everything to ShareUtils.showShare.
 * The same ShareContent is reused by every call, so a value from an earlier page stays until
 * something overwrites it.
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;

import app.valrelin.center.ShareHelper;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.model.modelWork.share.SharePlatformHelper;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.poster.PosterDialog;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.MultiPictureContent;
import moncity.umengcenter.share.view.ShareDialog;
import moncity.umengcenter.share.view.ShareDialogAdapter;

public class WebSharePresenter {

    private WebSourceJsHandler jsHandler;
    /**
     * Single ShareContent filled by the setters and handed to ShareUtils and PosterDialog; it
     * lives as long as the presenter.
     */
    private ShareContent shareHelper = new ShareContent();

    public WebSharePresenter(@NonNull WebSourceJsHandler activity) {
        this.jsHandler = activity;
    }

    /*
    获取分享相关的js
     */
    public void fillShareInfo(final WebPageBean bean){
        // Pages that are not share pages leave shareHelper untouched and trigger no handler calls.
        if (bean.isSharePage()){
            shareHelper.setUrl(bean.getWebPageUrl());
            jsHandler.getShareTitle();
            jsHandler.getShareContent();
            jsHandler.getSharePicUrl();
            jsHandler.getShareMultiPictures();
            jsHandler.getShareCommission();
            jsHandler.getArticleCreatedTime();
        }
    }

    /**
     * 设置分享标题
     */
    public void setShareTitle(String title) {
        // Empty values are skipped here and in the setters below, so an earlier value is kept
        // rather than cleared.
        if (!StringUtils.isEmpty(title)) {
            shareHelper.setTitle(title);
        }
    }

    /**
     * 设置分享内容
     */
    public void setShareContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            shareHelper.setContent(content);
        }
    }

    /**
     * 设置某一个分享图片
     */
    public void setSharePicUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            shareHelper.setImageUrl(url);
        }
    }

    /**
     * 设置分享图片，如果存在多个图片，需要先传递图片的分割符号","，例如一个格式："http://img.example/...jpg,http://img.example/...png"，根据分割符转换成数组传递过来
     */
    public void setSharePictures(String urls) {
        if (!StringUtils.isEmpty(urls)) {
            // For example "a.jpg,b.png" becomes two URLs, and a string without a comma becomes a
            // one-element array.
            String[] strs = urls.split(",");
            if (!com.u1city.androidframe.common.array.ArrayUtils.isEmpty(strs)) {
                MultiPictureContent pictureContent = new MultiPictureContent();
                // Copies whatever text shareHelper holds at this moment; text set afterwards does
                // not reach pictureContent.
                pictureContent.content = shareHelper.getContent();
                pictureContent.imageUrls = strs;
                shareHelper.setMultiPictures(pictureContent);
            }
        }
    }

    /**
     * 设置分享的佣金
     */
    public void setShareCommission(String commission) {
        if (!StringUtils.isEmpty(commission)) {
            shareHelper.setCommission(commission);
        }
    }

    /**
     * 设置文章发布的时间
     */
    public void setArticleTime(String artcTime) {
        if (!StringUtils.isEmpty(artcTime)) {
            shareHelper.setArticleTime(artcTime);
        }
    }

    public void showShareDialog(WebPageBean pageBean, final Activity activity){
        final SharePlatformHelper helper = new SharePlatformHelper();
        helper.fillShareContent(shareHelper, pageBean);
        Platform[] platforms;
        // Page type 1 always gets the fixed platform set 7; every other type lets the helper
        // choose from the bean.
        if (pageBean.getWebPageType() == 1) {
            platforms = ShareHelper.getPlatforms(7);
        } else {
            platforms = helper.getPlatforms(pageBean);
        }
        ShareUtils.showShare(activity, shareHelper, platforms, null, new ShareCallback() {
            @Override
            public void onShareComplete(int resultCode, Platform platform) {
                // Code 8 opens a PosterDialog on the same shareHelper with mode 2, code 3 shows a
                // toast, and other codes do nothing.
                if (resultCode == 8) {
                    PosterDialog posterDialog = new PosterDialog(activity);
                    posterDialog.show(shareHelper, 2);
                } else if (resultCode == 3) {

                    ToastUtils.showToast(activity, "");
                }
            }
        });
    }

    public void showProductShareDialog(WebPageBean pageBean, final Activity activity){
        SharePlatformHelper helper = new SharePlatformHelper();
        helper.fillShareContent(shareHelper, pageBean);
        // The bean's id wins; only when it is empty is the id parsed out of the stored URL.
        if (!StringUtils.isEmpty(pageBean.getId())){
            shareHelper.setItemId(pageBean.getId());
        }else {
            String webPageUrl = shareHelper.getUrl();
            if (!StringUtils.isEmpty(webPageUrl)){
                // Example: "...?ItemId=123&a=b" becomes "temp123&a=b", whose first "&" piece
                // "temp123" yields "123". A match at index 0 is not taken.
                if (webPageUrl.indexOf("ItemId=") > 0){
                    webPageUrl = "temp"+webPageUrl.substring(webPageUrl.indexOf("ItemId=")+7,webPageUrl.length());
                    if (!StringUtils.isEmpty(webPageUrl)) {
                        String[] arrPage = webPageUrl.split("&");
                        if (arrPage != null && arrPage.length > 0) {
                            // The four-letter prefix keeps arrPage[0] at least four characters
                            // long, so substring(4) returns an empty id instead of throwing when
                            // nothing follows "ItemId=", as in "temp" or "temp&x".
                            shareHelper.setItemId(arrPage[0].substring(4));
                        }
                    }
                }
            }
        }
        ShareDialog dialog = new ShareDialog(activity, new ShareDialogAdapter());
        // Set after the id is resolved, so the dialog gets the bean id, the parsed id, or whatever
        // shareHelper already held.
        dialog.setItemId(shareHelper.getItemId());

        Platform[] platforms = ShareHelper.getPlatforms(2);
        ShareUtils.showShare(activity, shareHelper, platforms, dialog, new ShareCallback() {
            @Override
            public void onShareComplete(int resultCode, Platform platform) {
                // Same handling as in showShareDialog, except the poster opens with mode 1.
                if (resultCode == 8) {
                    PosterDialog posterDialog = new PosterDialog(activity);
                    posterDialog.show(shareHelper, 1);
                } else if (resultCode == 3) {

                    ToastUtils.showToast(activity, "");
                }
            }
        });
    }
}
