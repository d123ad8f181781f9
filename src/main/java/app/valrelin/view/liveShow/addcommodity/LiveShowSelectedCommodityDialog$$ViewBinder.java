/*
 * Binds the dialog's layout views into its fields and routes taps on the back and submit buttons
 * to the dialog's onViewClicked, using ButterKnife finder lookups. unbind clears the four view
 * fields so the dialog no longer refers to them.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowSelectedCommodityDialog$$ViewBinder<T extends LiveShowSelectedCommodityDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description in its message if the layout has no view
        // with this id, so a missing id shows up when the dialog binds.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        // The debouncing listener keeps quick repeated taps from calling the handler several times
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.selected_recycler, "field 'mSelectedRecycler'");
        target.mSelectedRecycler = (RecyclerView) finder.castView(view, R.id.selected_recycler, "field 'mSelectedRecycler'");
        view = (View) finder.findRequiredView(source, R.id.tv_selected_num, "field 'mTvSelectedNum'");
        target.mTvSelectedNum = (TextView) finder.castView(view, R.id.tv_selected_num, "field 'mTvSelectedNum'");
        // The submit button gets only a listener and no field. Both buttons share onViewClicked,
        // which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.ibtBack = null;
        target.mTvTitle = null;
        target.mSelectedRecycler = null;
        target.mTvSelectedNum = null;
    }
}
