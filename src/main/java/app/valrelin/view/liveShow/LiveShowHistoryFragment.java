package app.valrelin.view.liveShow;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.view.liveShow.history.GiftContributionActivity;

/**
 * The hub's "history" tab (and, with the argument "type" TYPE_EXPIRED, the voided lives): lives that are over;
 * a row opens the task's details, "商品销售" its per-goods sales, "贡献榜" its gift contributions.
 */
public class LiveShowHistoryFragment extends LiveShowTaskFragment {

    @Override
    protected int getListType() {
        return getArguments() == null ? TYPE_HISTORY : getArguments().getInt("type", TYPE_HISTORY);
    }

    @Override
    protected void onTasksLoaded(int total) {
    }

    @Override
    protected void bindActions(TextView first, TextView second, final LiveTaskBean task) {
        boolean ended = getListType() == TYPE_HISTORY;
        first.setVisibility(ended ? View.VISIBLE : View.GONE);
        second.setVisibility(ended ? View.VISIBLE : View.GONE);
        first.setText(R.string.live_task_sales);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(LiveShowRelevanceActivity.class, task);
            }
        });
        second.setText(R.string.live_task_contribution);
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(GiftContributionActivity.class, task);
            }
        });
    }
}
