/*
 * Notice shown after login when the guider account is disabled. The dialog cannot be dismissed by
 * back or an outside tap, only by its button. The button clears the stored session and the current
 * guider.
 */
package app.valrelin.view.homepage;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;

/**
 * 导购状态为 2（账号已停用）时登录后的提示：确定后清除刚保存的登录信息，停留在登录页。
 */
public class GuiderStatusDialog {

    private AlertDialog dialog;

    public GuiderStatusDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您的导购账号已停用，请联系门店管理员")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Deletes every row of the customerinfo table, then clears the in-memory
                        // guider, so neither the database nor memory still holds the logged-in
                        // guider.
                        BufferStore.getInstance(activity).getDatabase().execSQL("delete from customerinfo ");
                        AppConfig.currentGuider = null;
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
