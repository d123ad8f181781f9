/*
 * Binds the five views of a relevance row (image, name, price, turnover, volume) to the holder's
 * fields by id. It sets no click listeners, and unbind clears the same five fields.
 */
package app.valrelin.view.liveShow;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class LiveShowRelevanceAdapter$ViewHolder$$ViewBinder<T extends LiveShowRelevanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout missing any of these five ids fails when the
        // holder is bound rather than later on first use.
        target.itemImg = finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.itemTvName = finder.castView((View) finder.findRequiredView(source, R.id.item_tv_name, "field 'itemTvName'"), R.id.item_tv_name, "field 'itemTvName'");
        target.itemTvPrice = finder.castView((View) finder.findRequiredView(source, R.id.item_tv_price, "field 'itemTvPrice'"), R.id.item_tv_price, "field 'itemTvPrice'");
        target.itemTvTurnover = finder.castView((View) finder.findRequiredView(source, R.id.item_tv_turnover, "field 'itemTvTurnover'"), R.id.item_tv_turnover, "field 'itemTvTurnover'");
        target.itemTvVolume = finder.castView((View) finder.findRequiredView(source, R.id.item_tv_volume, "field 'itemTvVolume'"), R.id.item_tv_volume, "field 'itemTvVolume'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released while the holder object itself may live
        // on.
        target.itemImg = null;
        target.itemTvName = null;
        target.itemTvPrice = null;
        target.itemTvTurnover = null;
        target.itemTvVolume = null;
    }
}
