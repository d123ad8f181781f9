// Stand-in for the maker's share module (moncity.umengcenter.share), not served: the platform lists offered for each
// kind of share, less those the ShareConfig has not set up.
package moncity.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

import static moncity.umengcenter.share.Platform.COPY_URL;
import static moncity.umengcenter.share.Platform.POSTER;
import static moncity.umengcenter.share.Platform.QQ;
import static moncity.umengcenter.share.Platform.QR_CODE;
import static moncity.umengcenter.share.Platform.QZONE;
import static moncity.umengcenter.share.Platform.SINA;
import static moncity.umengcenter.share.Platform.SMS;
import static moncity.umengcenter.share.Platform.WEIXIN;
import static moncity.umengcenter.share.Platform.WEIXIN_CIRCLE;

public final class SharePlatforms {
    private SharePlatforms() {
    }

    private static Platform[] filter(ShareConfig config, Platform... platforms) {
        List<Platform> result = new ArrayList<>();
        for (Platform p : platforms) {
            if (config == null || config.allows(p)) {
                result.add(p);
            }
        }
        return result.toArray(new Platform[0]);
    }

    public static Platform[] getDefaultMainPlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, COPY_URL, QR_CODE);
    }

    public static Platform[] getDefaultGuidePlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SMS, COPY_URL, QR_CODE);
    }

    public static Platform[] getProductDetailPlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, POSTER, QQ, QZONE, COPY_URL);
    }

    public static Platform[] getNoQrPlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, COPY_URL);
    }

    public static Platform[] getWithoutQrAndSmsPlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, COPY_URL);
    }

    /** A picture (the official account's QR code) to WeChat. */
    public static Platform[] getFocusWechatPlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE);
    }

    public static Platform[] getMicroShopPlatforms(String sharePath, ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, POSTER, SMS, COPY_URL);
    }

    public static Platform[] getPosterWithoutMiniProgramPlatforms(ShareConfig config) {
        return filter(config, WEIXIN, WEIXIN_CIRCLE, POSTER, SMS, COPY_URL);
    }
}
