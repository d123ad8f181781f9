/*
 * Runs the broadcaster's side of a live show. It reads the stream profile and show details from
 * the launching intent and inflates the streaming layout behind a loading overlay. It then joins
 * the show's chat group and hands the push stream to its streaming base class. When the base
 * reports streaming, a PushFlowCenter is created, and its success() callback starts a background
 * clock. The clock advances liveSeconds and, near a limit of getLiveHourInt() * 60 seconds, shows
 * a notice and a countdown, then asks the LiveShowStarter to stop the show. Stream errors raise
 * isConnectBreakUp, show a reconnect overlay and poll the server for the task status. Chat
 * callbacks feed the viewer count and a chat list, while EventBus events drive short banners and
 * the customer info dialog.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ShareHelper;
import app.valrelin.center.ViewStyler;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.ChatTargetEvent;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.network.ApiClient;
import app.valrelin.presenter.liveShow.LiveShowStarter;
import app.valrelin.presenter.liveShow.PushFlowCenter;
import app.valrelin.sdk.IM.AccountSession;
import app.valrelin.sdk.IM.DefaultMessageHandler;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.customView.ConfirmDialog;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.json.JsonParser;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.BadgeView;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.common.LogUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.lang.reflect.Field;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.custom.CustomChattingReplyBarFragment;
import moncity.aliSDK.custom.NotifyDataListener;
import moncity.aliSDK.custom.TribeWorkCenter;
import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the screen itself, the activity acts as the click handler for its header and bottom bar,
 * as the PushFlowCenter status listener (success, reconnect, cancel) and as the listener for the
 * camera, light and level options window.
 */
public class LiveShowStreamingBaseActivity extends StreamingBaseActivity implements View.OnClickListener, PushFlowCenter.PushFlowStatusListener, LiveShowOptionsWindow.LiveShowOptionsListener {
    public static final String EXTRA_MEDIA_URL = "EXTRA_MEDIA_URL";
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    public static final String EXTRA_LIVE_ID = "EXTRA_LIVE_ID";
    public static final String EXTRA_LIVE_SECONDS = "EXTRA_LIVE_SECONDS";
    public static final String EXTRA_LIVE_INFO = "EXTRA_LIVE_INFO";
    public static final String EXTRA_LIVE_PROFILE_BEAN = "EXTRA_LIVE_PROFILE_BEAN";
    public static final String EXTRA_LIVE_WATER_MARK = "WATER_MARK";
    /**
     * liveId, waterMark, mediaUrl, groupId and liveSeconds are read once from the intent in
     * onCreate, and later intents delivered to onNewIntent do not refresh them.
     */
    String liveId;
    String waterMark;
    /**
     * Used as the push address only when EXTRA_MEDIA_URL is missing or empty.
     */
    String pushUrl = "";
    String mediaUrl;
    String groupId;
    /**
     * Elapsed seconds of the show: it starts from EXTRA_LIVE_SECONDS (0 if absent) and is
     * incremented only by the clock thread in refreshTime.
     */
    int liveSeconds;
    private TribeWorkCenter tribeWorkCenter;
    private CustomChattingReplyBarFragment replyBarFragment;
    private ListView chatElv;
    private LiveShowChatAdapter liveShowChatAdapter;
    private LiveShowGoodsPopup liveShowGoodsWindow;
    /**
     * The running clock thread. Setting this to null retires the current thread, because its loop
     * compares the field with itself on every tick and exits once they differ.
     */
    private volatile Thread refreshTimeThread;
    /**
     * Stop flag for the clock loop. The stream error handler, the automatic end, liveStreamingEnd
     * and onDestroy set it, and refreshTime clears it before starting a new thread.
     */
    private volatile boolean isConnectBreakUp = false;
    private PushFlowCenter flowCenter;
    /**
     * Becomes true once the chat list holds more than five messages and its height is fixed at
     * five rows.
     */
    private boolean hasSetHeight = false;
    /**
     * Current viewer count, kept by the chat callback and clamped to zero or more by updateNum.
     */
    private int num;
    private int oldLiveHour;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private RelativeLayout moreOptionRl;
    private LiveShowOptionsWindow liveShowOptionsWindow;
    private DefaultMessageHandler defaultMessageHandler;
    private LiveShowStarter liveShowStreamingPresenter;
    private BaseConfirmDialog confirmDialog;
    /**
     * Show details from the intent. Many methods dereference it without a null check, so the extra
     * is expected to be present.
     */
    private LiveTaskBean liveShowInfoBean;//liveShow信息
    /**
     * Task details used for sharing. They are either copied from liveShowInfoBean or fetched from
     * the server in initHeadView, and stay null until the fetch returns.
     */
    private LiveTaskBean liveTaskBean;
    private LiveOwnCustomerView ownCustomerView;
    /**
     * onStreaming skips creating the PushFlowCenter when this equals 1. In this class it only
     * holds its initial 0.
     */
    private int liveStatusFromServer = 0;


