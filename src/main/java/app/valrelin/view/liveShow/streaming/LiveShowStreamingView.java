/*
 * Builds the overlay for a live stream. It inflates the layout, binds its views, and links the
 * head and bottom bars, a chat list, a goods dialog, two short-lived banners and a two-lane gift
 * animation queue. Callers push data in through setLiveDetail, updateChat, showTopMsg,
 * showOwnMemberEnter and starGiftAnimation. The goods dialog and the bottom bar call back through
 * the two listener interfaces this class implements. The static linkedHashMap of waiting gifts is
 * shared by every instance, and destroy empties it. The constructor needs an Activity context,
 * setLiveDetail should run before chat rows are tapped, and destroy comes last because it unbinds
 * the views.
 */
package app.valrelin.view.liveShow.streaming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewStyler;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.liveShow.CustomerInfoDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.RoundBackgroundColorSpan;
import com.u1city.rongcloud.message.CustomizeLiveMsg;
import com.u1city.rongcloud.widget.EmojiHelper;
import com.ygf.gifts.model.GiftAnimationBean;
import com.ygf.gifts.view.GiftFrameLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc 直播页
 */
public class LiveShowStreamingView extends LinearLayout implements LiveShowGoodsDialog.IGoodsChangeListener, StreamingBottomView.IBottomListener {
    /**
     * Kept as the constructor's context; the constructor casts it to Activity for the customer
     * dialog, so it must really be an Activity.
     */
    private Context mContext;

    @Bind(R.id.top_view)
    StreamingHeadView mTopView;
    @Bind(R.id.goods_pic_iv)
    ImageView mGoodsPicIv;
    @Bind(R.id.good_recommend)
    ImageView mGoodRecommend;
    @Bind(R.id.goods_price_tv)
    TextView mGoodsPriceTv;
    @Bind(R.id.chat_rv)
    RecyclerView mChatRv;
    @Bind(R.id.bottom_view)
    StreamingBottomView mBottomView;

    @Bind(R.id.gift_layout1)
    GiftFrameLayout giftFrameLayout1;
    @Bind(R.id.gift_layout2)
    GiftFrameLayout giftFrameLayout2;
    @Bind(R.id.kick_out_success_tv)
    TextView mKickOutSuccessTv;
    @Bind(R.id.level_tv)
    TextView mLevelTv;
    @Bind(R.id.msg_tv)
    TextView mMsgTv;
    @Bind(R.id.customer_enter_ll)
    LinearLayout mCustomerEnterLl;

    /**
     * One dialog instance, reused for every tapped chat sender.
     */
    private CustomerInfoDialog customerInfoDialog;
    private LiveShowGoodsDialog mGoodsDialog;

    /**
     * Stays null until setLiveDetail gets a non-null bean; the chat row click handler reads its
     * live id.
     */
    private LiveTaskBean mLiveTaskBean;
    private ChatAdapter mChatAdapter;
    /**
     * Created the first time showTopMsg is needed; message 0 hides the kick-out banner.
     */
    private Handler mTopMsgHandler;
    /**
     * Created the first time showOwnMemberEnter is needed; message 0 hides the customer-enter
     * banner.
     */
    private Handler mOwnMemberhandler;

    /**
     * Queue of gifts waiting while both animation lanes are busy. It is keyed by "senderId:giftId"
     * and keeps insertion order, so the oldest waiting gift plays first. Because the field is
     * static, all instances share it.
     */
    public static LinkedHashMap<String, GiftAnimationBean> linkedHashMap = new LinkedHashMap<>();
    private LiveShowStreamingContract.View mView;

