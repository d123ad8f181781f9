/*
 * Builds a dialog for accepting the user agreement. It can't be dismissed by the back key or an
 * outside touch, and it spans 90% of the screen width. Tapping the agreement link opens the user
 * agreement page. The confirm and cancel buttons do nothing until the caller sets their listeners.
 * Because the dialog can't be cancelled, those listeners are the only way to close it.
 */
package app.valrelin.view.commission.bank;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ModularNavigator;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.module.widget.BaseDialog;

public class FirstDefaultDialog extends BaseDialog {

    private View customView;
    private TextView confirmBtn;
    private TextView keepBtn;
    private TextView tv_user_agreement;

    public FirstDefaultDialog(final Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register_protrol, null);
        setContentView(customView);

        tv_user_agreement = (TextView) customView.findViewById(R.id.tv_user_agreement);
        confirmBtn = (TextView) customView.findViewById(R.id.tv_certain);
        keepBtn = (TextView) customView.findViewById(R.id.tv_cancel);
        // The width comes from the screen width truncated to an int, so a 1080-pixel-wide screen
        // gives 972.
        int width = (int) (DensityUtils.getScreenWidth(activity) * 0.9);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ModularNavigator.openUserAgreement(activity);

            }
        });


    }

    public View getCustomView() {
        return customView;
    }


    public void setConfirmText(String text) {
        confirmBtn.setText(text);
    }

    /**
     * Left empty, so clicks are handled only by the listeners set on the buttons and the link.
     */
    @Override
    public void onClick(View view) {

    }

    public void setKeepText(String text) {
        keepBtn.setText(text);
    }

    public void setConfirmListener(android.view.View.OnClickListener onConfirm) {
        confirmBtn.setOnClickListener(onConfirm);
    }

    public void setKeepListener(android.view.View.OnClickListener onKeep) {
        keepBtn.setOnClickListener(onKeep);
    }

}
