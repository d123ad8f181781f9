/*
 * Wires IMGoodsSelectActivity's goods list, toolbar, refresh layout, search field, picked-picture
 * list and amount text into its fields, and sends send-button taps to onViewClicked; unbind clears
 * those six fields.
 */
package app.valrelin.view.send;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IMGoodsSelectActivity$$ViewBinder<T extends IMGoodsSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // All six lookups are required; a layout lacking one id makes bind fail with the quoted
        // field named.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mSearchCet = finder.castView((View) finder.findRequiredView(source, R.id.search_cet, "field 'mSearchCet'"), R.id.search_cet, "field 'mSearchCet'");
        target.mGoodsPicRv = finder.castView((View) finder.findRequiredView(source, R.id.goods_pic_rv, "field 'mGoodsPicRv'"), R.id.goods_pic_rv, "field 'mGoodsPicRv'");
        target.mAmountTv = finder.castView((View) finder.findRequiredView(source, R.id.amount_tv, "field 'mAmountTv'"), R.id.amount_tv, "field 'mAmountTv'");
        // send_tv is found only for its click and has no field, so unbind leaves it alone.
        view = (View) finder.findRequiredView(source, R.id.send_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other binders here, the handler takes no argument, so the clicked
                // view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mToolbar = null;
        target.mRefreshLayout = null;
        target.mSearchCet = null;
        target.mGoodsPicRv = null;
        target.mAmountTv = null;
    }
}
