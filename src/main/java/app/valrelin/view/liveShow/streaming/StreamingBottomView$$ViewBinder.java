/*
 * Binds StreamingBottomView's annotated fields to the views in its inflated layout and routes
 * their clicks to target.onViewClicked. bind() handles one id at a time: it looks up the view as
 * required, casts it into the matching field and, for clickable ids, attaches a debouncing
 * listener. unbind() clears only the fields, so it is the counterpart to bind() for references,
 * not for listeners.
 */
package app.valrelin.view.liveShow.streaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StreamingBottomView$$ViewBinder<T extends StreamingBottomView> implements ButterKnife.ViewBinder<T> {
	@Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each field is assigned before the local is
        // overwritten.
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is absent
        // from the layout, so every id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.buttons_ll, "field 'mButtonsLl'");
        target.mButtonsLl = finder.castView(view, R.id.buttons_ll, "field 'mButtonsLl'");
        // The description names both the field and the click method, which appear in the error if
        // this view is missing.
        view = finder.findRequiredView(source, R.id.goods_collection_tv, "field 'goodsCollectionTv' and method 'onViewClicked'");
        target.goodsCollectionTv = finder.castView(view, R.id.goods_collection_tv, "field 'goodsCollectionTv'");
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // rapid taps open a panel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
        target.shareIv = finder.castView(view, R.id.share_iv, "field 'shareIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.coupon_iv, "field 'couponIv' and method 'onViewClicked'");
        target.couponIv = finder.castView(view, R.id.coupon_iv, "field 'couponIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gift_iv, "field 'giftIv' and method 'onViewClicked'");
        target.giftIv = finder.castView(view, R.id.gift_iv, "field 'giftIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.reply_fl, "field 'replyFl'");
        target.replyFl = finder.castView(view, R.id.reply_fl, "field 'replyFl'");
        view = finder.findRequiredView(source, R.id.gift_fl, "field 'mGiftFl'");
        target.mGiftFl = finder.castView(view, R.id.gift_fl, "field 'mGiftFl'");
        view = finder.findRequiredView(source, R.id.coupon_fl, "field 'mCouponFl'");
        target.mCouponFl = finder.castView(view, R.id.coupon_fl, "field 'mCouponFl'");
        // message_iv has a click handler but no field, so the target keeps no reference to it.
        view = finder.findRequiredView(source, R.id.message_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // options_iv is click-only as well; onViewClicked receives it as the anchor for the
        // options window.
        view = finder.findRequiredView(source, R.id.options_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the eight field references; the click listeners stay attached to the views, which
     * still point back at target.
     */
    @Override
    public void unbind(T target) {
        target.mButtonsLl = null;
        target.goodsCollectionTv = null;
        target.shareIv = null;
        target.couponIv = null;
        target.giftIv = null;
        target.replyFl = null;
        target.mGiftFl = null;
        target.mCouponFl = null;
    }
}
