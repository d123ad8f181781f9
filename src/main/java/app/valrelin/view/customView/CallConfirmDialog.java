/*
 * Builds a dialog in code: a centred title above a row holding a cancel button on the left and a
 * dial button on the right. The caller sets the title with setCustomTitle and the click behaviour
 * with setKeepListener and setConfirmListener. Until a listener is set, its button does nothing,
 * and no click dismisses the dialog by itself.
 */
package app.valrelin.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.androidframe.common.display.DensityUtils;

/**
 * 拨打电话确认框：标题（如“是否拨打 138…”），“拨打”（keep）与“取消”（confirm）两个按钮。
 */
public class CallConfirmDialog extends Dialog {

    private TextView titleTv;
    private Button keepBtn;
    private Button confirmBtn;

    public CallConfirmDialog(Activity activity) {
        super(activity);
        // Converts 20 dp to pixels for the current screen so the padding keeps its size on every
        // density, e.g. 60 px at density 3.
        int pad = DensityUtils.dpToPx(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(activity);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);
        LinearLayout buttons = new LinearLayout(activity);
        confirmBtn = new Button(activity);
        confirmBtn.setText("取消");
        // Width 0 with weight 1 on both buttons gives each half the row, whatever the length of
        // their text.
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        keepBtn = new Button(activity);
        keepBtn.setText("拨打");
        buttons.addView(keepBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setCustomTitle(String title) {
        titleTv.setText(title);
    }

    public void setKeepListener(View.OnClickListener listener) {
        keepBtn.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }
}
