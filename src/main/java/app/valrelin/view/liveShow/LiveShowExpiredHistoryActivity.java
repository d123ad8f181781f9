/*
 * Shows the expired lives inside the default title bar by adding a LiveShowHistoryFragment whose
 * "type" argument is TYPE_EXPIRED. The back button closes the screen through finishAnimation.
 */
package app.valrelin.view.liveShow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.module.base.BaseActivity;

/**
 * The voided lives ("已作废"), opened from the live hub's title button.
 */
public class LiveShowExpiredHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content layout and the title layout are both passed in here, which is why initView
        // can find tv_title and ibt_back.
        super.onCreate(savedInstanceState, R.layout.activity_live_show_expired_history, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.live_task_expired_title);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        LiveShowHistoryFragment fragment = new LiveShowHistoryFragment();
        Bundle args = new Bundle();
        // LiveShowHistoryFragment reads this key in getListType. With TYPE_EXPIRED, its
        // bindActions hides both row buttons.
        args.putInt("type", LiveShowTaskFragment.TYPE_EXPIRED);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.live_show_expired_content, fragment).commit();
    }
}
