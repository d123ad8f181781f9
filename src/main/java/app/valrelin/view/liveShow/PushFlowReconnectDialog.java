/*
 * Offers two buttons: reconnect calls listener.reconnect() and end calls listener.cancelLive().
 * Each first dismisses the dialog.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.presenter.liveShow.PushFlowCenter;

/**
 * Shown when the push has not reached the server in time: reconnect (poll again) or end the live.
 */
public class PushFlowReconnectDialog extends Dialog {

    public PushFlowReconnectDialog(Activity activity, final PushFlowCenter.PushFlowStatusListener listener) {
        super(activity);
        setContentView(R.layout.dialog_confirm_and_cancel);
        // Not cancelable, so back or a tap outside cannot close it without one of the two choices
        // being made.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.live_push_reconnect_tip);
        TextView reconnect = (TextView) findViewById(R.id.confirm);
        TextView end = (TextView) findViewById(R.id.cancel);
        reconnect.setText(R.string.live_push_reconnect);
        end.setText(R.string.live_end);
        reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the listener's work starts, so the
                // listener can show it again if needed.
                dismiss();
                listener.reconnect();
            }
        });
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancelLive();
            }
        });
    }
}
