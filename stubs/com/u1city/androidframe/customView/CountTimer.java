// Stand-in for the maker's verification-code countdown (com.u1city.androidframe.customView), not served: counts 60 s down
// on the given TextView, disabled meanwhile, then restores its text and enables it.
package com.u1city.androidframe.customView;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence original;

    public CountTimer(TextView view) {
        this(view, 60000L);
    }

    public CountTimer(TextView view, long millis) {
        super(millis, 1000L);
        this.view = view;
        this.original = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished + 999L) / 1000L + "s");
    }

    @Override
    public void onFinish() {
        view.setText(original);
        view.setEnabled(true);
    }
}
