/*
 * Shows a titleless dialog from dialog_confirm with a title and two text buttons, optionally fixed
 * to a width in pixels. Both buttons start with one shared listener that only dismisses. The
 * setters replace that listener, so a caller's listener must call dismiss itself if the dialog
 * should close.
 */
package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.R;

/**
 * 确认弹框：标题和左右两个按钮；按钮未设置监听时点击关闭弹框。
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public ConfirmDialog(Context context) {
        // Uses WRAP_CONTENT, so the layout decides the width.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param width 弹框宽度（像素）
     */
    public ConfirmDialog(Context context, int width) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // setLayout runs after setContentView so the window already holds the content; passing 600
        // gives a window 600 px wide whose height follows the content.
        if (getWindow() != null) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        leftButton = (TextView) findViewById(R.id.confirm_dialog_left);
        rightButton = (TextView) findViewById(R.id.confirm_dialog_right);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(dismiss);
        rightButton.setOnClickListener(dismiss);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
