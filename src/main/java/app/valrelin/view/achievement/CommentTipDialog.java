package app.valrelin.view.achievement;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.module.widget.BaseDialog;

/**
 * A tip: a message and one button, whose click goes to the listener (the callers dismiss there).
 */
public class CommentTipDialog extends BaseDialog {

    public interface OnCommonDialogClickListener {
        void commonDialogClick(View v);
    }

    private final TextView contentTv;
    private final TextView confirmTv;
    private OnCommonDialogClickListener listener;

    /** type: the number of buttons (the callers show tips with one). */
    public CommentTipDialog(Context context, int type) {
        super(context, R.layout.dialog_comment_tip);
        contentTv = (TextView) findViewById(R.id.comment_tip_content_tv);
        confirmTv = (TextView) findViewById(R.id.comment_tip_confirm_tv);
        confirmTv.setOnClickListener(this);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setConfirmText(String text) {
        confirmTv.setText(text);
    }

    public void setOnCommonDialogClickListener(OnCommonDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.commonDialogClick(v);
        }
    }
}
