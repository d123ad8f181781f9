package app.valrelin.view.liveShow;

import android.content.Context;
import android.view.View;

/**
 * The camera options of the legacy live screen (beauty level, switch camera, torch): the live screen's options
 * popup, shown at a set anchor.
 */
public class LiveShowOptionsWindow extends app.valrelin.view.liveShow.streaming.LiveShowOptionsWindow {
    private View anchorView;

    public LiveShowOptionsWindow(Context context, LiveShowOptionsListener listener) {
        super(context, listener);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void show() {
        showOptions(anchorView);
    }

    public interface LiveShowOptionsListener extends IOptionsControlListener {
    }
}
