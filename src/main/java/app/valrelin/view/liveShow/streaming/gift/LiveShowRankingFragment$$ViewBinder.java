/*
 * Assigns the fragment's RecyclerView and divider fields from the inflated layout by ID.
 * findRequiredView fails with the quoted field name if either ID is absent, and unbind clears both
 * fields again.
 */
package app.valrelin.view.liveShow.streaming.gift;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class LiveShowRankingFragment$$ViewBinder<T extends LiveShowRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_live_show_ranking, "field 'rvLiveShowRanking'");
    target.rvLiveShowRanking = finder.castView(view, R.id.rv_live_show_ranking, "field 'rvLiveShowRanking'");
    view = finder.findRequiredView(source, R.id.devide_bottom, "field 'devideBottom'");
    target.devideBottom = view;
  }

  /**
   * Clearing the fields lets the fragment drop its view references once ButterKnife.unbind runs in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.rvLiveShowRanking = null;
    target.devideBottom = null;
  }
}
