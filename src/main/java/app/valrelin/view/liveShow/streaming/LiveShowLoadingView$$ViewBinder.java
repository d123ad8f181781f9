/*
 * Connects a LiveShowLoadingView to its layout by finding four views by id, casting each to its
 * field's type and storing it on the target; no click handlers are set. Every id is required, so a
 * layout missing one fails at bind time. unbind sets the same four fields back to null, so the
 * target no longer holds the views.
 */
package app.valrelin.view.liveShow.streaming;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class LiveShowLoadingView$$ViewBinder<T extends LiveShowLoadingView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.layoutLiveShowProgressIv = finder.castView((View) finder.findRequiredView(source, R.id.layout_live_show_progress_iv, "field 'layoutLiveShowProgressIv'"), R.id.layout_live_show_progress_iv, "field 'layoutLiveShowProgressIv'");
        target.liveShowLoadingTv = finder.castView((View) finder.findRequiredView(source, R.id.live_show_loading_tv, "field 'liveShowLoadingTv'"), R.id.live_show_loading_tv, "field 'liveShowLoadingTv'");
        target.liveShowLoadingBgIv = finder.castView((View) finder.findRequiredView(source, R.id.live_show_loading_bg_iv, "field 'liveShowLoadingBgIv'"), R.id.live_show_loading_bg_iv, "field 'liveShowLoadingBgIv'");
        target.liveShowLoadingIv = finder.castView((View) finder.findRequiredView(source, R.id.live_show_loading_iv, "field 'liveShowLoadingIv'"), R.id.live_show_loading_iv, "field 'liveShowLoadingIv'");
    }

    @Override
    public void unbind(T target) {
        target.layoutLiveShowProgressIv = null;
        target.liveShowLoadingTv = null;
        target.liveShowLoadingBgIv = null;
        target.liveShowLoadingIv = null;
    }
}
