/*
 * Connects a LiveShowFinishView to its layout. It finds five views by id, casts each to its
 * field's type and stores it on the target. The statics_iv and close_iv views both send clicks to
 * the target's onViewClicked. findRequiredView fails when an id is absent from the source, so
 * every one of these ids must be in the layout. unbind clears the five fields but leaves the two
 * click listeners on their views.
 */
package app.valrelin.view.liveShow.streaming;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowFinishView$$ViewBinder<T extends LiveShowFinishView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.photoIv = finder.castView((View) finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv'"), R.id.photo_iv, "field 'photoIv'");
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.hourTv = finder.castView((View) finder.findRequiredView(source, R.id.hour_tv, "field 'hourTv'"), R.id.hour_tv, "field 'hourTv'");
        target.numTv = finder.castView((View) finder.findRequiredView(source, R.id.num_tv, "field 'numTv'"), R.id.num_tv, "field 'numTv'");
        target.moneyTv = finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'"), R.id.money_tv, "field 'moneyTv'");
        view = (View) finder.findRequiredView(source, R.id.statics_iv, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both buttons share one handler, so onViewClicked must tell them apart by the view's id.
        view = (View) finder.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.photoIv = null;
        target.nameTv = null;
        target.hourTv = null;
        target.numTv = null;
        target.moneyTv = null;
    }
}