    private int fictitiousAudienceNum;
    private TextView topView;


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls return the newest intent. The fields parsed in
        // onCreate keep their earlier values.
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    /**
     * The EventBus registration comes after initView(), because a sticky ChatTargetEvent is
     * delivered on register and needs customerInfoDialog and liveShowInfoBean.
     * The profile bean and extras must be read before initView(), which uses liveShowInfoBean and
     * liveId.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStreamingProfileBean((StreamingProfileBean) getIntent().getParcelableExtra(EXTRA_LIVE_PROFILE_BEAN));
        mediaUrl = getIntent().getStringExtra(EXTRA_MEDIA_URL);
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        liveSeconds = getIntent().getIntExtra(EXTRA_LIVE_SECONDS, 0);
        liveShowInfoBean = (LiveTaskBean) getIntent().getSerializableExtra(EXTRA_LIVE_INFO);
        waterMark = getIntent().getStringExtra(EXTRA_LIVE_WATER_MARK);
        manager = getSupportFragmentManager();

        // The message handler registered here is unregistered in onDestroy.
        liveShowStreamingPresenter = new LiveShowStarter(this);
        defaultMessageHandler = new DefaultMessageHandler(this);
        defaultMessageHandler.register();
        initView();
        EventBus.getDefault().register(this);
        // Stores a "streaming" flag in shared preferences, which stays true until onDestroy writes
        // false.
        setIsLiveStreaming(true);
        if (!StringUtils.isEmpty(mediaUrl)) {
            setPush(mediaUrl);
        } else {
            setPush(pushUrl);
        }

        // Applies the stored level through the same onFb path that the options window uses.
        onFb(AppConfig.getFbLevel());
        // Runs after initView, because the message callbacks write into ownCustomerView and the
        // chat list that initView looks up.
        initTribeWork();
    }

    /**
     * Builds the chat connection for the numeric group id, then installs a listener that routes
     * each incoming message by type, and prepares a reply bar fragment bound to this connection.
     */
    private void initTribeWork() {
        tribeWorkCenter = new TribeWorkCenter();
        AccountSession.getInstance().getIMKit();
        // The display name falls back from nickname to customer name, then to mobile, and finally
        // to a fixed placeholder, so it is never empty.
        String guideName = AppConfig.currentGuider.getUserNick();
        if (StringUtils.isEmpty(guideName)) {
            guideName = AppConfig.currentGuider.getCustomerName();
        }
        if (StringUtils.isEmpty(guideName)) {
            guideName = AppConfig.currentGuider.getMobile();
        }
        if (StringUtils.isEmpty(guideName)) {
            guideName = "神秘人";
        }
        tribeWorkCenter.init(this,
                AppConfig.openImAppKey,
                AccountSession.getInstance().getUserAccount().getUserId(),
                NumberUtil.parseLong(groupId),
                guideName,
                AppConfig.currentGuider.getGuiderLogo());

        tribeWorkCenter.setNotifyDataListener(new NotifyDataListener() {
            @Override
            public void tribeDisband() {
            }

            @Override
            public void updateMessageNotify(CustomMsgBean model, boolean hideFaceListView, int position) {
                // A null model is treated as a member leaving and lowers the count. Type -1 raises
                // it, so one join followed by one leave brings num back to its earlier value.
                if (model != null) {
                    switch (model.getMessageType()) {
                        case -1:
                            num += 1;
                            updateNum(num);
                            break;
                        case 0:
                            // Type 0 messages can ask to close the emoji panel, which also
                            // restores the common bar and clears isShowFaceView.
                            updateChat(model);
                            if (hideFaceListView) {
                                changeFaceViewVisible(View.GONE);
                            }
                            break;
                        case 1:
                            // For type 1, a sender flagged "1" as an own member is also shown in
                            // ownCustomerView before the message is added to the list.
                            if (model.getIsOwnMember().equals("1")) {
                                ownCustomerView.setContent(model.getLevel(), model.getNick());
                            }
                            updateChat(model);
                            break;
                        // Types 2, 3 and 4 are dropped without showing anything, while any other
                        // type is added to the chat list.
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            updateChat(model);
                            break;
                    }
                } else {
                    num -= 1;
                    updateNum(num);
                }
            }

            @Override
            public void sendMessageError() {
                ToastUtils.show(LiveShowStreamingBaseActivity.this, "发送失败");
            }

            @Override
            public void onUserRemoved(YWTribe tribe, YWTribeMember kickOutTribeMember) {

            }
        });
        // Reads liveShowInfoBean directly, so it must already be set from the intent.
        tribeWorkCenter.setAnchorNick(liveShowInfoBean.getAnchorNick());
        tribeWorkCenter.setAnchorLogo(liveShowInfoBean.getAnchorLogoUrl());
        tribeWorkCenter.setMemberInfo(AppConfig.currentGuider.getGuiderId() + "",
                "1",
                "-1",
                "");
        // An initial reply bar. Each tap on the message button creates a new one and swaps it into
        // face_view_fl.
        replyBarFragment = CustomChattingReplyBarFragment.newInstance(1, tribeWorkCenter);
    }

    private void setPush(String mediaUrl) {
    }


