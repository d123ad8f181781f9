/*
 * Camera screen for guider talking; it sets only the title.
 */
package app.valrelin.view.guiderTalking;

import app.valrelin.view.PlainListActivity;

/**
 * 导购说的拍照页（extra WayStationState）：只有标题。
 */
public class CustomerCameraActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "拍照";
    }
}
