/*
 * Fills the view fields of a LiveShowStreamingView by looking up each required child by resource
 * id in the source, casting it to the field's type and storing it on the target. The goods picture
 * and goods price views also get a debouncing click listener that forwards to the target's
 * onViewClicked. bind must run after the layout is inflated, and unbind clears every field that
 * bind set, so the target stops holding the views.
 */
package app.valrelin.view.liveShow.streaming;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ygf.gifts.view.GiftFrameLayout;

public class LiveShowStreamingView$$ViewBinder<T extends LiveShowStreamingView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing from the source, and castView fails if the
        // found view is not a StreamingHeadView; the quoted string names the field in that error.
        target.mTopView = (StreamingHeadView) finder.castView(finder.findRequiredView(source, R.id.top_view, "field 'mTopView'"), R.id.top_view, "field 'mTopView'");
        View view;
        // One lookup serves both the field and the click handler, so the description string names
        // both.
        view = finder.findRequiredView(source, R.id.goods_pic_iv, "field 'mGoodsPicIv' and method 'onViewClicked'");
        target.mGoodsPicIv = (ImageView) finder.castView(view, R.id.goods_pic_iv, "field 'mGoodsPicIv'");
        // The debouncing listener drops clicks that arrive too soon after one already handled, so
        // a double tap opens the goods dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGoodRecommend = (ImageView) finder.castView(finder.findRequiredView(source, R.id.good_recommend, "field 'mGoodRecommend'"), R.id.good_recommend, "field 'mGoodRecommend'");
        // The price view reuses the local view variable and forwards to the same onViewClicked as
        // the picture, which then tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.goods_price_tv, "field 'mGoodsPriceTv' and method 'onViewClicked'");
        target.mGoodsPriceTv = (TextView) finder.castView(view, R.id.goods_price_tv, "field 'mGoodsPriceTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mChatRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.chat_rv, "field 'mChatRv'"), R.id.chat_rv, "field 'mChatRv'");
        target.mBottomView = (StreamingBottomView) finder.castView(finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'"), R.id.bottom_view, "field 'mBottomView'");
        target.mKickOutSuccessTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.kick_out_success_tv, "field 'mKickOutSuccessTv'"), R.id.kick_out_success_tv, "field 'mKickOutSuccessTv'");
        target.mLevelTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.level_tv, "field 'mLevelTv'"), R.id.level_tv, "field 'mLevelTv'");
        target.mMsgTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.msg_tv, "field 'mMsgTv'"), R.id.msg_tv, "field 'mMsgTv'");
        target.mCustomerEnterLl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.customer_enter_ll, "field 'mCustomerEnterLl'"), R.id.customer_enter_ll, "field 'mCustomerEnterLl'");
        target.giftFrameLayout1 = (GiftFrameLayout) finder.castView(finder.findRequiredView(source, R.id.gift_layout1, "field 'giftFrameLayout1'"), R.id.gift_layout1, "field 'giftFrameLayout1'");
        target.giftFrameLayout2 = (GiftFrameLayout) finder.castView(finder.findRequiredView(source, R.id.gift_layout2, "field 'giftFrameLayout2'"), R.id.gift_layout2, "field 'giftFrameLayout2'");
    }
    @Override
    public void unbind(T target) {
        target.mTopView = null;
        target.mGoodsPicIv = null;
        target.mGoodRecommend = null;
        target.mGoodsPriceTv = null;
        target.mChatRv = null;
        target.mBottomView = null;
        target.mKickOutSuccessTv = null;
        target.mLevelTv = null;
        target.mMsgTv = null;
        target.mCustomerEnterLl = null;
        target.giftFrameLayout1 = null;
        target.giftFrameLayout2 = null;
    }
}
