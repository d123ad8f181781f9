/*
 * Prepares sharing for an H5 page from its WebPageBean: it fills in the content's missing link and
 * item id, and picks the platform set according to whether the page has an id.
 */
package app.valrelin.model.modelWork.share;

import app.valrelin.center.ShareHelper;
import app.valrelin.center.ShareTypeCode;
import app.valrelin.model.javabean.H5.WebPageBean;

import com.u1city.androidframe.common.text.StringUtils;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * H5 页面的分享：页面没有给出链接时分享页面本身，商品页（带 id）用商品详情的平台。
 */
public class SharePlatformHelper {

    public void fillShareContent(ShareContent content, WebPageBean pageBean) {
        // A link already set on the content is kept; only an empty one takes the page's own
        // address.
        if (StringUtils.isEmpty(content.getUrl())) {
            content.setUrl(pageBean.getWebPageUrl());
        }
        if (!StringUtils.isEmpty(pageBean.getId())) {
            content.setItemId(pageBean.getId());
        }
    }

    public Platform[] getPlatforms(WebPageBean pageBean) {
        if (!StringUtils.isEmpty(pageBean.getId())) {
            return ShareHelper.getPlatforms(ShareTypeCode.PRO_DETAIL_MULT);
        }
        return ShareHelper.getPlatforms(ShareTypeCode.DEFAULT_MAIN);
    }
}
