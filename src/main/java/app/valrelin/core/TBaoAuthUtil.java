/*
 * Declares the callback through which Taobao account binding reports success (bind flag,
 * self-order flag, nick) or failure, and the authorize entry point that answers on it.
 */
package app.valrelin.core;

import android.app.Activity;

/**
 * 淘宝账号授权（佣金到账需要绑定淘宝账号）。授权经淘宝 TAE 登录完成；此处的 TAE SDK 不提供登录，授权总是以失败回调结束。
 */
public class TBaoAuthUtil {

    public interface TAuthCallBack {
        void onLoginTaobaoSucess(int isBindTaoBao, int isSelfOrderTrade, String taobaoNick);

        void onLoginTaobaoFailure();
    }

    public static void authorize(Activity activity, int guiderId, TAuthCallBack callBack) {
        // With a null callBack nothing happens.
        if (callBack != null) {
            callBack.onLoginTaobaoFailure();
        }
    }
}
