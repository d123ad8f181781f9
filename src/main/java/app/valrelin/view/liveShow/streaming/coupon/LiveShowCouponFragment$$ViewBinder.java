/*
 * Looks up the fragment's coupon list, bottom divider and root layout in the inflated view and
 * assigns them to its fields, casting where a specific type is needed. Unbind clears the same
 * three fields.
 */
package app.valrelin.view.liveShow.streaming.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.R;

import butterknife.ButterKnife;

public class LiveShowCouponFragment$$ViewBinder<T extends app.valrelin.view.liveShow.streaming.coupon.LiveShowCouponFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// findRequiredView throws, naming the given field, when the id is absent from the layout.
		view = finder.findRequiredView(source, R.id.rv_live_show_coupon, "field 'rvLiveShowCoupon'");
		target.rvLiveShowCoupon = (RecyclerView) finder.castView(view, R.id.rv_live_show_coupon, "field 'rvLiveShowCoupon'");
		view = finder.findRequiredView(source, R.id.devide_bottom, "field 'devideBottom'");
		target.devideBottom = view;
		view = finder.findRequiredView(source, R.id.base_cl, "field 'baseCl'");
		target.baseCl = (LinearLayout) finder.castView(view, R.id.base_cl, "field 'baseCl'");
	}

	@Override
	public void unbind(T target) {
		target.rvLiveShowCoupon = null;
		target.devideBottom = null;
		target.baseCl = null;
	}
}
