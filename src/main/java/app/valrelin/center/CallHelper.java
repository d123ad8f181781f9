/*
 * Starts a phone call for a number in one of two modes. Direct mode opens the dialer with
 * ACTION_DIAL; confirm mode shows a reused CallConfirmDialog, and only its keep button, once
 * CALL_PHONE is granted through PermissionManager, starts an ACTION_CALL intent for the number
 * last passed to call.
 */
package app.valrelin.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.valrelin.view.customView.CallConfirmDialog;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;

public class CallHelper {

    /** 直接打开拨号界面 */
    public static final int MODE_DIRECT = 1;
    /** 二次确定，弹出弹窗确定 */
    public static final int MODE_CONFIRM = 2;

    private Activity activity;
    private CallConfirmDialog confirmDialog;
    /** What the confirm dialog's keep button dials: the number of the latest call. */
    private Intent callIntent;

    /** 设置拨打电话的方式：直接或同意确定之后 */
    private int callMode = MODE_DIRECT;

    public CallHelper(Activity activity) {
        this.activity = activity;
    }

    public int getCallMode() {
        return callMode;
    }

    /**
     * MODE_DIRECT
     * MODE_CONFIRM
     */
    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public void call(String phone){
        // Any mode other than MODE_DIRECT, including unknown values, takes the confirmation path.
        if (callMode == MODE_DIRECT) {
            dialNumber(phone);
        } else {
            showConfirmCall(phone);
        }
    }

    private void dialNumber(final String phone) {
        // ACTION_DIAL only fills in the dialer, so no permission is requested here; for "12345"
        // the URI is tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    private void showConfirmCall(final String phone) {
        // The dialog is built only on the first call and then reused; its title and call intent
        // are set for each number.
        if (confirmDialog == null) {
            confirmDialog = new CallConfirmDialog(activity);

            confirmDialog.setKeepListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission is requested on each press, and on success callIntent is read
                    // at that moment, so a newer call() made before the press dials the newer
                    // number.
                    PermissionManager.getInstance().requestPermissions(activity, new PermissionCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            activity.startActivity(callIntent);
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onfail(String info) {
                            // A refused permission just closes the dialog without calling.
                            confirmDialog.dismiss();
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });


            // This button only closes the dialog; dialing is done by the keep button.
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.setCustomTitle("是否拨打" + phone);
        callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

        // If the dialog is already up, only its title and intent change and it is not shown a
        // second time.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }

    }

}
