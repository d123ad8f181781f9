/*
 * Fills the activity's view fields from its inflated layout by resource id, and sends clicks on
 * the two right-hand toolbar icons and the category label to the activity's single onViewClicked
 * handler. bind must run after the layout is set and before any field is used. unbind clears every
 * field that bind set, so the activity no longer holds the views after it runs.
 */
package app.valrelin.view.store;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class MyNewShopActivity$$ViewBinder<T extends app.valrelin.view.store.MyNewShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_right_ll, "field 'mToolbarRightLl'");
        target.mToolbarRightLl = finder.castView(view, R.id.toolbar_right_ll, "field 'mToolbarRightLl'");
        view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv' and method 'onViewClicked'");
        target.mToolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2' and method 'onViewClicked'");
        target.mToolbarRightIv2 = finder.castView(view, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.activity_goods_second_right_layout, "field 'mSecondRightLayout'");
        target.mSecondRightLayout = finder.castView(view, R.id.activity_goods_second_right_layout, "field 'mSecondRightLayout'");
        view = finder.findRequiredView(source, R.id.classify_tv, "field 'mClassifyTv' and method 'onViewClicked'");
        target.mClassifyTv = finder.castView(view, R.id.classify_tv, "field 'mClassifyTv'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.my_shop_tablayout, "field 'mMyShopTablayout'");
        target.mMyShopTablayout = finder.castView(view, R.id.my_shop_tablayout, "field 'mMyShopTablayout'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbarRightLl = null;
        target.mToolbarRightIv = null;
        target.mToolbarRightIv2 = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mSecondRightLayout = null;
        target.mClassifyTv = null;
        target.mMyShopTablayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
