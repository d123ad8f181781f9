/*
 * Binds the money text, the notification view and the main layout of a relevance header to
 * HeadViewHolder's fields. Tapping the notification view calls the holder's onViewClicked() with
 * no arguments.
 */
package app.valrelin.view.liveShow;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowRelevanceAdapter$HeadViewHolder$$ViewBinder<T extends LiveShowRelevanceAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        // A single lookup serves both the tvNotif field and its click listener, so the two always
        // refer to the same view.
        view = (View) finder.findRequiredView(source, R.id.tv_notif, "field 'tvNotif' and method 'onViewClicked'");
        target.tvNotif = finder.castView(view, R.id.tv_notif, "field 'tvNotif'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is not passed on, so onViewClicked cannot tell which view fired
                // it.
                target.onViewClicked();
            }
        });
        target.layoutMain = finder.castView((View) finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'"), R.id.layout_main, "field 'layoutMain'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all three fields but leaves the notification listener attached.
        target.tvMoney = null;
        target.tvNotif = null;
        target.layoutMain = null;
    }
}
