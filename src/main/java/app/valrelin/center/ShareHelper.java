/*
 * Decides which share platforms a screen offers. getPlatforms maps a ShareTypeCode to the matching
 * SharePlatforms list, passing a ShareConfig built on first use and cached: when any store id is
 * known, WeChat, QQ and Weibo are enabled only if AppConfig holds their keys, and in every case an
 * installed WeChat version code below 1380 marks WeChat as a low version. Because the config lives
 * in a static field, AppConfig changes after the first call are not seen.
 */
package app.valrelin.center;

import android.text.TextUtils;

import app.valrelin.core.App;
import app.valrelin.core.AppConfig;

import com.u1city.androidframe.common.system.PackageUtils;

import java.util.Locale;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareConfig;
import moncity.umengcenter.share.SharePlatforms;

/**
 * 分享帮助类
 */
public final class ShareHelper {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 微信应用秘钥
     */
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * An AppConfig.qqAppKey equal to this constant counts as unset in isQqConfigured, as does a
     * qzAppId equal to QQ_APP_ID.
     */
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    private static ShareConfig shareConfig;

    public static ShareConfig getShareConfig() {

        if (shareConfig == null) {
            shareConfig = new ShareConfig();

            // Without a store id the three enable flags keep ShareConfig's own defaults.
            if (AppConfig.hasAnyStoreId()) {
                shareConfig.setWechatEnabled(isWeChatConfigured());
                shareConfig.setQqEnabled(isQqConfigured());
                shareConfig.setWeiboEnabled(isWeiboConfigured());
            }
            // 微信版本低版本不显示朋友圈选项
            shareConfig.setLowWechatVersion(PackageUtils.getVersionCode(App.getContext(), "com.tencent.mm") < 1380);
        }

        return shareConfig;
    }

    private static boolean isWeChatConfigured() {
        // WeChat needs both the app id and the secret non-empty; unlike QQ and Weibo, no
        // comparison against a constant is made.
        return !TextUtils.isEmpty(AppConfig.appId) && !TextUtils.isEmpty(AppConfig.weChatSecret);
    }

    private static boolean isQqConfigured() {
        // QQ needs both values non-empty and different from QQ_APP_KEY and QQ_APP_ID; a key of ""
        // or one equal to QQ_APP_KEY disables it.
        return !TextUtils.isEmpty(AppConfig.qqAppKey) && !TextUtils.isEmpty(AppConfig.qzAppId)
                && !QQ_APP_KEY.equals(AppConfig.qqAppKey) && !QQ_APP_ID.equals(AppConfig.qzAppId);
    }

    private static boolean isWeiboConfigured() {
        return !TextUtils.isEmpty(AppConfig.xlAppKey) && !WEIBO_APP_KEY.equals(AppConfig.xlAppKey);
    }

    public static Platform[] getPlatforms(@ShareTypeCode int code) {
        // Passes an empty share path, which only the MICRO_SHOP case uses.
        return getPlatforms(code, "");
    }

    /**
     * 获取做分享使用的平台数组
     *
     * @param code 分享类型，见ShareTypeCode
     */
    public static Platform[] getPlatforms(@ShareTypeCode int code, String sharepath) {
        Platform[] result;
        switch (code) {
            case ShareTypeCode.DEFAULT_MAIN:
                result = SharePlatforms.getDefaultMainPlatforms(getShareConfig());
                break;
            case ShareTypeCode.DEFAULT_VALRELIN:
                result = SharePlatforms.getDefaultGuidePlatforms(getShareConfig());
                break;
            case ShareTypeCode.POSTER_WITHOUT_MINI_PROGRAM:
                result = SharePlatforms.getPosterWithoutMiniProgramPlatforms(getShareConfig());
                break;
            case ShareTypeCode.PRO_DETAIL_MULT:
                result = SharePlatforms.getProductDetailPlatforms(getShareConfig());
                break;
            case ShareTypeCode.FOCUS_WECHAT:
                result = SharePlatforms.getFocusWechatPlatforms(getShareConfig());
                break;
            case ShareTypeCode.NO_QR:
                result = SharePlatforms.getNoQrPlatforms(getShareConfig());
                break;

            case ShareTypeCode.NORMAL_WITHOUT_QR_AND_SMS:
                result = SharePlatforms.getWithoutQrAndSmsPlatforms(getShareConfig());
                break;
            case ShareTypeCode.MICRO_SHOP:
                // Only this case takes the share path, passed before the config.
                result = SharePlatforms.getMicroShopPlatforms(sharepath,getShareConfig());
                break;

            default:
                // Any code outside the listed cases throws; code 9 gives the message
                // "传入了非法code=9".
                String format = String.format(Locale.getDefault(), "传入了非法code=%d", code);

                throw new IllegalArgumentException(format);
        }

        return result;
    }

    private ShareHelper() {

    }


}
