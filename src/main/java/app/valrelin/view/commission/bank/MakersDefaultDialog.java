/*
 * Builds a cancelable confirm dialog with a title, a content line and two buttons. Its window is
 * fixed at 300 by 167 dp, converted to pixels for the screen density. The buttons have no
 * behaviour of their own: callers set listeners through the setters and must dismiss the dialog in
 * them.
 */
package app.valrelin.view.commission.bank;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.module.widget.BaseDialog;

public class MakersDefaultDialog extends BaseDialog {

    private View customView;
    private TextView titleTv;
    private TextView contentTv;
    private Button confirmBtn;
    private Button keepBtn;

    public MakersDefaultDialog(Activity context) {
        super(context);
        setCancelable(true);
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_makers_default, null);
        setContentView(customView);

        titleTv = (TextView) customView.findViewById(R.id.titleTv);
        contentTv = (TextView) customView.findViewById(R.id.contentTv);
        confirmBtn = (Button) customView.findViewById(R.id.confirmBtn);
        keepBtn = (Button) customView.findViewById(R.id.keepBtn);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both sizes are given in dp and converted to pixels, so the dialog keeps the same
        // physical size across screen densities.
        params.width = DensityUtils.dp2px(context,300.0F);
        params.height = DensityUtils.dp2px(context,167.0F);
        getWindow().setAttributes(params);
    }

    public View getCustomView() {
        return customView;
    }


    public void setCustomTitle(String text) {
        titleTv.setText(text);
    }
    public void setCustomContent(String text) {
        contentTv.setText(text);
    }

    public void setConfirmText(String text) {
        confirmBtn.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.GONE to hide the content line, for example
     * when only a title is needed.
     */
    public void setContentTvVisiable(int visiable)
    {
        contentTv.setVisibility(visiable);
    }
    /**
     * Left empty, so button clicks reach only the listeners set through setConfirmListener and
     * setKeepListener.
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
