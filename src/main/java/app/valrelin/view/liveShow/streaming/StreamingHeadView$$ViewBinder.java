/*
 * Binds StreamingHeadView's ten annotated fields to the views in its inflated head layout. Each id
 * is looked up as required and cast into its field. The close button and the total-coin block also
 * receive a debouncing click listener that forwards to target.onViewClicked. unbind() nulls every
 * field but leaves the listeners attached.
 */
package app.valrelin.view.liveShow.streaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StreamingHeadView$$ViewBinder<T extends StreamingHeadView> implements ButterKnife.ViewBinder<T> {
	@Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused; each lookup is assigned to its field before the next one
        // replaces it.
        View view;
        // findRequiredView throws with the quoted field name when the id is missing, so the head
        // layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.head_iv, "field 'mHeadIv'");
        target.mHeadIv = finder.castView(view, R.id.head_iv, "field 'mHeadIv'");
        view = finder.findRequiredView(source, R.id.layout_live_show_head_guide_name_tv, "field 'guideName'");
        target.guideName = finder.castView(view, R.id.layout_live_show_head_guide_name_tv, "field 'guideName'");
        view = finder.findRequiredView(source, R.id.num_tv, "field 'mNumTv'");
        target.mNumTv = finder.castView(view, R.id.num_tv, "field 'mNumTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.time_tv, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.info_rl, "field 'mInfoRl'");
        target.mInfoRl = finder.castView(view, R.id.info_rl, "field 'mInfoRl'");
        // The close button is both kept in a field and wired to onViewClicked.
        view = finder.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
        target.mCloseIv = finder.castView(view, R.id.close_iv, "field 'mCloseIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_tv, "field 'mNoticeTv'");
        target.mNoticeTv = finder.castView(view, R.id.notice_tv, "field 'mNoticeTv'");
        view = finder.findRequiredView(source, R.id.water_mark_iv, "field 'mWaterMarkIv'");
        target.mWaterMarkIv = finder.castView(view, R.id.water_mark_iv, "field 'mWaterMarkIv'");
        view = finder.findRequiredView(source, R.id.tv_total_coin, "field 'mTotalCoinTv'");
        target.mTotalCoinTv = finder.castView(view, R.id.tv_total_coin, "field 'mTotalCoinTv'");
        // The coin block is also clickable, which is how the ranking screen is reached from the
        // header.
        view = finder.findRequiredView(source, R.id.ll_total_coin, "field 'llTotalCoin' and method 'onViewClicked'");
        target.llTotalCoin = finder.castView(view, R.id.ll_total_coin, "field 'llTotalCoin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears all ten references; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mHeadIv = null;
        target.guideName = null;
        target.mNumTv = null;
        target.mTimeTv = null;
        target.mInfoRl = null;
        target.mCloseIv = null;
        target.mNoticeTv = null;
        target.mWaterMarkIv = null;
        target.mTotalCoinTv = null;
        target.llTotalCoin = null;
    }
}
