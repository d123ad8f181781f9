/*
 * Connects GiftContributionActivity's three view fields to the views in its layout. bind looks up
 * each id in source through the finder and casts the view to the field's type, and unbind clears
 * the same fields. findRequiredView is used for all three, so a layout lacking any of these ids
 * fails in bind instead of leaving a null field.
 */
package app.valrelin.view.liveShow.history;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftContributionActivity$$ViewBinder<T extends GiftContributionActivity> implements ButterKnife.ViewBinder<T> {
  public GiftContributionActivity$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field \'mToolbar\'");
    target.mToolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field \'mToolbar\'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field \'mSmartRefreshLayout\'");
    target.mSmartRefreshLayout = (SmartRefreshLayout)finder.castView(view, R.id.refresh_layout, "field \'mSmartRefreshLayout\'");
    view = (View) finder.findRequiredView(source, R.id.gift_contribution_recy, "field \'mRecyclerView\'");
    target.mRecyclerView = (RecyclerView)finder.castView(view, R.id.gift_contribution_recy, "field \'mRecyclerView\'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views.
    target.mToolbar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
