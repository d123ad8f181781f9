/*
 * Builds a dialog that neither back nor an outside tap can dismiss, so one of its two buttons must
 * be chosen. It asks for agreement to the protocol whose title AppConfig supplies. Accepting
 * clears the show flag, opens MainActivity and finishes the calling activity. Declining clears the
 * stored customer data and the current guider, and leaves the caller open.
 */
package app.valrelin.view.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.view.homepage.MainActivity;

/**
 * 登录后需同意导购服务协议：同意进入首页，不同意则清除登录信息留在登录页。
 */
public class ServiceProtocolDialog {

    private AlertDialog dialog;

    public ServiceProtocolDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(AppConfig.getProtocolTitle())
                .setMessage("请阅读并同意《" + AppConfig.getProtocolTitle() + "》后使用")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Cleared before leaving, so the protocol is not asked for again.
                        AppConfig.setNeedShowProtocol(false);
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The delete has no condition, so every row of customerinfo goes.
                        BufferStore.getInstance(activity).getDatabase().execSQL("delete from customerinfo ");
                        AppConfig.currentGuider = null;
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
