/*
 * Runs the anchor's side of a live broadcast: it checks the intent extras, configures and starts
 * the RTMP push, and joins the show's group and chat room so incoming messages update the chat,
 * audience count and gift animations. Setup runs in a fixed order: initData fills the beans and
 * the streaming profile, onCreate attaches the views, and the presenter fetches the live task
 * detail. Each detail result refreshes the screen and joins the chat room if it has not been
 * joined yet. Once streaming starts, a one-second timer counts elapsed seconds against the allowed
 * duration, warns near the end, and ends the show automatically. Every path that ends the show
 * goes through liveStreamingEnd and endLive, which stop the push, notify the room and server, and
 * set the destroy flag that onDestroy checks.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;
import app.valrelin.presenter.liveShow.PushFlowCenter;
import app.valrelin.sdk.rongyun.bean.UserSessionInfo;
import app.valrelin.view.liveShow.CustomerInfoDialog;

import com.google.gson.Gson;
import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.common.LogUtils;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.event.RongMessageEvent;
import com.u1city.rongcloud.listener.IRongChatRoomListener;
import com.u1city.rongcloud.message.CustomizeLiveMsg;
import com.ygf.gifts.model.GiftAnimationBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Works as the presenter's view, the options window's listener and the push-status listener, so
 * streaming, server replies, UI controls and reconnect callbacks all pass through this one object
 * and share its fields.
 */
