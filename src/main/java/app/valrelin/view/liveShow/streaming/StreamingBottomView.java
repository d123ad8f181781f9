/*
 * Bottom control bar of the streaming screen: it inflates its layout, binds its views and creates
 * the chat input bar fragment up front. The buttons open one of three panels (chat input, gift
 * ranking, coupons), each placed in its own FrameLayout. Opening a panel hides the button row and
 * tells the listener to hide chat, and the matching change*Visible(View.GONE) call reverses both.
 * setLiveShowView must run before any panel or share action, because those use the view's fragment
 * manager and data. setLiveId must run before the first gift or coupon panel opens, because those
 * fragments receive the id only when they are created.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ShareHelper;
import app.valrelin.view.liveShow.streaming.coupon.LiveShowCouponFragment;
import app.valrelin.view.liveShow.streaming.gift.LiveShowRankingFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.u1city.rongcloud.customview.LiveShowChattingBarFragment;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;

public class StreamingBottomView extends LinearLayout {

    /**
     * Also cast to LiveShowOptionsWindow.IOptionsControlListener when the options button is
     * pressed, so the host context must implement that interface.
     */
    private Context mContext;
    private IBottomListener mListener;
    private LiveShowCouponFragment mLiveShowCouponFragment;
    /**
     * This flag and the other two are updated only inside their change*Visible methods, so they
     * track the container visibility rather than whether the fragment is added.
     */
    private boolean mIsShowGiftView;
    /**
     * Created in the constructor but attached only in setLiveShowView.
     */
    private LiveShowChattingBarFragment mReplyBarFragment;
    private LiveShowStreamingContract.View mView;
    private LiveShowRankingFragment mLiveShowRankingFragment;
    private LiveShowOptionsWindow mOptionsWindow;
    private Badge mGoodsBadge;
    private boolean mIsShowCouponView;
    private boolean mIsShowFaceView;//判断聊天输入框视图是否显示
    /**
     * Read only when the ranking or coupon fragment is first created; changing it later does not
     * reach fragments that already exist.
     */
    private int mLiveId;

    @Bind(R.id.buttons_ll)
    LinearLayout mButtonsLl;
    @Bind(R.id.goods_collection_tv)
    TextView goodsCollectionTv;
    @Bind(R.id.share_iv)
    ImageView shareIv;
    @Bind(R.id.coupon_iv)
    ImageView couponIv;
    @Bind(R.id.gift_iv)
    ImageView giftIv;
    @Bind(R.id.reply_fl)
    FrameLayout replyFl;//评论聊天条
    @Bind(R.id.gift_fl)
    FrameLayout mGiftFl;
    @Bind(R.id.coupon_fl)
    FrameLayout mCouponFl;

    public void setLiveId(int id) {
        mLiveId = id;
    }

    public StreamingBottomView(Context context) {
        this(context, null);
    }

    public StreamingBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_live_show_streaming_bottom, this);
        ButterKnife.bind(this);
        // Created eagerly, so the null checks on it in changeFaceViewVisible always pass after
        // construction.
        mReplyBarFragment = LiveShowChattingBarFragment.newInstance(false, true);
    }

    /**
     * After unbinding, the bound view fields are null, so the visibility and update methods must
     * not be called afterwards.
     */
    public void destroy() {
        ButterKnife.unbind(this);
    }

    /**
     * 是否显示了输入框Fragment
     */
    public boolean isShowFaceView() {
        return mIsShowFaceView;
    }

    /**
     * 是否显示了送礼视图
     */
    public boolean isShowGiftView() {
        return mIsShowGiftView;
    }

    /**
     * 是否显示了优惠券视图
     */
    public boolean isShowCouponView() {
        return mIsShowCouponView;
    }

    /**
     * 来赏海报
     */
    public void setGiftRankingVisiable(int visibility) {
        giftIv.setVisibility(visibility);
    }

    /**
     * Adds the chat bar into reply_fl, so it has to run once before showReplyFragment,
     * showGiftsView, showCouponView or shareLive, all of which use mView.
     */
    public void setLiveShowView(LiveShowStreamingContract.View view) {
        mView = view;
        FragmentTransaction transaction = mView.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.reply_fl, mReplyBarFragment, LiveShowChattingBarFragment.class.getName());
        transaction.commit();
    }

    public void setListener(IBottomListener listener) {
        mListener = listener;
    }

    /**
     * 弹出小贴士输入框
     */
    private void showReplyFragment() {
        // This is the only panel opener that checks mView; the gift and coupon openers assume it
        // is set.
        if (mView != null) {
            FragmentTransaction transaction = mView.getSupportFragmentManager().beginTransaction();
            transaction.show(mReplyBarFragment);
            transaction.commit();
            // Paired with KeyboardUtils.hideSoftInput in changeFaceViewVisible, which runs when the bar goes
            // back to View.GONE.
            KeyboardUtils.showSoftInput(StreamingBottomView.this);
            //显示输入框
            changeFaceViewVisible(View.VISIBLE);
        }
    }

    /**
     * 改变小贴士输入框显示状态
     */
    public void changeFaceViewVisible(int status) {
        // Only View.GONE takes the hide branch; any other value, including View.INVISIBLE, counts
        // as shown.
        replyFl.setVisibility(status);
        if (status == View.GONE) {
            mIsShowFaceView = false;
            if (mReplyBarFragment != null) {
                mReplyBarFragment.showEmojiView(false);
                KeyboardUtils.hideSoftInput(StreamingBottomView.this);
            }
            mButtonsLl.setVisibility(View.VISIBLE);
            if (mListener != null) {
                // The listener always receives the opposite of the panel state: chat is visible
                // while the panel is gone, and hidden while it is shown.
                mListener.changeChatVisiable(View.VISIBLE);
            }
        } else {
            mIsShowFaceView = true;
            mButtonsLl.setVisibility(View.GONE);
            if (mReplyBarFragment != null) {
                mReplyBarFragment.inputRequestFocus();
            }
            if (mListener != null) {
                mListener.changeChatVisiable(View.GONE);
            }
        }
    }

    /**
     * 展示来赏信息界面
     */
    public void showGiftsView() {
        FragmentTransaction transaction = mView.getSupportFragmentManager().beginTransaction();
        // The first call creates the fragment with the current live id and adds it; later calls
        // show the existing instance and call loadData() so it refreshes.
        if (mLiveShowRankingFragment == null) {
            mLiveShowRankingFragment = LiveShowRankingFragment.newInstance(mContext, mLiveId);
            transaction.add(R.id.gift_fl, mLiveShowRankingFragment, LiveShowRankingFragment.class.getName());
        } else {
            transaction.show(mLiveShowRankingFragment);
            mLiveShowRankingFragment.loadData();
        }
        transaction.commit();
        // Runs after the commit is queued, so the container becomes visible in the same call that
        // schedules the fragment.
        changeGiftViewVisible(View.VISIBLE);
    }

    /**
     * 改变来赏信息界面显示状态
     */
    public void changeGiftViewVisible(int status) {
        // Hiding affects only the container; the fragment stays added, which is why showGiftsView
        // can later just show it and reload.
        mGiftFl.setVisibility(status);
        if (status == View.GONE) {
            mIsShowGiftView = false;
            mButtonsLl.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.changeChatVisiable(View.VISIBLE);
            }
        } else {
            mIsShowGiftView = true;
            mButtonsLl.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.changeChatVisiable(View.GONE);
            }
        }
    }

    /**
     * 展示优惠券信息界面
     */
    private void showCouponView() {
        // Same create-once-then-reload pattern as showGiftsView, with no check on mView.
        FragmentTransaction transaction = mView.getSupportFragmentManager().beginTransaction();
        if (mLiveShowCouponFragment == null) {
            mLiveShowCouponFragment = LiveShowCouponFragment.newInstance(mContext, mLiveId);
            transaction.add(R.id.coupon_fl, mLiveShowCouponFragment, LiveShowCouponFragment.class.getName());
        } else {
            transaction.show(mLiveShowCouponFragment);
            mLiveShowCouponFragment.loadData();
        }
        transaction.commit();
        changeCouponViewVisible(View.VISIBLE);
    }

    /**
     * 改变优惠券信息界面显示状态
     */
    public void changeCouponViewVisible(int status) {
        // Same visibility contract as the other two panels: anything other than View.GONE counts
        // as shown.
        mCouponFl.setVisibility(status);
        if (status == View.GONE) {
            mIsShowCouponView = false;
            mButtonsLl.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.changeChatVisiable(View.VISIBLE);
            }
        } else {
            mIsShowCouponView = true;
            mButtonsLl.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.changeChatVisiable(View.GONE);
            }
        }
    }

    /**
     * 更新商品收藏数量
     */
    public void updateGoodsCount(int count) {
        // The count is shown as plain decimal text with no limit or formatting; for example 12
        // displays as "12".
        goodsCollectionTv.setText(String.valueOf(count));
    }

    /**
     * 直播间分享
     */
    private void shareLive() {
        // With no data from the view, nothing is shared and the click does nothing.
        if (mView.getData() != null) {
            ShareContent content = new ShareContent();
            content.setTitle(mView.getData().getShareTitle());
            content.setSummary(mView.getData().getShareSummary());
            content.setImageUrl(mView.getData().getLivePicUrl());
            content.setUrl(mView.getData().getShareUrl());
            app.valrelin.util.ShareUtils.share(mContext, content, ShareHelper.getPlatforms(4), null, new ShareCallback() {
                @Override
                public void onShareComplete(int type, Platform platform) {
                    if (type == 3) {
                        // 复制成功事件
                        EventBus.getDefault().post("ShareCopy");
                    }
                }
            });
        }
    }

    /**
     * One handler for all six clickable ids; the ViewBinder wires each of them to this method.
     */
    @OnClick({R.id.message_iv, R.id.share_iv, R.id.coupon_iv, R.id.gift_iv, R.id.options_iv, R.id.goods_collection_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_iv://评论
                showReplyFragment();
                break;
            case R.id.share_iv://分享
                shareLive();
                break;
            case R.id.coupon_iv://优惠券
                showCouponView();
                break;
            case R.id.gift_iv://来赏海报
                showGiftsView();
                break;
            case R.id.options_iv://更多
                // The window is built once and reused; the cast fails at runtime if the context
                // does not implement the listener interface.
                if (mOptionsWindow == null) {
                    mOptionsWindow = new LiveShowOptionsWindow(mContext, ((LiveShowOptionsWindow.IOptionsControlListener) mContext));
                }
                mOptionsWindow.showOptions(view);
                break;
            case R.id.goods_collection_tv://精选商品
                if (mListener != null) {
                    mListener.showGoodsDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to react to panel changes and the goods button.
     */
    public interface IBottomListener {
        void changeChatVisiable(int status);

        void showGoodsDialog();
    }
}