    /**
     * Receives every String posted on the default EventBus, on the main thread. Only
     * "KickOutSuccess" and "ShareCopy" (the latter posted by shareLive) show a banner, and
     * matching ignores case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showKickOutTips(String event) {
        if (event.equalsIgnoreCase("KickOutSuccess")) {
            topViewShow("已将此人踢出直播间");
        } else if (event.equalsIgnoreCase("ShareCopy")) {
            topViewShow("复制链接成功，快去分享吧");
        }
    }

    /**
     * Shows the banner and hides it 3000 ms later. Each call posts its own hide, so a second
     * message within 3 s disappears when the first call's timer fires.
     */
    private void topViewShow(String text) {
        topView.setVisibility(View.VISIBLE);
        topView.setText(text);
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                topView.setVisibility(View.GONE);
            }
        }, 3000);

    }

    private void setIsLiveStreaming(boolean isLiveStreaming) {
        // The key "EXTRA_LIVE_STREAMING_TAG" lets other screens read whether a broadcast is open.
        SharedPrefUtils.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", isLiveStreaming);
    }

    /**
     * Shows a dialog that cannot be cancelled, with only a right button, and tapping it finishes
     * the activity. The broadcaster has no way to stay on the screen.
     */
    public void onLiveShowHandEnd() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getLeftButton().setVisibility(View.GONE);
        confirmDialog.getTitleView().setText("商家结束本场直播");
        confirmDialog.getTitleView().setTextColor(getResources().getColor(R.color.dark_text_color));
        confirmDialog.getRightButton().setText("确定");
        confirmDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onLiveShowStart() {
        // Called from initView, so the loading overlay covers the screen until success() removes
        // it.
        onLiveShowLoading("正在进入直播...");
    }

    @Override
    protected void onErrorHandler() {
        // Set before switching threads so the clock loop stops on its next 50 ms tick, even though
        // this callback may arrive off the main thread.
        isConnectBreakUp = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the thread field lets a later success() start a fresh clock. The status
                // poll then decides whether the show has already ended on the server.
                refreshTimeThread = null;
                onLiveShowLoading("网络异常，重连中....");
                getLiveWebcastTaskStatus();
            }
        });
    }

    @Override
    protected void onGetCameraSize(Camera.Size size) {

    }


    /**
     * Retry counter for getLiveWebcastTaskStatus, reset to 0 by any result. Retries run while it
     * is at most 3, and it is incremented after each retry is issued (0, 1, 2, 3), so at most four
     * retries follow the first request.
     */
    private int requestFrequency = 0;

    /**
     * Asks the server for this guider's task status. A status of "4" removes the overlay and stops
     * the show, while any other status leaves the reconnect overlay for PushFlowCenter to resolve.
     */
    private void getLiveWebcastTaskStatus() {

        ResponseHandler webCastHandler = new ResponseHandler(this) {
            @Override
            public void onResult(ResponseData rd) throws Exception {
                requestFrequency = 0;
                if (rd.isSuccess()) {
                    String status = rd.getString("status");

                    if ("4".equals(status)) {
                        removeLoadingView();
                        toEndLiveShow();
                    }
                }

            }

            @Override
            public void onError(int rawCode) {
                if (requestFrequency <= 3) {
                    getLiveWebcastTaskStatus();
                    requestFrequency++;
                }
            }

            @Override
            public void onFailure(ResponseData rd) {
                // Both error paths retry the same request. onFailure also shows the server's
                // message each time.
                ToastUtils.showError(LiveShowStreamingBaseActivity.this, rd.getContent());
                if (requestFrequency <= 3) {
                    getLiveWebcastTaskStatus();
                    requestFrequency++;
                }
            }
        };
        ApiClient.getInstance().getLiveWebcastTaskStatus(AppConfig.currentGuider.getGuiderId() + "", liveId, webCastHandler);
    }

    /**
     * Set when the broadcaster confirms ending the show in showConfirmDialog.
     */
    private boolean closeAfterResult = false;

    /**
     * Delegates to the presenter with the same arguments the close dialog and the automatic end
     * use.
     */
    private void toEndLiveShow() {
        if (liveShowStreamingPresenter != null) {
            liveShowStreamingPresenter.stopLive(liveId, false);
        }
    }

    /**
     * Attaches the loading layout into loading_container with the given text. The show picture is
     * the background, with a default drawable as fallback. The goods popup is dismissed so it does
     * not stay above the overlay.
     */
    public void onLiveShowLoading(String loadingStr) {
        attackView(R.id.loading_container, R.layout.layout_live_show_loading);
        TextView loadingTv = (TextView) findViewById(R.id.live_show_loading_tv);
        if (loadingTv != null) {
            loadingTv.setText(loadingStr);
        }
        if (liveShowInfoBean != null) {
            ImageView loadingIv = (ImageView) findViewById(R.id.live_show_loading_bg_iv);
            if (loadingIv != null) {
                ImageLoaderProxy.getInstance().loadImage(liveShowInfoBean.getLivePicUrl(), R.drawable.img_live_show_bg, loadingIv);
            }
        }
        ImageView loadingImage = (ImageView) findViewById(R.id.layout_live_show_progress_iv);
        if (loadingImage != null) {
            showLoading(loadingImage);
        }
        if (liveShowGoodsWindow != null && liveShowGoodsWindow.isShowing()) {
            liveShowGoodsWindow.dismiss();
        }
    }

    private void showLoading(ImageView imageView) {
        Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        // A linear interpolator keeps the rotation speed even across each loop of the animation.
        loadingAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(loadingAnimation);

    }

    @Override
    protected void onStreaming() {
        LogUtils.info("推流测试", "onStreaming");
        // The base class may report streaming off the main thread, so the PushFlowCenter is
        // created on the UI thread. It is created only once, and later onStreaming calls after a
        // reconnect reuse it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveStatusFromServer != 1) {

                    if (flowCenter == null) {
                        flowCenter = new PushFlowCenter(LiveShowStreamingBaseActivity.this, LiveShowStreamingBaseActivity.this);
                        flowCenter.start(liveId, AppConfig.currentGuider.getBusinessId());
                    }
                }
            }
        });
    }

    @Override
    protected void updateCameraSwitcherButtonText(final boolean isFrontCamera) {

    }


    public void initView() {
        // The layout must be attached first, because every findViewById call below and in the init
        // methods depends on it.
        attackView(R.id.container, R.layout.layout_live_show_streaming_legacy);
        // init bar view
        onLiveShowStart();
        initHeadView();
        // init enter view
        initEnterView();
        // init chatting view
        initChattingView();

        // The popup's item click reads a GoodsBean from the tag_position tag.
        liveShowGoodsWindow = new LiveShowGoodsPopup(this, liveId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsBean goodsBean = (GoodsBean) v.getTag(R.id.tag_position);
                if (goodsBean != null) {
                }
            }
        });
        // Restores the bottom bar and chat list that onClick hides when the popup opens.
        liveShowGoodsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.layout_live_show_streaming_enter_rl).setVisibility(View.VISIBLE);
                chatElv.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.layout_live_show_streaming_rl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the stage while the reply bar is open hides the keyboard first. After
                // 500 ms the panel is closed and focus returns to the root. Returning false lets
                // the touch still reach the views underneath.
                if (isShowFaceView) {
                    isShowFaceView = false;
                    replyBarFragment.hideKeyBoard(LiveShowStreamingBaseActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeFaceViewVisible(View.GONE);
                            findViewById(R.id.layout_live_show_streaming_rl).requestFocus();
                        }
                    }, 500);


                }
                return false;
            }
        });
        // Created before onCreate registers with EventBus, since a sticky ChatTargetEvent may be
        // delivered during registration and calls this dialog.
        customerInfoDialog = new CustomerInfoDialog(this);
        topView = (TextView) findViewById(R.id.kick_out_success_tv);
    }


    /**************************************************************************************************
     ************************************************************************************************** 初始化顶部状态相关
     **************************************************************************************************/

    public void initHeadView() {
        ImageView closeIv = (ImageView) findViewById(R.id.layout_live_show_head_close_iv);
        if (closeIv != null) {
            closeIv.setOnClickListener(this);
        }
        // A task status of 2 triggers a fresh fetch of the task details. Until it returns,
        // liveTaskBean is null and the share button does nothing. Any other status reuses the
        // intent's bean.
        if (liveShowInfoBean.getLiveTaskStatus() == 2) {
            updateLiveInfoStream(liveShowInfoBean.getLiveId());
        } else {
            liveTaskBean = liveShowInfoBean;
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.layout_live_show_head_rl);
        if (rl != null) {
            // Top padding equal to the status bar height keeps the header below the status bar.
            rl.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Fetches task details and replaces liveTaskBean with the parsed content. Errors are ignored,
     * which leaves the earlier value in place.
     */
    private void updateLiveInfoStream(int liveTaskId) {
        ResponseHandler responseHandler = new ResponseHandler(this, false, false) {
            @Override
            public void onResult(ResponseData rd) throws Exception {
                JsonParser<LiveTaskBean> liveTaskParser = new JsonParser<>();
                liveTaskBean = liveTaskParser.fromJson(rd.getContent(), LiveTaskBean.class);
            }

            @Override
            public void onError(int rawCode) {
            }
        };
        ApiClient.getInstance().getLiveTaskInfo(AppConfig.currentGuider.getGuiderId(), liveTaskId, responseHandler);
    }

    private int getStatusBarHeight() {
        // Starts from a 25 dp default. It then reads the platform's internal status_bar_height
        // dimension id by reflection and resolves it to pixels. Any exception keeps the default.
        int statusBarHeight = DensityUtils.dip2px(App.getContext(), 25f);
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            if (c != null) {
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                if (field != null) {
                    int s = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = getResources().getDimensionPixelSize(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * The delay argument is in seconds despite its name, and it is multiplied by 1000, so 10 hides
     * the notice after 10000 ms. Empty text shows nothing.
     */
    private void showLiveShowNotice(String liveNotice, final long millisecond) {
        if (!StringUtils.isEmpty(liveNotice)) {
            final ImageView noticeIv = (ImageView) findViewById(R.id.popwindow_live_show_notice_iv);
            final TextView noticeTv = (TextView) findViewById(R.id.popwindow_live_show_notice_tv);
            if (noticeIv != null && noticeTv != null) {
                noticeIv.setVisibility(View.VISIBLE);
                noticeTv.setVisibility(View.VISIBLE);
                StringUtils.setText(noticeTv, liveNotice);
                noticeTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeIv.setVisibility(View.GONE);
                        noticeTv.setVisibility(View.GONE);
                    }
                }, millisecond * 1000);
            }
        }
    }

    /**
     * Makes the countdown visible and shows the remaining seconds. showCountDown never hides it;
     * the end-of-show block in refreshTime does.
     */
    private void showCountDown(int leftTime) {
        TextView countDownTv = (TextView) findViewById(R.id.count_down_tv);
        if (countDownTv != null) {
            countDownTv.setVisibility(View.VISIBLE);
            countDownTv.setText(String.valueOf(leftTime));
        }
    }

    /**
     * Synchronized with the thread's exit block, so checking and replacing refreshTimeThread
     * cannot interleave with a finished thread clearing it. If a clock is already running, only
     * the log line runs.
     */
    synchronized void refreshTime() {
        if (refreshTimeThread == null) {
            isConnectBreakUp = false;
            refreshTimeThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the starting value at once instead of after the first second.
                            updateTime(liveSeconds);
                        }
                    });
                    long time = 0;
                    while (!isConnectBreakUp) {
                        SystemClock.sleep(50);
                        // Lets onErrorHandler and reconnect retire this thread by nulling the
                        // field, even while isConnectBreakUp is still false.
                        if (refreshTimeThread != this) {
                            break;
                        }
                        // One second is counted per 20 sleeps of 50 ms, when time reaches 1000,
                        // 2000 and so on. The clock therefore runs slow by however long each
                        // tick's work and scheduling take.
                        time = time + 50;
                        if (time % 1000 == 0) {
                            liveSeconds++;
                            // A final copy is passed to the UI runnable, so the display shows this
                            // tick's value even if liveSeconds moves on before it runs.
                            final int seccond = liveSeconds;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTime(seccond);
                                }
                            });

                            // Both checks only write log lines.
                            if (equalMinutes(5)) {
                                LogUtils.debug("liveShow", "EqualMinutes 5 请求直播信息");
                            }

                            if (equalMinutes(1)) {
                                LogUtils.debug("liveShow", "EqualMinutes 1 请求直播信息");
                            }


                            // 展示直播倒计时
                            if (liveSeconds + 10 == (liveShowInfoBean.getLiveHourInt() * 60)) {
                                // With L = getLiveHourInt() * 60 this fires only when liveSeconds
                                // equals L - 10. For example, with a value of 1, L is 60 and the
                                // 10 s notice appears at 50.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLiveShowNotice("直播即将自动结束", 10);
                                    }
                                });
                                LogUtils.debug("liveShow", "直播即将自动结束");
                            }

                            // The check is strictly between L - 10 and L. With L = 60 it fires at
                            // 51 through 59, showing 9 down to 1. At 50 only the notice shows.
                            if ((liveSeconds + 10) > (liveShowInfoBean.getLiveHourInt() * 60) && liveSeconds < (liveShowInfoBean.getLiveHourInt() * 60)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCountDown(liveShowInfoBean.getLiveHourInt() * 60 - liveSeconds);
                                    }
                                });
                                LogUtils.debug("liveShow", "直播倒计时：" + (liveShowInfoBean.getLiveHourInt() * 60 - liveSeconds));
                            }

                            // Once the limit is reached, this runs once and sets isConnectBreakUp
                            // to end the loop.
                            if (liveSeconds >= (liveShowInfoBean.getLiveHourInt() * 60)) {
                                // Hides the countdown on the UI thread. The stop request below
                                // runs on this worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView countDownTv = (TextView) findViewById(R.id.count_down_tv);
                                        if (countDownTv != null) {
                                            countDownTv.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                if (liveShowStreamingPresenter != null) {
                                    liveShowStreamingPresenter.stopLive(liveId, false);
                                }
                                isConnectBreakUp = true;
                                LogUtils.debug("liveShow", "直播结束");
                            }
                        }

                    }
                    LogUtils.debug("liveShow", "refreshTimeThread null");
                    // Clears the field only if this thread is still the owner, so a thread started
                    // after this one was retired is not wiped.
                    synchronized (LiveShowStreamingBaseActivity.this) {
                        if (refreshTimeThread == this) {
                            refreshTimeThread = null;
                        }
                    }
                }

            };
            refreshTimeThread.start();
        }
        LogUtils.debug("liveShow", "start");
    }

    /**
     * True only on an exact minute boundary where getLiveHourInt() minus whole elapsed minutes
     * equals the argument. For example, 60 and 3300 s give 60 - 55 = 5 with 3300 % 60 == 0, so
     * equalMinutes(5) holds.
     */
    private boolean equalMinutes(int minutes) {
        boolean isEqual = false;
        if (liveShowInfoBean != null && liveShowInfoBean.getLiveHourInt() - liveSeconds / 60 == minutes && liveSeconds % 60 == 0) {
            isEqual = true;
        }
        return isEqual;
    }


    //更新人数
    void updateNum(int newNum) {
        // Does nothing until liveShowInfoBean exists.
        if (liveShowInfoBean != null) {
            TextView updateNumTv = (TextView) findViewById(R.id.layout_live_show_head_num_tv);
            StringUtils.applyFont(updateNumTv);
            if (updateNumTv != null) {
                // Negative counts are shown as 0 and written back to num. A leave at 0 becomes -1
                // and then 0, so the next join shows 1.
                newNum = newNum > 0 ? newNum : 0;
                num = newNum;
                updateNumTv.setText(String.format("%s人观看", "" + num));
            }
        }
    }

    //更新进行的时间
    void updateTime(int seconds) {
        // Formats minutes and zero-padded seconds. For example, 125 becomes "2 : 05", and minutes
        // have no upper limit, so 3725 becomes "62 : 05".
        int minute = seconds / 60;
        int second = seconds % 60;
        TextView timeTv = (TextView) findViewById(R.id.layout_live_show_head_time_tv);
        if (timeTv != null) {
            String timeStr = second > 9 ? minute + " : " + second : minute + " : " + "0" + second;
            StringUtils.setText(timeTv, "已进行 " + timeStr);
            StringUtils.applyFont(timeTv);
            timeTv.setVisibility(View.VISIBLE);
        }
    }


    /**************************************************************************************************
     ************************************************************************************************** 初始化聊天相关
     **************************************************************************************************/

    private void initChattingView() {
        // ownCustomerView must be found here, since the chat callback writes to it for type 1
        // messages.
        chatElv = (ListView) findViewById(R.id.layout_live_show_streaming_chat_elv);
        ownCustomerView = (LiveOwnCustomerView) findViewById(R.id.own_customer_view);
        if (chatElv != null) {
            View view = chatElv;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Limits the chat list to two thirds of the screen width, leaving the rest of the
            // stage clear.
            layoutParams.width = DensityUtils.getScreenWidth(this) * 2 / 3;
            liveShowChatAdapter = new LiveShowChatAdapter(this);
            chatElv.setAdapter(liveShowChatAdapter);
        }
    }


    /**
     * Needed by the sticky ChatTargetEvent handler, so it is created in initView before EventBus
     * registration.
     */
    private CustomerInfoDialog customerInfoDialog;

    /**
     * Sticky, so the last posted event is replayed when the activity registers. Type -1 shows a
     * visitor's name and avatar, 0 shows a target id, and 1 shows no target. Other types are
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showCustomerInfoDialog(ChatTargetEvent chatTargetEvent) {
        if (chatTargetEvent != null) {
            switch (chatTargetEvent.getType()) {
                case -1:
                    customerInfoDialog.showYouke(chatTargetEvent.getVisitorName(), chatTargetEvent.getVisitorAvatar());
                    break;
                case 0:
                    customerInfoDialog.show(chatTargetEvent.getTargetId(), liveShowInfoBean.getLiveId() + "");
                    break;
                case 1:
                    customerInfoDialog.show(null, liveShowInfoBean.getLiveId() + "");
                    break;
            }
        }
    }


    /**
     * Appends the message, resizes the list, and once there are at least five rows scrolls
     * smoothly to the newest one.
     */
    private void updateChat(CustomMsgBean aliLiveMsg) {
        if (chatElv != null) {
            liveShowChatAdapter.getModels().add(aliLiveMsg);
            liveShowChatAdapter.notifyDataSetChanged();
            setHeight();
            chatElv.invalidate();
            if (liveShowChatAdapter.getCount() >= 5) {
                chatElv.smoothScrollToPosition(liveShowChatAdapter.getCount() - 1);
            }
        }
    }


    /**
     * Measures up to the first five rows with unspecified size and adds 10 px. For example, three
     * rows of 40 px give 130. From the sixth message on, the height stays at five rows and the
     * list scrolls, with a 100 px fading edge.
     */
    private void setHeight() {
        int totalHeight = 0;
        int count = liveShowChatAdapter.getCount();
        int offset = 0;
        if (count > 5) {
            offset = 5;
            hasSetHeight = true;
        } else {
            offset = count;
        }

        for (int i = 0; i < offset; i++) {
            View listItem = liveShowChatAdapter.getView(i, null, chatElv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = chatElv.getLayoutParams();
        params.height = totalHeight + 10;
        chatElv.setLayoutParams(params);
        chatElv.invalidate();

        chatElv.setVerticalFadingEdgeEnabled(true);
        chatElv.setFadingEdgeLength(100);
    }

    /**************************************************************************************************
     ************************************************************************************************** 直播结束后相关
     **************************************************************************************************/

    private void liveStreamingEnd(LiveShowStatisticBean liveShowLiveEndBean) {
        // The clock is stopped before the stream is stopped and paused. The end screen then shows
        // the anchor photo from liveShowInfoBean even when the statistics bean is null, and fills
        // the text fields only when it is not.
        isConnectBreakUp = true;
        stopStreaming();
        pause();

        ImageView photoIv = (ImageView) findViewById(R.id.layout_live_streaming_end_photo_riv);
        if (photoIv != null) {
            String anchorPhotoUrl = ImageUrlHelper.getResizedUrl(this, liveShowInfoBean.getAnchorLogoUrl(), 100);
            ImageLoaderProxy.getInstance().loadAvatar(anchorPhotoUrl, R.drawable.img_default_guider, photoIv);
        }
        TextView nameTv = (TextView) findViewById(R.id.layout_live_streaming_end_name_tv);
        if (liveShowLiveEndBean != null && nameTv != null) {
            StringUtils.setText(nameTv, liveShowLiveEndBean.getAnchorNick());
        }
        TextView hourTv = (TextView) findViewById(R.id.layout_live_streaming_end_hour_tv);
        if (liveShowLiveEndBean != null && hourTv != null) {
            hourTv.setText(liveShowLiveEndBean.getLiveDuration());
        }
        TextView numTv = (TextView) findViewById(R.id.layout_live_streaming_end_num_tv);
        if (liveShowLiveEndBean != null && numTv != null) {
            numTv.setText(liveShowLiveEndBean.getAudienceNum() + "人");
        }
        TextView moneyTv = (TextView) findViewById(R.id.layout_live_streaming_end_money_tv);
        if (liveShowLiveEndBean != null && moneyTv != null) {
            moneyTv.setText(liveShowLiveEndBean.getTotalOrderAmountText());
        }

        ImageView staticsIv = (ImageView) findViewById(R.id.layout_live_streaming_end_statics_iv);
        if (staticsIv != null) {
            staticsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The statistics screen receives liveId parsed as an int.
                    intent.putExtra("liveId", NumberUtil.parseInt(liveId));
                    intent.setClass(LiveShowStreamingBaseActivity.this, LiveShowRelevanceActivity.class);
                    startActivity(intent);
                }
            });
        }

        ImageView closeIv = (ImageView) findViewById(R.id.layout_live_streaming_end_close_iv);
        if (closeIv != null) {
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Left empty, so the back key does not leave the screen. It only closes the reply bar through
     * onKeyDown, and the show is left through the close button and its confirmation.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * True while the reply bar panel is open. The stage touch handler, the back key and
     * changeFaceViewVisible(GONE) clear it.
     */
    private boolean isShowFaceView = false;

    /**
     * Shows the goods thumbnail and price only when the bean has a non-empty local item id, and
     * hides both otherwise. The tag holds the item id string. A promotion price above 0 is shown
     * instead of the regular price.
     */
    private void updateGoods(GoodsBean aliGoodBean) {
        final ImageView goodsIv = (ImageView) findViewById(R.id.layout_live_show_streaming_goods_iv);
        TextView priceTv = (TextView) findViewById(R.id.layout_live_show_streaming_goods_price_tv);
        if (goodsIv != null && priceTv != null) {
            if (aliGoodBean != null && !StringUtils.isEmpty(aliGoodBean.getLocalItemId())) {
                goodsIv.setVisibility(View.VISIBLE);
                priceTv.setVisibility(View.VISIBLE);
                String goodsPhotoUrl = ImageUrlHelper.getResizedUrl(this, aliGoodBean.getPicUrl(), 100);
                ImageLoaderProxy.getInstance().loadRoundedImage(goodsPhotoUrl, goodsIv, 2);
                goodsIv.setOnClickListener(this);
                goodsIv.setTag(R.id.tag_position, aliGoodBean.getLocalItemId());

                if (aliGoodBean.getPromotionPrice() > 0) {
                    priceTv.setText(aliGoodBean.getPromotionPriceText());
                } else {
                    priceTv.setText(aliGoodBean.getPriceText());
                }

                ViewStyler.getInstance().setShadow(priceTv, DensityUtils.dip2px(App.getContext(), 2f), Color.parseColor("#80000000"));
            } else {
                goodsIv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
            }
        }
    }


    private void initEnterView() {
        // Wires the goods, message, share and options entries to onClick, skipping any the layout
        // lacks.
        TextView goodsCollectionIv = (TextView) findViewById(R.id.layout_live_show_streaming_goods_collection_iv);
        if (goodsCollectionIv != null) {
            goodsCollectionIv.setOnClickListener(this);
        }

        LinearLayout messageTv = (LinearLayout) findViewById(R.id.layout_live_show_streaming_message_ll);
        if (messageTv != null) {
            messageTv.setOnClickListener(this);
        }

        ImageView shareIv = (ImageView) findViewById(R.id.layout_live_share_iv);
        if (shareIv != null) {
            shareIv.setOnClickListener(this);
        }

        moreOptionRl = (RelativeLayout) findViewById(R.id.layout_live_show_streaming_options_rl);
        if (moreOptionRl != null) {
            moreOptionRl.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
                                        /*
                                         * header
                                         */
        switch (v.getId()) {
            case R.id.layout_live_show_head_close_iv://关闭
                // Closing always goes through the confirmation dialog rather than ending at once.
                showConfirmDialog();
                break;
                                        /*
                                         * enter
                                         */
            case R.id.layout_live_show_streaming_goods_collection_iv://商品
            case R.id.layout_live_show_streaming_goods_iv://商品图标
                // The bottom bar and chat list stay hidden while the goods popup is open. The
                // popup's dismiss listener shows them again.
                findViewById(R.id.layout_live_show_streaming_enter_rl).setVisibility(View.GONE);
                liveShowGoodsWindow.show(findViewById(R.id.layout_live_show_streaming_enter_rl));
                chatElv.setVisibility(View.GONE);
                break;
            case R.id.layout_live_show_streaming_message_ll://发送消息
                // A new reply bar fragment replaces whatever face_view_fl holds. The common bar is
                // hidden until the panel is closed.
                replyBarFragment = CustomChattingReplyBarFragment.newInstance(1, tribeWorkCenter);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.face_view_fl, replyBarFragment);
                transaction.commit();
                isShowFaceView = true;
                changeFaceViewVisible(View.VISIBLE);
                break;
            case R.id.layout_live_show_streaming_options_rl://更多
                // Created on first use and anchored to the options button. Later taps toggle it
                // open and closed.
                if (liveShowOptionsWindow == null) {
                    liveShowOptionsWindow = new LiveShowOptionsWindow(this, this);
                    liveShowOptionsWindow.setAnchorView(moreOptionRl);
                }
                if (liveShowOptionsWindow.isShowing()) {
                    liveShowOptionsWindow.dismiss();
                } else {
                    liveShowOptionsWindow.show();
                }
                break;
            case R.id.layout_live_share_iv://分享
                shareLive();
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it. Confirming dismisses any reconnect dialog from
     * PushFlowCenter, sets closeAfterResult and asks the presenter to stop the show. cancelLive
     * reaches the same dialog.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new BaseConfirmDialog(this);
            confirmDialog.setCancelText("取消");
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setConfirmText("结束");
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (flowCenter != null) {
                        flowCenter.dismissReconnectDialog();
                    }
                    closeAfterResult = true;
                    if (liveShowStreamingPresenter != null) {
                        liveShowStreamingPresenter.stopLive(liveId, false);
                    }
                }
            });
            TextView tv = new TextView(this);
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.dark_text_color));
            tv.setText("确定要结束直播？");
            tv.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 92f));
            tv.setLayoutParams(params);
            confirmDialog.setBaseDialogContentView(tv);
        }
        // Prevents a second show() when the close button and cancelLive fire close together.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    private void shareLive() {
        // Does nothing while liveTaskBean is null, for example while the task details are still
        // being fetched.
        if (liveTaskBean != null) {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(liveTaskBean.getShareTitle());
            shareContent.setSummary(liveTaskBean.getShareSummary());
            shareContent.setImageUrl(liveTaskBean.getLivePicUrl());
            shareContent.setTargetUrl(liveTaskBean.getShareUrl());
            ShareUtils.share(this, shareContent, ShareHelper.getPlatforms(4), null, new ShareCallback() {
                @Override
                public void onShareComplete(int rescode, Platform platform) {
                    // Result code 3 posts "ShareCopy", which showKickOutTips turns into the
                    // copy-link banner.
                    if (rescode == 3) {
                        EventBus.getDefault().post("ShareCopy");
                    }
                }
            });
        }
    }


    /**
     * Counts above 99 are shown as "99+". A count of 0 or less makes the view INVISIBLE, so it
     * keeps its layout space. A new BadgeView is attached on every positive call.
     */
    void updateGoodsNum(int num) {
        TextView messageNumTv = (TextView) findViewById(R.id.layout_live_show_real_time_goods_collection_num_tv);
        if (messageNumTv != null) {
            if (num > 0) {
                BadgeView badge = new BadgeView(messageNumTv, this);
                messageNumTv.setVisibility(View.VISIBLE);
                if (num > 99) {
                    badge.setBadge("99+", 11, 2);
                    messageNumTv.setText("99+");
                } else {
                    badge.setBadge(num + "", 11, 2);
                    messageNumTv.setText(num + "");
                }
            } else {
                messageNumTv.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onCamera() {

        // The three option callbacks delegate straight to the streaming base class.
        switchCamera();
    }

    @Override
    public void onFb(int range) {

        fbSetting(range);
    }

    @Override
    public void onLightToggle() {

        switchTorch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the reply bar is open. Otherwise it reaches the empty
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowFaceView) {
                isShowFaceView = false;
                changeFaceViewVisible(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Hiding the panel shows the common bar again, clears isShowFaceView and asks the reply
     * fragment to close its emoji panel. Any other value hides the common bar.
     */
    private void changeFaceViewVisible(int visible) {
        FrameLayout faceView = (FrameLayout) findViewById(R.id.face_view_fl);
        if (faceView != null) {
            faceView.setVisibility(visible);
        }
        RelativeLayout commonBarLayout = (RelativeLayout) findViewById(R.id.live_show_common_bar_rl);
        if (visible == View.GONE) {
            if (commonBarLayout != null) commonBarLayout.setVisibility(View.VISIBLE);
            isShowFaceView = false;
            if (replyBarFragment != null) replyBarFragment.hideFaceView(this);
        } else {
            if (commonBarLayout != null) commonBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock loop on its next tick, so it does not keep posting to a destroyed
        // activity. The preference flag is then reset to false.
        isConnectBreakUp = true;
        EventBus.getDefault().unregister(this);
        setIsLiveStreaming(false);
        defaultMessageHandler.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void success() {
        // Removes the loading overlay and starts the clock. If a clock thread is still running,
        // refreshTime leaves it in place.
        removeLoadingView();
        refreshTime();
    }

    @Override
    public void reconnect() {
        // Retires the running clock, so a later success() starts a new one. flowCenter exists
        // here, because only it calls this listener.
        refreshTimeThread = null;
        flowCenter.startPolling();
    }

    @Override
    public void reSeturl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void cancelLive() {
        // Ending from PushFlowCenter still asks the broadcaster to confirm first.
        showConfirmDialog();
    }
}
