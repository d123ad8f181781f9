// Stand-in for the maker's toast helper (com.u1city.androidframe.common.toast), not served: short Android toasts.
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        if (context != null && msg != null) Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context) {
        show(context, "请求失败，请稍后重试");
    }

    public static void showError(Context context) {
        show(context, "操作失败，请稍后重试");
    }

    public static void showRequestError(Context context) {
        show(context, "请求失败，请稍后重试");
    }

    public static void showLoadError(Context context) {
        show(context, "加载失败，请稍后重试");
    }

    public static void showNetworkError(Context context) {
        show(context, "网络错误，请检查网络后重试");
    }

    public static void showNoNetwork(Context context) {
        show(context, "当前无网络连接");
    }

    public static void showNoNetworkToast(Context context) {
        showNoNetwork(context);
    }
}
