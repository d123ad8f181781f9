// Stand-in for the maker's dialog helper (com.u1city.androidframe.dialog), not served: written from its callers.
package com.u1city.androidframe.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/** Builds the app's dialogs with material-dialogs. */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** A confirm dialog: "确定" and "取消" buttons; the caller adds content, icon and callbacks. */
    public MaterialDialog.Builder createConfirmDialog(Context context) {
        return new MaterialDialog.Builder(context).positiveText("确定").negativeText("取消");
    }
}
