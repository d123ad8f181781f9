/*
 * A prompt dialog whose layout is built in code, not inflated from a resource: a vertical
 * LinearLayout with 20 dp padding on every side holds a centred text view above a button labelled
 * 去绑定. Callers fill the text with setText and choose what the button does with setConfirmListener.
 * The dialog sets no click handling of its own.
 */
package app.valrelin.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.androidframe.common.display.DensityUtils;

/**
 * 提示绑定淘宝账号的对话框：一段说明和“去绑定”按钮。
 */
public class BindTaoBaoDialog extends Dialog {

    private TextView textTv;
    private Button confirmBtn;

    public BindTaoBaoDialog(Activity activity) {
        super(activity);
        // Converts 20 dp to pixels for the current screen density, so the padding looks the same
        // on every screen.
        int pad = DensityUtils.dpToPx(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        textTv = new TextView(activity);
        textTv.setGravity(Gravity.CENTER);
        root.addView(textTv);
        confirmBtn = new Button(activity);
        confirmBtn.setText("去绑定");
        root.addView(confirmBtn);
        setContentView(root);
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }
}
