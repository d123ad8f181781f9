/*
 * Connects LiveShowCommodityActivity to its layout. bind looks up each view id in source through
 * the finder, casts the view and stores it in the matching activity field, and attaches click
 * forwarding for four ids. unbind clears the stored fields again. bind must run before the
 * activity uses any of these fields, and after unbind they read as null.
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

public class LiveShowCommodityActivity$$ViewBinder<T extends LiveShowCommodityActivity>
        implements ButterKnife.ViewBinder<T> {

            @Override
          public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
            target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
            view = (View) finder.findRequiredView(source, R.id.et_search_input, "field 'mEtSearchInput'");
            target.mEtSearchInput = (ClearEditText) finder.castView(view, R.id.et_search_input, "field 'mEtSearchInput'");
            // tv_type, layout_chooseview, ibt_back and btn_submit all send their clicks to the
            // single onViewClicked method, which tells them apart by view id.
            view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked'");
            target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
            // DebouncingOnClickListener drops a click that arrives before the previous click's
            // posted reset has run, so a rapid double tap reaches onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.onViewClicked(clicked);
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
              public void doClick(View clicked) {
                target.onViewClicked(clicked);
              }
            });
            view = (View) finder.findRequiredView(source, R.id.small_recycler, "field 'mSmallRecycler'");
            target.mSmallRecycler = (RecyclerView) finder.castView(view, R.id.small_recycler, "field 'mSmallRecycler'");
            view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
            target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
            view = (View) finder.findRequiredView(source, R.id.bg, "field 'bg'");
            // The field is declared as a plain View, so a direct cast is enough and no type check
            // is needed.
            target.bg = (View) view;
            view = (View) finder.findRequiredView(source, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
            target.mRelativeLayout = (RelativeLayout) finder.castView(view, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
            // The back and submit buttons get only a click listener and no field.
            view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.onViewClicked(clicked);
              }
            });
            view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.onViewClicked(clicked);
              }
            });
          }

          @Override
          public void unbind(T target) {
            // Only the ten view fields are cleared; the click listeners set in bind stay attached
            // to their views.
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
