/*
 * Attaches a MyCustomerNewFragment to its inflated layout. bind looks up each required view by id
 * through the ButterKnife Finder, casts it to the field's type and stores it on the target. For
 * four of those views it also attaches a debouncing click listener that forwards to the target's
 * onViewClicked. unbind clears the same twelve fields, so bind must run after the layout exists
 * and before any field is read, and unbind pairs with it when the view goes away.
 */
package app.valrelin.view.customer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.customer.widget.FilterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.ClearEditText;

public class MyCustomerNewFragment$$ViewBinder<T extends MyCustomerNewFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The view local is reused for every id that needs both a field and a click listener, so
		// the listener goes on the exact view that was cast into the field.
		View view;
		// The description string names the field and method, and it appears in the failure
		// findRequiredView raises when the id is missing from the layout.
		view = (View) finder.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
		target.leftTv = (TextView) finder.castView(view, R.id.left_tv, "field 'leftTv'");
		// DebouncingOnClickListener ignores a click that closely follows another, so a quick
		// double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.ibtBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack'"), R.id.ibt_back, "field 'ibtBack'");
		target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
		target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
		target.etSearch = (ClearEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.customer_type_tv, "field 'customerTypeTv' and method 'onViewClicked'");
		target.customerTypeTv = (TextView) finder.castView(view, R.id.customer_type_tv, "field 'customerTypeTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tabs = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
		target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
		// titleLayout is declared as a plain View, so it is stored without a castView check.
		target.titleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
		target.filterIsServing = (FilterView) finder.castView((View) finder.findRequiredView(source, R.id.filter_is_serving, "field 'filterIsServing'"), R.id.filter_is_serving, "field 'filterIsServing'");
		target.filterCustomerType = (FilterView) finder.castView((View) finder.findRequiredView(source, R.id.filter_customer_type, "field 'filterCustomerType'"), R.id.filter_customer_type, "field 'filterCustomerType'");
		target.filterMoreTag = (FilterView) finder.castView((View) finder.findRequiredView(source, R.id.filter_more_tag, "field 'filterMoreTag'"), R.id.filter_more_tag, "field 'filterMoreTag'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here; the click listeners set in bind stay attached to their
		// views.
		target.leftTv = null;
		target.ibtBack = null;
		target.tvTitle = null;
		target.ivShare = null;
		target.etSearch = null;
		target.customerTypeTv = null;
		target.tabs = null;
		target.viewPager = null;
		target.titleLayout = null;
		target.filterIsServing = null;
		target.filterCustomerType = null;
		target.filterMoreTag = null;
	}
}
