/*
 * Binds the commodity dialog's layout views to its fields and sends four kinds of click to one
 * handler. bind looks up each required id in the source, casts the view to the field's type and
 * stores it on the target. tv_type, layout_chooseview, ibt_back and btn_submit all forward their
 * clicks to target.onViewClicked, which tells them apart by view id. unbind sets the stored fields
 * back to null but leaves the click listeners attached.
 */
package app.valrelin.view.liveShow;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.ClearEditText;

public class LiveShowCommodityDialog$$ViewBinder<T extends app.valrelin.view.liveShow.LiveShowCommodityDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field or method description when its id is
   * missing from the source. Every id listed here must therefore exist in the dialog's layout.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_search_input, "field 'mEtSearchInput'");
    target.mEtSearchInput = (ClearEditText) finder.castView(view, R.id.et_search_input, "field 'mEtSearchInput'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked'");
    target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
    // A debouncing listener is used so that a rapid burst of taps reaches onViewClicked as a
    // single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.commodity_recycler, "field 'mCommodityRecycler'");
    target.mCommodityRecycler = (RecyclerView) finder.castView(view, R.id.commodity_recycler, "field 'mCommodityRecycler'");
    view = (View) finder.findRequiredView(source, R.id.tv_choose_num, "field 'mTvChooseNum'");
    target.mTvChooseNum = (TextView) finder.castView(view, R.id.tv_choose_num, "field 'mTvChooseNum'");
    view = (View) finder.findRequiredView(source, R.id.layout_chooseview, "field 'mLayoutChooseview' and method 'onViewClicked'");
    target.mLayoutChooseview = (LinearLayout) finder.castView(view, R.id.layout_chooseview, "field 'mLayoutChooseview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.small_recycler, "field 'mSmallRecycler'");
    target.mSmallRecycler = (RecyclerView) finder.castView(view, R.id.small_recycler, "field 'mSmallRecycler'");
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.bg, "field 'bg'");
    // bg is declared as a plain View, so it is stored without a cast.
    target.bg = view;
    view = (View) finder.findRequiredView(source, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
    target.mRelativeLayout = (RelativeLayout) finder.castView(view, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
    // ibt_back and btn_submit have no field on the target. They are looked up only so their
    // listeners can be attached, and nothing is stored for them.
    view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // Only the ten bound fields are cleared here. The views keep their click listeners, and the
    // listeners still hold the target.
    target.mTvTitle = null;
    target.mEtSearchInput = null;
    target.mTvType = null;
    target.mCommodityRecycler = null;
    target.mTvChooseNum = null;
    target.mLayoutChooseview = null;
    target.mSmallRecycler = null;
    target.mDrawerLayout = null;
    target.bg = null;
    target.mRelativeLayout = null;
  }
}
