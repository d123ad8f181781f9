package app.valrelin.model.event;

import android.view.View;

public class ScrollEvent {
    // Asks the decorate page to scroll so that this view shows.
    private final View target;

    public ScrollEvent(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }
}
