/*
 * Binds LiveShowRelevanceActivity's recycler and title views by id, and sends back-button taps to
 * onViewClicked(v). unbind clears only the two fields.
 */
package app.valrelin.view.liveShow;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowRelevanceActivity$$ViewBinder<T extends LiveShowRelevanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind when the id is missing from the layout. The quoted text
        // names the field in that error.
        target.mRelevanceRecycler = finder.castView((View) finder.findRequiredView(source, R.id.relevance_recycler, "field 'mRelevanceRecycler'"), R.id.relevance_recycler, "field 'mRelevanceRecycler'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a double tap on back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The back button's listener is not removed here; only the two field references are
        // dropped.
        target.mRelevanceRecycler = null;
        target.tvTitle = null;
    }
}