public class LiveShowStreamingActivity extends StreamingBaseActivity implements PushFlowCenter.PushFlowStatusListener,
        LiveShowOptionsWindow.IOptionsControlListener, LiveShowStreamingContract.View {
    public static final String EXTRA_LIVE_BEAN = "EXTRA_LIVE_BEAN";
    public static final String EXTRA_RTMP_BEAN = "EXTRA_RTMP_BEAN";
    public static final String EXTRA_LIVE_WATER_MARK = "EXTRA_LIVE_WATER_MARK";
    /**
     * Holds this activity; toasts shown from initData run before this is assigned and so receive
     * null.
     */
    private Context mContext;
    private static final String TAG = LiveShowStreamingActivity.class.getSimpleName();
    private LiveTaskBean mLiveTaskBean;
    private PushFlowCenter mPushFlowCenter;
    private LiveShowStreamingView mStreamingView;
    private RTMPPublishBean mRTMPPublishBean;
    private String mWaterMark;
    private Subscription mTimeSubscribe;
    /**
     * Sender id of the last message whose author was opened in the customer dialog.
     */
    private String mKickOutId;
    /**
     * Seconds elapsed in the show; each timer tick adds one, and each RTMP publish result
     * overwrites it with the server's count.
     */
    private int mLiveSeconds;
    private BaseConfirmDialog mQuitDialog;
    private LiveShowStreamingPresenter mPresenter;
    /**
     * Last audience figure shown: chat-room member total plus the task's fictitious audience,
     * minus one.
     */
    private int mNum;
    private String mLiveId;
    /**
     * Duration value from the previous detail result; zero until the first result, so no extension
     * notice appears on that first result.
     */
    private int mOldLiveHour;
    private TextView mCountDownTv;
    private CustomerInfoDialog mCustomerInfoDialog;
    private LiveShowLoadingView mLoadingView;
    private LiveShowFinishView mFinishView;
    /**
     * Remembers whether the current end should load statistics once the server confirms the end in
     * endLiveResult.
     */
    private boolean mNeedShowStatistics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initData returns true on failure, so any missing or invalid extra closes the screen
        // before views, EventBus or the presenter are set up.
        if (initData()) {
            finish();
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(this, false);
            EventBus.getDefault().register(this);
            initViews();
            // The data checks in initData already rejected a null bean or an empty publish URL, so
            // this call cannot receive either.
            setPushUrl(mRTMPPublishBean.getRtmpPublishUrl(), 0, mWaterMark);
            // Applies the stored beauty level through onFb, so the push starts with the user's
            // saved setting.
            onFb(AppConfig.getFbLevel());
            mPresenter = new LiveShowStreamingPresenter(this, this);
            // The detail result drives the rest of setup: score, gift-ranking button, loading
            // picture and chat-room join all happen in getLiveTaskDetailResult.
            mPresenter.getLiveTaskDetail(mLiveId);
            if (!NetworkUtils.isWifiConnected(this)) {
                ToastUtils.showToast(mContext, "当前为4G流量播放");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Event strings are compared without regard to case; only these two values have an effect.
        if ("ShareCopy".equalsIgnoreCase(event)) {
            mStreamingView.showTopMsg("复制链接成功，快去分享吧");
        } else if ("closeLiveShowCommodityDialogAndRefresh".equalsIgnoreCase(event)) {
            // Broadcasts a type-2 message so the room is told about the goods change, then reloads
            // the local goods list; onActivityResult does the same for request code 99.
            if (mStreamingView != null) {
                CustomizeLiveMsg customizeLiveMsg = new CustomizeLiveMsg();
                customizeLiveMsg.setMessageType(2);
                RongCloudManager.getInstance().sendMessage(customizeLiveMsg);
                mStreamingView.refreshGoodsList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSessionInfo userInfo) {
        // Receiving a session-info event announces a kick. It sends a type-9 message that carries
        // the user's id as the banned id and marks this guider as the sender with sender type 1.
        mStreamingView.showTopMsg("已将此人踢出直播间");
        CustomizeLiveMsg msgBean = new CustomizeLiveMsg();
        msgBean.setMessageType(9);
        msgBean.setBannedId(userInfo.getUserId());
        msgBean.setSenderType(1);
        msgBean.setSenderId(String.valueOf(AppConfig.currentGuider.getGuiderId()));
        RongCloudManager.getInstance().sendMessage(msgBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RongMessageEvent event) {
        Message message = event.getMessage();
        // Drops messages addressed to any other target, so traffic from other conversations never
        // reaches the live UI.
        if (message != null && mRTMPPublishBean != null && !StringUtils.isEmpty(message.getTargetId())
                && message.getTargetId().equals(mRTMPPublishBean.getGroupId())) {
            if (message.getContent() instanceof CustomizeLiveMsg) {
                messageAnalysis((CustomizeLiveMsg) message.getContent());
            } else if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                // Plain text messages carry the custom payload as JSON in their extra field and
                // are parsed into the same bean type, so both message forms share one handler.
                messageAnalysis(new Gson().fromJson(textMessage.getExtra(), CustomizeLiveMsg.class));
            }
        }
    }

    @Override
    protected void onLiveShowStart() {

    }

    /**
     * Checks run in order: publish bean, publish URL, task bean, then live id. The first failure
     * shows a toast and returns true. On success it copies bit rate, frame rate and size into the
     * streaming profile and sets the shared-preference flag that onDestroy clears.
     */
    private boolean initData() {
        Intent intent = getIntent();
        mLiveTaskBean = (LiveTaskBean) intent.getSerializableExtra(EXTRA_LIVE_BEAN);
        mRTMPPublishBean = (RTMPPublishBean) intent.getSerializableExtra(EXTRA_RTMP_BEAN);
        mWaterMark = intent.getStringExtra(EXTRA_LIVE_WATER_MARK);
        if (mRTMPPublishBean == null) {
            ToastUtils.showToast(mContext, "直播推流数据为空");
            return true;
        } else if (StringUtils.isEmpty(mRTMPPublishBean.getRtmpPublishUrl())) {
            ToastUtils.showToast(mContext, "直播推流地址错误");
            return true;
        } else if (mLiveTaskBean == null) {
            ToastUtils.showToast(mContext, "直播详情数据为空");
            return true;
        } else {
            // The live id is built with String.valueOf on the task's id.
            mLiveId = String.valueOf(mLiveTaskBean.getLiveId());
            if (StringUtils.isEmpty(mLiveId)) {
                ToastUtils.showToast(mContext, "直播id错误");
                return true;
            } else {
                StreamingProfileBean mStreamingProfileBean = new StreamingProfileBean();
                mStreamingProfileBean.setBitRate(mRTMPPublishBean.getBitRate());
                mStreamingProfileBean.setFrameRate(mRTMPPublishBean.getFrameRate());
                mStreamingProfileBean.setVideoHeight(mRTMPPublishBean.getVideoHeight());
                mStreamingProfileBean.setVideoWidth(mRTMPPublishBean.getVideoWidth());
                setStreamingProfileBean(mStreamingProfileBean);
                SharedPrefUtils.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", true);
                return false;
            }
        }
    }

    /**
     * The streaming UI goes into the main container, and the loading overlay goes into a separate
     * container that later also hosts the finish view.
     */
    private void initViews() {
        mStreamingView = new LiveShowStreamingView(this, this);
        attackView(R.id.container, mStreamingView);
        mLoadingView = new LiveShowLoadingView(this);
        mLoadingView.loading("正在进入直播...");
        attackView(R.id.loading_container, mLoadingView);
    }

    private void initChatRoom() {
        // Runs on every detail result but joins only while the current chat room differs from the
        // show's group id, so repeated detail refreshes do not join again.
        if (!mRTMPPublishBean.getGroupId().equals(RongCloudManager.getInstance().getChatRoomId())) {
            // Display name falls back in order: the task's anchor nick, the guider's nick,
            // customer name, mobile, and finally a fixed placeholder.
            String userName = mLiveTaskBean.getAnchorNick();
            if (StringUtils.isEmpty(userName)) {
                userName = AppConfig.currentGuider.getUserNick();
            }
            if (StringUtils.isEmpty(userName)) {
                userName = AppConfig.currentGuider.getCustomerName();
            }
            if (StringUtils.isEmpty(userName)) {
                userName = AppConfig.currentGuider.getMobile();
            }
            if (StringUtils.isEmpty(userName)) {
                userName = "神秘人";
            }
            String userLogo = mLiveTaskBean.getAnchorLogoUrl();
            if (StringUtils.isEmpty(userLogo)) {
                userLogo = AppConfig.currentGuider.getGuiderLogo();
            }
            RongCloudManager.getInstance().joinGroup(this, mRTMPPublishBean.getGroupId(), true);
            // The name is passed through StringUtils.encode before joining; the guider id serves
            // as the member id.
            RongCloudManager.getInstance().joinChatRoom(StringUtils.encode(userName), userLogo, String.valueOf(AppConfig.currentGuider.getGuiderId()), 1, -1, "");
            RongCloudManager.getInstance().setChatRoomListener(new IRongChatRoomListener() {
                @Override
                public void onChatRoomMessage(CustomizeLiveMsg msgBean, boolean status) {
                    // Chat-room messages from the listener take the same path as EventBus
                    // messages, through messageAnalysis.
                    messageAnalysis(msgBean);
                }

                @Override
                public void sendMessageError() {
                }
            });
            updateNum();
        }
    }

    /**
     * Asks for the chat room's info asynchronously; failures are only logged, and any exception
     * while building the request is caught and logged with the class tag.
     */
    private void updateNum() {
        try {
            RongIMClient.ResultCallback mResultCallback = new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    updateMemberCount((ChatRoomInfo) o);
                }

                public void updateMemberCount(ChatRoomInfo chatRoomInfo) {
                    try {
                        // For example, 20 room members plus 100 fictitious viewers shows 20 + 100
                        // - 1 = 119.
                        mNum = chatRoomInfo.getTotalMemberCount() + mLiveTaskBean.getFictitiousAudienceNum() - 1;
                        mStreamingView.getTopView().updateNum(mNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.error("getChatroominfo:", errorCode.getMessage());
                }
            };
            RongCloudManager.getInstance().getChatRoomInfo(mResultCallback);
        } catch (Exception e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
    }

    private void messageAnalysis(CustomizeLiveMsg msgBean) {
        LogUtils.debug(TAG, msgBean.toString());
        try {
            // When this guider sent the message with sender type 1, the face panel is hidden,
            // unless the coupon panel is showing.
            if (String.valueOf(AppConfig.currentGuider.getGuiderId())
                    .equalsIgnoreCase(msgBean.getSenderId()) && msgBean.getSenderType() == 1) {
                if (!mStreamingView.getBottomView().isShowCouponView()) {
                    mStreamingView.getBottomView().changeFaceViewVisible(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each message type selects one of four actions: show it in the chat, refresh the audience
        // count, play a gift animation, or do nothing (type 11).
        switch (msgBean.getMessageType()) {
            case 0:
                mStreamingView.updateChat(msgBean);
                break;
            case 1:
                updateNum();
                //显示欢迎自己加入直播间
                if (msgBean.isOwnMember()) {
                    // Own-member entry also plays the welcome with the sender's level and nick
                    // before the entry is added to the chat.
                    mStreamingView.showOwnMemberEnter(msgBean.getLevel(),msgBean.getNick());
                }
                mStreamingView.updateChat(msgBean);
                break;
            case 2:
            case 3:
            case 4:
            case 9:
                updateNum();
                break;
            case 11:
                break;
            case 5:
                // A type-5 message with the gift flag set updates the live score and plays a gift
                // animation. Without the flag it only refreshes the count.
                if (msgBean.getIsGiftMessage() == 1) {
                    mStreamingView.getTopView().updateLiveScore(msgBean.getLiveScore());
                    GiftAnimationBean giftAnimationBean = new GiftAnimationBean();
                    giftAnimationBean.setSenderId(msgBean.getSenderId());
                    giftAnimationBean.setGiftId(msgBean.getGiftId());
                    giftAnimationBean.setGiftType(0);
                    giftAnimationBean.setGiftUrl(msgBean.getGiftUrl());
                    giftAnimationBean.setNick(msgBean.getNick());
                    giftAnimationBean.setContent(msgBean.getContent());
                    giftAnimationBean.setAvatar(msgBean.getAvatar());
                    mStreamingView.starGiftAnimation(giftAnimationBean);
                } else {
                    updateNum();
                }
                break;
            case 12:
                // Unlike the gift branch of type 5, this animation is built without a sender id
                // and leaves the live score unchanged.
                GiftAnimationBean giftAnimationBean = new GiftAnimationBean();
                giftAnimationBean.setGiftId(msgBean.getGiftId());
                giftAnimationBean.setGiftType(0);
                giftAnimationBean.setGiftUrl(msgBean.getGiftUrl());
                giftAnimationBean.setNick(msgBean.getNick());
                giftAnimationBean.setContent(msgBean.getContent());
                giftAnimationBean.setAvatar(msgBean.getAvatar());
                mStreamingView.starGiftAnimation(giftAnimationBean);
                break;
            case 10:
                updateNum();
                break;
            default:
                mStreamingView.updateChat(msgBean);
                break;
        }
    }

    /**
     * Guarded so it starts only when no tick subscription is active. Each real start also requests
     * the publish info, and that result calls startTimer again, which then does nothing because
     * the timer is already running.
     */
    private void startTimer() {
        if (mTimeSubscribe == null || mTimeSubscribe.isUnsubscribed()) {
            mPresenter.getRTMPPublishURL(mLiveId);
            // Emits every second after a one-second delay; ticks are delivered on the main thread,
            // so onTick can touch views directly.
            mTimeSubscribe = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            onTick(aLong);
                        }

                        public void onTick(Long tick) {
                            mLiveSeconds++;
                            if (mStreamingView != null) {
                                mStreamingView.getTopView().updateTime(mLiveSeconds);
                            }
                            // The task's duration value is treated as minutes (it is multiplied by
                            // 60 below). With 30, the five-minute check fires exactly at 1500
                            // seconds: 30 - 25 = 5 and 1500 % 60 = 0.
                            if (equalMinutes(5)) {
                                // Re-fetching the detail at these points picks up any change to
                                // the allowed duration; getLiveTaskDetailResult announces an
                                // extension.
                                mPresenter.getLiveTaskDetail(mLiveId);
                                mStreamingView.getTopView().showNotice("直播将于5分钟后结束", 60);
                            }
                            if (equalMinutes(1)) {
                                mPresenter.getLiveTaskDetail(mLiveId);
                            }
                            if (mLiveTaskBean != null) {
                                // With 30 minutes, allseconds is 1800: the notice shows at 1790,
                                // the countdown shows 9 down to 1 for seconds 1791 through 1799,
                                // and at 1800 the show ends with statistics.
                                int allseconds = mLiveTaskBean.getLiveHourInt() * 60;
                                if (mLiveSeconds + 10 == allseconds) {
                                    mStreamingView.getTopView().showNotice("直播即将自动结束", 10);
                                }
                                if (mLiveSeconds + 10 > allseconds && mLiveSeconds < allseconds) {
                                    showCountDown(allseconds - mLiveSeconds);
                                }
                                if (mLiveSeconds >= allseconds) {
                                    // The countdown view is found only once the countdown has
                                    // shown, so it is hidden only if it exists.
                                    if (mCountDownTv != null) {
                                        mCountDownTv.setVisibility(View.GONE);
                                    }
                                    liveStreamingEnd(true);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Unsubscribing leaves the field set; startTimer's isUnsubscribed check then allows a fresh
     * start.
     */
    private void stopTimer() {
        if (mTimeSubscribe != null && !mTimeSubscribe.isUnsubscribed()) {
            mTimeSubscribe.unsubscribe();
        }
    }

    /**
     * True only at the exact second that lies the given number of whole minutes before the allowed
     * duration; integer division drops partial minutes, and the modulo check fires it once per
     * minute boundary.
     */
    private boolean equalMinutes(int minute) {
        return mLiveTaskBean != null &&
                mLiveTaskBean.getLiveHourInt() - mLiveSeconds / 60 == minute &&
                mLiveSeconds % 60 == 0;
    }

    /**
     * The view is looked up and made visible only on first use; later calls only update the
     * number.
     */
    private void showCountDown(int seconds) {
        if (mCountDownTv == null) {
            mCountDownTv = (TextView) findViewById(R.id.count_down_tv);
            mCountDownTv.setVisibility(View.VISIBLE);
        }
        mCountDownTv.setText(String.valueOf(seconds));
    }

    @Override
    public void showCustomerInfoDialog(CustomizeLiveMsg item) {
        // Tapping a type-5 message opens nothing. Sender type 0 shows the customer by id, sender
        // type 1 shows the dialog with a null id, and any other type shows the guest view from
        // nick and avatar only.
        if (item != null && item.getMessageType() != 5) {
            mKickOutId = item.getSenderId();
            if (mCustomerInfoDialog == null) {
                mCustomerInfoDialog = new CustomerInfoDialog(this);
            }
            if (item.getSenderType() == 0) {
                mCustomerInfoDialog.show(item.getSenderId(), mLiveId);
            } else if (item.getSenderType() == 1) {
                mCustomerInfoDialog.show(null, mLiveId);
            } else {
                mCustomerInfoDialog.showYouke(item.getNick(), item.getAvatar());
            }
        }
    }

    public void showConfirmDialog() {
        // The dialog is built once and reused; later calls only show it if it is not already
        // showing.
        if (mQuitDialog == null) {
            mQuitDialog = new BaseConfirmDialog(this);
            mQuitDialog.setCancelText("继续直播");
            mQuitDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuitDialog.dismiss();
                }
            });
            mQuitDialog.setConfirmText("关闭直播");
            mQuitDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuitDialog.dismiss();
                    // Before ending, confirming also closes any reconnect dialog and the loading
                    // overlay, so neither stays above the finish view.
                    if (mPushFlowCenter != null) {
                        mPushFlowCenter.dismissReconnectDialog();
                    }
                    removeLoadingView();
                    liveStreamingEnd(true);
                }
            });
            TextView tv = new TextView(this);
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.dark_text_color));
            tv.setText("是否结束当前直播？");
            tv.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(this, 92));
            tv.setLayoutParams(fp1);
            mQuitDialog.setBaseDialogContentView(tv);
        }
        if (!mQuitDialog.isShowing()) {
            mQuitDialog.show();
        }
    }

    @Override
    protected void onStreaming() {
        // Creating and starting PushFlowCenter is posted to the UI thread and happens once per
        // activity, so repeated streaming callbacks do not start another one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPushFlowCenter == null) {
                    mPushFlowCenter = new PushFlowCenter(LiveShowStreamingActivity.this, LiveShowStreamingActivity.this);
                    mPushFlowCenter.start(mLiveId, AppConfig.currentGuider.getBusinessId());
                }
            }
        });
        // startTimer here runs on the calling thread, not inside the posted runnable.
        startTimer();
    }

    /**
     * With statistics, the finish view is attached once to the loading container and the screen
     * stays open until the statistics arrive. Without statistics, the activity finishes at once.
     */
    private void liveStreamingEnd(boolean needShowStatistics) {
        setCouponSendedEmpty();
        mNeedShowStatistics = needShowStatistics;
        endLive();
        if (needShowStatistics) {
            if (mFinishView == null) {
                mFinishView = new LiveShowFinishView(this);
                attackView(R.id.loading_container, mFinishView);
            }
            mFinishView.setLiveId(mLiveId);
        } else {
            finish();
        }
    }

    public void setCouponSendedEmpty() {
        SharedPrefUtils.putString(App.getContext(), "COUPON_SEND", "");
    }

    /**
     * Stops the push and marks the base activity destroyed, so onDestroy skips a second end. It
     * also halts the timer and broadcasts a type-11 message before telling the server. An
     * exception from any step skips the steps after it and is only printed.
     */
    private void endLive() {
        try {
            stopStreaming();
            pause();
            setmIsDestroy(true);
            stopTimer();
            CustomizeLiveMsg msg = new CustomizeLiveMsg();
            msg.setMessageType(11);
            RongCloudManager.getInstance().sendMessage(msg);
            mPresenter.endLiveWebcast(mLiveId);
            // Ended normally: no interrupted live to offer resuming on the home page.
            AppConfig.saveErrorLiveShow((LiveTaskBean) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onErrorHandler() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mLoadingView.loading("网络异常，重连中...");
                    if (mLiveTaskBean != null) {
                        mLoadingView.loadLivePic(mLiveTaskBean.getLivePicUrl());
                    }
                }
                if (mPushFlowCenter != null) {
                    mPushFlowCenter.startPolling();
                }
                stopTimer();
            }
        });
    }

    @Override
    protected void onGetCameraSize(Camera.Size max) {

    }

    @Override
    protected void updateCameraSwitcherButtonText(boolean cameraSwitched) {

    }

    @Override
    public void onCamera() {
        switchCamera();
    }

    @Override
    public void onFb(int level) {
        fbSetting(level);
    }

    @Override
    public void onLightToggle() {
        switchTorch();
    }


    @Override
    public void getLiveTaskDetailResult(LiveTaskBean item) {
        if (item == null) {
            ToastUtils.showToast(mContext, "直播任务详情数据为空");
        } else {
            mLiveTaskBean = item;
            mStreamingView.getTopView().updateLiveScore(mLiveTaskBean.getLiveScore());
            if (item.getIsOpenReward() == 1) {
                mStreamingView.getBottomView().setGiftRankingVisiable(View.VISIBLE);
            } else {
                mStreamingView.getBottomView().setGiftRankingVisiable(View.GONE);
            }
            if (mLoadingView != null && mLoadingView.isShown()) {
                mLoadingView.loadLivePic(mLiveTaskBean.getLivePicUrl());
            }
            if (mStreamingView != null) {
                mStreamingView.setLiveDetail(mLiveTaskBean);
                updateNum();
            }
            // For example, an old value of 30 and a new value of 45 announces a 15-minute
            // extension; no notice appears for a shorter or equal duration.
            if (mOldLiveHour != 0 && mLiveTaskBean.getLiveHourInt() > mOldLiveHour) {
                mStreamingView.getTopView().showNotice("直播延长" + (mLiveTaskBean.getLiveHourInt() - mOldLiveHour) + "分钟", 10);
            }
            mOldLiveHour = mLiveTaskBean.getLiveHourInt();
            initChatRoom();
        }
    }

    @Override
    public void getRTMPPublishResult(RTMPPublishBean data) {
        if (data != null) {
            mRTMPPublishBean = data;
            mLiveSeconds = mRTMPPublishBean.getLiveSeconds();
            startTimer();
        }
    }

    @Override
    public void getLiveStatisticsResult(LiveShowStatisticBean data) {
        if (data != null && mFinishView != null) {
            mFinishView.setData(data);
        }
    }

    @Override
    public void endLiveResult() {
        // Statistics are requested only after the server confirms the end, and only when the end
        // was asked to show them; the finish view then receives them in getLiveStatisticsResult.
        if (mNeedShowStatistics) {
            mPresenter.getLiveStatistics(mLiveId);
        }
    }

    @Override
    public String getLiveId() {
        return mLiveId;
    }

    @Override
    public LiveTaskBean getData() {
        return mLiveTaskBean;
    }

    @Override
    public void closeActivity() {
        showConfirmDialog();
    }

    @Override
    public void showLiveRanking() {
        if (mStreamingView != null) {
            if (mStreamingView.getBottomView().isShowGiftView()) {
                mStreamingView.getBottomView().changeGiftViewVisible(View.GONE);
            } else {
                mStreamingView.getBottomView().showGiftsView();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mStreamingView != null && mStreamingView.getBottomView() != null &&
                    mStreamingView.getBottomView().isShowFaceView()) {
                mStreamingView.getBottomView().changeFaceViewVisible(View.GONE);
            }
            if (mStreamingView != null && mStreamingView.getBottomView() != null &&
                    mStreamingView.getBottomView().isShowGiftView()) {
                mStreamingView.getBottomView().changeGiftViewVisible(View.GONE);
            }
            if (mStreamingView != null && mStreamingView.getBottomView() != null &&
                    mStreamingView.getBottomView().isShowCouponView()) {
                mStreamingView.getBottomView().changeCouponViewVisible(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            if (mStreamingView != null) {
                CustomizeLiveMsg customizeLiveMsg = new CustomizeLiveMsg();
                customizeLiveMsg.setMessageType(2);
                RongCloudManager.getInstance().sendMessage(customizeLiveMsg);
                mStreamingView.refreshGoodsList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroy()) {
            endLive();
        }
        RongCloudManager.getInstance().leaveChatRoom();
        SharedPrefUtils.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", false);
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        if (mLoadingView != null) {
            mLoadingView.destroy();
            mLoadingView = null;
        }
        if (mStreamingView != null) {
            mStreamingView.destroy();
            mStreamingView = null;
        }
        if (mFinishView != null) {
            mFinishView.destroy();
            mFinishView = null;
        }
    }

    @Override
    public void success() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
        startTimer();
    }

    @Override
    public void reconnect() {
        if (mPushFlowCenter != null) {
            mPushFlowCenter.startPolling();
        }
        stopTimer();
    }

    @Override
    public void reSeturl(String url) {
    }

    @Override
    public void cancelLive() {
        showConfirmDialog();
    }

}
