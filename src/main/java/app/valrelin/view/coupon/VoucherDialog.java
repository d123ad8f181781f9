/*
 * Builds a dialog in code with two stacked buttons and passes the choice back to the caller: the
 * album button calls toMian and the camera button calls toConstomser, each with this dialog as its
 * argument. Neither click dismisses the dialog, so the listener decides whether to close it.
 */
package app.valrelin.view.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择图片来源的对话框：“从相册选择”（toMian）或“拍照”（toConstomser）。
 */
public class VoucherDialog extends Dialog {

    public interface OnVoucherDialogClick {
        void toMian(VoucherDialog dialog);

        void toConstomser(VoucherDialog dialog);
    }

    /**
     * click is only used when a button is pressed, so a null listener fails at the first tap
     * rather than here.
     */
    public VoucherDialog(Activity activity, final OnVoucherDialogClick click) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button album = new Button(activity);
        album.setText("从相册选择");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.toMian(VoucherDialog.this);
            }
        });
        Button camera = new Button(activity);
        camera.setText("拍照");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.toConstomser(VoucherDialog.this);
            }
        });
        root.addView(album);
        root.addView(camera);
        setContentView(root);
    }
}
