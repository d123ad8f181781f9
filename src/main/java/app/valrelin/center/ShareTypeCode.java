package app.valrelin.center;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享来源
 * @remarks 每次添加新类型的时候，请同时转到ShareHelper中的getPlatforms方法作动态添加
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({ShareTypeCode.DEFAULT_MAIN, ShareTypeCode.DEFAULT_VALRELIN, ShareTypeCode.PRO_DETAIL_MULT, ShareTypeCode.NO_QR,ShareTypeCode.NORMAL_WITHOUT_QR_AND_SMS , ShareTypeCode.FOCUS_WECHAT,ShareTypeCode.MICRO_SHOP,ShareTypeCode.POSTER_WITHOUT_MINI_PROGRAM})
public @interface ShareTypeCode {
    /**
     * Code与分享类型对照
     */
    /** 0/默认渠道：主页分享默认渠道 */
    int DEFAULT_MAIN = 0;
    /** 1/默认渠道：导购手机分享的其他情况默认渠道 */
    int DEFAULT_VALRELIN = 1;
    /** 2/导购手机详情特殊分享下拉页 */
    int PRO_DETAIL_MULT = 2;
    /** 3/无二维码 */
    int NO_QR = 3;
    /** 4/无二维码和短信 */
    int NORMAL_WITHOUT_QR_AND_SMS = 4;
    /** 5/关注微信号 */
    int FOCUS_WECHAT = 5;

    /** 6/微商城分享 */
    int MICRO_SHOP = 6;

    /** 7/无小程序海报 */
    int POSTER_WITHOUT_MINI_PROGRAM = 7;

}
