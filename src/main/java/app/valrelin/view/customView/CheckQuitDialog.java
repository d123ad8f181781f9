/*
 * Shows a titleless dialog inflated from dialog_check_quit and hands out its message and both
 * buttons through getters, so the caller sets their text and click listeners. No listener is
 * attached here, and the caller closes the dialog with dismissDialog.
 */
package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

/**
 * Asks before leaving a screen: a message with a cancel and a confirm button, whose texts and
 * listeners the caller sets.
 */
public class CheckQuitDialog extends Dialog {
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;

    public CheckQuitDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_quit);
        contentView = (TextView) findViewById(R.id.check_quit_content);
        cancelButton = (Button) findViewById(R.id.check_quit_cancel);
        confirmButton = (Button) findViewById(R.id.check_quit_confirm);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public TextView getContentView() {
        return contentView;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