    public LiveShowStreamingView(Context context, LiveShowStreamingContract.View view) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContext = context;
        mView = view;
        inflate(context, R.layout.view_live_show_streaming, this);
        // Must follow inflate: the bound fields are only found once the layout's children exist,
        // and every line below uses them.
        ButterKnife.bind(this);
        customerInfoDialog = new CustomerInfoDialog((Activity) mContext);
        mTopView.setLiveShowView(view);
        mBottomView.setLiveShowView(view);
        mBottomView.setListener(this);
        // Chat list takes seven eighths of the screen width, e.g. 1080 px screen gives 1080 * 7 /
        // 8 = 945 px.
        mChatRv.getLayoutParams().width = ScreenUtils.getScreenWidth() * 7 / 8;
        mChatRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; messages are added one by one by updateChat.
        mChatAdapter = new ChatAdapter(null);
        mChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomizeLiveMsg customizeLiveMsg = (CustomizeLiveMsg) adapter.getItem(position);
                // Picks the dialog form from the sender type. -1 shows nick and avatar only, 1
                // shows with a null sender id, 0 and 2 pass the sender id, and any other type also
                // passes null. Every branch except -1 reads mLiveTaskBean.
                switch (customizeLiveMsg.getSenderType()) {
                    case -1:
                        customerInfoDialog.showYouke(customizeLiveMsg.getNick(), customizeLiveMsg.getAvatar());
                        break;
                    case 1:
                        customerInfoDialog.show(null, mLiveTaskBean.getLiveId() + "");
                        break;
                    case 0:
                    case 2:
                        customerInfoDialog.show(customizeLiveMsg.getSenderId(), mLiveTaskBean.getLiveId() + "");
                        break;
                    default:
                        customerInfoDialog.show(null, String.valueOf(mLiveTaskBean.getLiveId()));
                        break;
                }
            }
        });
        mChatRv.setAdapter(mChatAdapter);

        // This view is passed as the dialog's IGoodsChangeListener, the interface whose
        // goodsCountChange and recommendGoodsChange are implemented below. The selected item list
        // is requested right away.
        mGoodsDialog = new LiveShowGoodsDialog(mContext, view.getLiveId(), this);
        mGoodsDialog.getSelectedLiveItemList();
        // Undoes what showGoodsDialog hid, whichever way the dialog is closed.
        mGoodsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomView.setVisibility(VISIBLE);
                mChatRv.setVisibility(VISIBLE);
            }
        });

        // A tap on the overlay itself closes whichever face, gift or coupon panel is open. Each
        // panel is checked on its own, so several can close in one tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomView != null && mBottomView.isShowFaceView()) {
                    mBottomView.changeFaceViewVisible(View.GONE);
                }
                if (mBottomView != null && mBottomView.isShowGiftView()) {
                    mBottomView.changeGiftViewVisible(View.GONE);
                }
                if (mBottomView != null && mBottomView.isShowCouponView()) {
                    mBottomView.changeCouponViewVisible(View.GONE);
                }
            }
        });
    }

    /**
     * Empties the shared gift queue so no waiting gift from this room plays later. Unbinding comes
     * last because the calls before it still use the bound fields.
     */
    public void destroy() {
        linkedHashMap.clear();
        mTopView.destroy();
        mBottomView.destroy();
        mGoodsDialog.destroy();
        ButterKnife.unbind(this);
    }

    public StreamingHeadView getTopView() {
        return mTopView;
    }

    public StreamingBottomView getBottomView() {
        return mBottomView;
    }

    /**
     * 设置直播间信息
     */
    public void setLiveDetail(LiveTaskBean detailInfoBean) {
        // A null bean is ignored and the earlier detail stays in place.
        if (detailInfoBean != null) {
            mLiveTaskBean = detailInfoBean;
            mTopView.setLiveDetail(detailInfoBean);
            mBottomView.setLiveId(detailInfoBean.getLiveId());
        }
    }

    /**
     * 显示自己的顾客进入直播间
     */
    public void showOwnMemberEnter(String level, String customerName) {
        // The level label is hidden when level is empty; otherwise it shows as "Lv." plus the
        // level, e.g. "3" gives "Lv.3".
        mCustomerEnterLl.setVisibility(VISIBLE);
        if (StringUtils.isEmpty(level)) {
            mLevelTv.setVisibility(GONE);
        } else {
            mLevelTv.setVisibility(VISIBLE);
            mLevelTv.setText("Lv." + level);
        }
        mMsgTv.setText(new SpanUtils().append(" 您的顾客 ")
                .append(customerName).setForegroundColor(Color.parseColor("#fff17d"))
                .append(" 进来了").create());
        if (mOwnMemberhandler == null) {
            mOwnMemberhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mCustomerEnterLl != null) {
                        mCustomerEnterLl.setVisibility(GONE);
                    }
                }
            };
        }
        // Removing the pending hide before posting a new one restarts the 2-second timer. A second
        // call at 1.5 s moves the hide to 3.5 s instead of hiding at 2 s.
        mOwnMemberhandler.removeMessages(0);
        mOwnMemberhandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 显示剔除用户成功
     */
    public void showTopMsg(String msg) {
        // Empty or null text is ignored and the banner keeps its current state.
        if (!StringUtils.isEmpty(msg)) {
            mKickOutSuccessTv.setVisibility(VISIBLE);
            mKickOutSuccessTv.setText(msg);
            if (mTopMsgHandler == null) {
                mTopMsgHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (mKickOutSuccessTv != null) {
                            mKickOutSuccessTv.setVisibility(GONE);
                        }
                    }
                };
            }
            // Same restart rule as the customer banner, with a 3-second delay from the latest
            // call.
            mTopMsgHandler.removeMessages(0);
            mTopMsgHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void updateChat(CustomizeLiveMsg customizeLiveMsg) {
        mChatAdapter.addData(customizeLiveMsg);
        // Scrolls only from the second message on, to the last index, e.g. 5 items scroll to
        // position 4.
        if (mChatAdapter.getItemCount() >= 2) {
            mChatRv.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    public void refreshGoodsList() {
        mGoodsDialog.getSelectedLiveItemList();
    }

    /**
     * A null bean hides the picture, price and recommend mark together. Otherwise the picture URL
     * is resized to 100 and drawn with 2 dp rounded corners. The promotion price text is used when
     * the promotion price is above 0, else the regular price text.
     */
    private void showRecommendGoods(GoodsBean goodsBean) {
        if (goodsBean == null) {
            mGoodsPicIv.setVisibility(GONE);
            mGoodsPriceTv.setVisibility(GONE);
            mGoodRecommend.setVisibility(GONE);
        } else {
            mGoodsPicIv.setVisibility(VISIBLE);
            mGoodsPriceTv.setVisibility(VISIBLE);
            mGoodRecommend.setVisibility(VISIBLE);
            String url = ImageUrlHelper.getResizedUrl(mContext, goodsBean.getPicUrl(), 100);
            ImageLoaderProxy.getInstance().displayRoundImage(url, mGoodsPicIv, SizeUtils.dp2px(2));
            if (goodsBean.getPromotionPrice() > 0) {
                mGoodsPriceTv.setText(goodsBean.getPromotionPriceText());
            } else {
                mGoodsPriceTv.setText(goodsBean.getPriceText());
            }
        }
    }

    @Override
    public void goodsCountChange(int count) {
        if (mBottomView != null) {
            mBottomView.updateGoodsCount(count);
        }
    }

    @Override
    public void recommendGoodsChange(GoodsBean goodsPropertyBean) {
        showRecommendGoods(goodsPropertyBean);
    }

    /**
     * Hides the bottom bar and chat while the dialog is open; the dismiss listener set in the
     * constructor shows them again.
     */
    @Override
    public void showGoodsDialog() {
        if (mGoodsDialog != null) {
            mBottomView.setVisibility(GONE);
            mChatRv.setVisibility(GONE);
            mGoodsDialog.show();
        }
    }

    @Override
    public void changeChatVisiable(int visibility) {
        mChatRv.setVisibility(visibility);
    }

    /**
     * Renders each chat message on one line: an optional level badge or icon, an optional host
     * icon, the nick, an optional colon, then the content, styled by sender and message type.
     */
    private class ChatAdapter extends BaseQuickAdapter<CustomizeLiveMsg, BaseViewHolder> {

        public ChatAdapter(@Nullable List<CustomizeLiveMsg> data) {
            super(R.layout.item_live_show_chat, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CustomizeLiveMsg item) {
            if (item != null) {
                EmojiconTextView emojiconTextView = helper.getView(R.id.msg_etv);
                helper.addOnClickListener(R.id.msg_etv);
                emojiconTextView.setMovementMethod(LinkMovementMethod.getInstance());
                SpanUtils spanUtils = new SpanUtils();
                String level = item.getLevel();
                // A badge is shown only for sender types 0 and 2 with a non-empty level.
                boolean hasLabel = (item.getSenderType() == 2 || item.getSenderType() == 0) && !StringUtils.isEmpty(level);
                if (hasLabel) {
                    // Level "88" shows an icon only when a VIP label is configured. Every other
                    // level, and "88" without that config, gets a rounded "Lv." badge with margin
                    // 2.
                    if ("88".equals(level) && !StringUtils.isEmpty(AppConfig.getVipLabel())) {
                        spanUtils.appendImage(R.drawable.ic_v, 2);
                    } else {
                        String hyperText = "Lv." + level;
                        SpannableString spannableString = new SpannableString(hyperText);
                        RoundBackgroundColorSpan backgroundColorSpan =
                                new RoundBackgroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FD97D7), ContextCompat.getColor(mContext, R.color.white), 9, 2);
                        backgroundColorSpan.setMargin(2);
                        spannableString.setSpan(backgroundColorSpan, 0, hyperText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanUtils.append(spannableString);
                    }
                }
                // Sender type 1 gets the host icon followed by a 3 dp gap.
                if (item.getSenderType() == 1) {
                    spanUtils.appendImage(R.drawable.ic_anchor, 2);
                    spanUtils.appendSpace(SizeUtils.dp2px(3));
                }
                String nick = StringUtils.toSafeString(item.getNick());
                // For sender type 0 the nick colour follows the level. Levels "1", "2", "3" and
                // "88" have their own colours, and any other value, including an empty level, uses
                // live_lv_4. Sender type 1 uses the host colour, and every other type uses
                // live_lv_4.
                if (item.getSenderType() == 0 && !StringUtils.isEmpty(nick) && level != null) {
                    switch (level) {
                        case "1":
                            spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_1));
                            break;
                        case "2":
                            spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_2));
                            break;
                        case "3":
                            spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_3));
                            break;
                        case "88":
                            spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_88));
                            break;
                        default:
                            spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_4));
                            break;
                    }
                } else if (item.getSenderType() == 1) {
                    spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_zhubo));
                } else {
                    spanUtils.append(nick).setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_4));
                }
                // Content arrives with the nick possibly at its start; filterContent removes it,
                // since the nick is already drawn.
                String content = filterContent(item.getNick(), item.getContent());
                int type = item.getMessageType();
                // Rows are recycled, so the fill from a highlighted message must be cleared before
                // this item decides its own background.
                helper.itemView.setBackgroundResource(0);
                // Type 0 adds a colon in the nick's colour (only for sender types 0 with a level,
                // and 1) and parses emoji at the text size. Types 1 and 7 show plain content on a
                // 3 dp rounded translucent fill. Types 6 and 8 add their own text colour on that
                // fill. Any other type shows plain content without a fill.
                switch (type) {
                    case 0:
                        if (item.getSenderType() == 0 && !StringUtils.isEmpty(level)) {
                            switch (level) {
                                case "1":
                                    spanUtils.append("：").setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_1));
                                    break;
                                case "2":
                                    spanUtils.append("：").setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_2));
                                    break;
                                case "3":
                                    spanUtils.append("：").setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_3));
                                    break;
                                case "88":
                                    spanUtils.append("：").setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_88));
                                    break;
                                default:
                                    spanUtils.append("：").setForegroundColor(ContextCompat.getColor(mContext, R.color.live_lv_4));
                                    break;
                            }
                        } else if (item.getSenderType() == 1) {
                            spanUtils.append("：").setForegroundColor(ContextCompat.getColor(mContext, R.color.live_zhubo));
                        }
                        spanUtils.append(EmojiHelper.parseEmoji(content, emojiconTextView.getTextSize()));
                        emojiconTextView.setText(spanUtils.create());
                        break;
                    case 1:
                    case 7:
                        spanUtils.append(content);
                        emojiconTextView.setText(spanUtils.create());
                        ViewStyler.getInstance().applyRadiusWithFill(helper.itemView, SizeUtils.dp2px(3), Color.parseColor("#80ff5252"));
                        break;
                    case 6:
                        spanUtils.append(content).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_80E9FF));
                        emojiconTextView.setText(spanUtils.create());
                        ViewStyler.getInstance().applyRadiusWithFill(helper.itemView, SizeUtils.dp2px(3), Color.parseColor("#80ff5252"));
                        break;
                    case 8:
                        spanUtils.append(content)
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF96C2));
                        emojiconTextView.setText(spanUtils.create());
                        ViewStyler.getInstance().applyRadiusWithFill(helper.itemView, SizeUtils.dp2px(3), Color.parseColor("#80ff5252"));
                        break;
                    default:
                        spanUtils.append(content);
                        emojiconTextView.setText(spanUtils.create());
                        break;
                }
            }
        }

        /**
         * Removes a leading nick from content. For example, nick "Ann" with content "Ann joined"
         * gives " joined". Content equal to the nick, or not starting with it, comes back
         * unchanged, and so does null or empty input.
         */
        private String filterContent(String nick, String content) {
            try {
                if (!StringUtils.isEmpty(nick) && !StringUtils.isEmpty(content)) {
                    if (content.startsWith(nick)) {
                        if (content.length() > nick.length()) {
                            content = content.substring(nick.length(), content.length());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }

        /**
         * True only for a 1 followed by exactly ten digits or asterisks, e.g. "138****1234"
         * matches; null or empty gives false.
         */
        private boolean isMobileNO(String phone) {
            String rule = "^1[\\*\\d]{10}$";
            if (StringUtils.isEmpty(phone)) {
                return false;
            }
            return phone.matches(rule);
        }

        /**
         * Clickable span that draws without an underline and, when its message is non-null, hands
         * that message to the contract view's customer dialog.
         */
        private class CustomerSpan extends ClickableSpan implements OnClickListener {
            private CustomizeLiveMsg msg;

            CustomerSpan(CustomizeLiveMsg msg) {
                this.msg = msg;
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                //去掉下划线
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                if (msg != null) {
                    mView.showCustomerInfoDialog(msg);
                }
            }
        }
    }

    /**
     * Both goods views lead to the same dialog, so the switch only filters the two ids.
     */
    @OnClick({R.id.goods_pic_iv, R.id.goods_price_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_pic_iv:
            case R.id.goods_price_tv:
                showGoodsDialog();
                break;
        }
    }

    /**
     * Two lanes play gift animations, and a gift is matched by its "senderId:giftId" key, compared
     * ignoring case. If both lanes are idle, lane 1 plays it. If one lane is busy with the same
     * key, that lane's count goes up; otherwise the idle lane plays it. For example, lane 1
     * showing sender 5 gift 3 plus a new 5:3 raises lane 1's count, while a 5:4 goes to lane 2.
     */
    public void starGiftAnimation(GiftAnimationBean itemGift) {
        //判断当前的两个View 有没有正在显示礼物动画
        if (!giftFrameLayout1.isShowing() && !giftFrameLayout2.isShowing()) {
            //都没有在显示
            sendGiftAnimation(giftFrameLayout1, itemGift);
        } else if (giftFrameLayout1.isShowing() && !giftFrameLayout2.isShowing()) {
            GiftAnimationBean giftModel = giftFrameLayout1.getModel();
            if (giftModel != null) {
                if ((giftModel.getSenderId() + ":" + giftModel.getGiftId()).equalsIgnoreCase(itemGift.getSenderId() + ":" + itemGift.getGiftId())) {
                    giftFrameLayout1.updateModelCount();
                } else {
                    sendGiftAnimation(giftFrameLayout2, itemGift);
                }
            } else {
                sendGiftAnimation(giftFrameLayout2, itemGift);
            }
        } else if (!giftFrameLayout1.isShowing() && giftFrameLayout2.isShowing()) {
            GiftAnimationBean giftModel = giftFrameLayout2.getModel();
            if (giftModel != null) {
                if ((giftModel.getSenderId() + ":" + giftModel.getGiftId()).equalsIgnoreCase(itemGift.getSenderId() + ":" + itemGift.getGiftId())) {
                    giftFrameLayout2.updateModelCount();
                } else {
                    sendGiftAnimation(giftFrameLayout1, itemGift);
                }
            } else {
                sendGiftAnimation(giftFrameLayout1, itemGift);
            }
        } else {
            // Both lanes are busy, so the gift either merges into a lane with the same key or
            // waits in the shared queue.
            GiftAnimationBean giftModel1 = giftFrameLayout1.getModel();
            GiftAnimationBean giftModel2 = giftFrameLayout2.getModel();
            // With both lanes busy and no model on either, nothing can match, so the gift goes
            // straight to the queue.
            if (giftModel1 == null && giftModel2 == null) {
                String key = itemGift.getSenderId() + ":" + itemGift.getGiftId();
                // A repeat of a gift that is already waiting only raises the waiting entry's count
                // by one, so it plays later as a single animation.
                if (linkedHashMap.containsKey(key)) {
                    GiftAnimationBean temp = linkedHashMap.get(key);
                    temp.setGiftCount(temp.getGiftCount() + 1);
                } else {
                    linkedHashMap.put(key, itemGift);
                }
            } else {
                if (giftModel1 != null && (giftModel1.getSenderId() + ":" + giftModel1.getGiftId()).equalsIgnoreCase(itemGift.getSenderId() + ":" + itemGift.getGiftId())) {
                    giftFrameLayout1.updateModelCount();
                } else if (giftModel2 != null && (giftModel2.getSenderId() + ":" + giftModel2.getGiftId()).equalsIgnoreCase(itemGift.getSenderId() + ":" + itemGift.getGiftId())) {
                    giftFrameLayout2.updateModelCount();
                } else {
                    String key = itemGift.getSenderId() + ":" + itemGift.getGiftId();
                    if (linkedHashMap.containsKey(key)) {
                        GiftAnimationBean temp = linkedHashMap.get(key);
                        temp.setGiftCount(temp.getGiftCount() + 1);
                    } else {
                        linkedHashMap.put(key, itemGift);
                    }
                }
            }
        }
    }

    /**
     * Puts the gift on the given lane and starts its animation at the gift's current count. When
     * the lane's final fade animator ends, the oldest waiting gift, if any, plays on that same
     * lane.
     */
    private void sendGiftAnimation(final GiftFrameLayout giftFrameLayout, final GiftAnimationBean itemGift) {
        giftFrameLayout.setModel(itemGift);
        giftFrameLayout.startAnimation(itemGift.getGiftCount());
        giftFrameLayout.mFadeAnimator5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The queue is read and changed here and in starGiftAnimation, and the lock keeps
                // one removal from overlapping another on this shared map.
                synchronized (linkedHashMap) {
                    GiftAnimationBean giftAnimationBean = null;
                    String key = null;
                    if (linkedHashMap.size() > 0) {
                        Set<Map.Entry<String, GiftAnimationBean>> entrys = linkedHashMap.entrySet();
                        Iterator<Map.Entry<String, GiftAnimationBean>> iterator = entrys.iterator();
                        // Only the first entry is taken; in insertion order that is the gift that
                        // has waited longest.
                        if (iterator.hasNext()) {
                            Map.Entry<String, GiftAnimationBean> entry = iterator.next();
                            key = entry.getKey();
                            giftAnimationBean = entry.getValue();
                        }
                        if (giftAnimationBean != null) {
                            // The waiting gift is started on the lane that just finished, and only
                            // then removed from the queue.
                            sendGiftAnimation(giftFrameLayout, giftAnimationBean);
                            linkedHashMap.remove(key);
                        }
                    }
                }
            }
        });
    }
}
