/*
 * Hosts a one-to-one chat screen. It reads the conversation type and target id from the launch
 * URI, makes sure the IM client is connected, then embeds the library's conversation fragment;
 * connecting uses a stored token or one fetched through the presenter. The presenter returns
 * customer details (title, phone) and online status through the view callbacks. A typing-status
 * listener swaps the toolbar title through a handler, and EventBus events send chat or goods
 * messages to the current target. After a successful send, onSent asks the presenter once per
 * activity instance to refresh the customer when the peer was not reported online.
 */
package app.valrelin.sdk.rongyun.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.center.AppPrefs;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.App;
import app.valrelin.model.event.GoodsSelectEvent;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.sdk.rongyun.plugin.ConversationExtensionModule;
import app.valrelin.view.customView.CallConfirmDialog;
import app.valrelin.view.homepage.MainActivity;

import butterknife.Bind;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.rongcloud.RongCloudClient;
import com.u1city.rongcloud.event.MessageSendEvent;
import com.u1city.rongcloud.listener.IRongConnCallback;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends DgBaseMvpActivity<ConversationContract.View, ConversationPresenter> implements ConversationContract.View, RongIM.OnSendMessageListener {

    /**
     * Bound to the thread that runs initInputListener, which is the one running onCreateMvp, so
     * title changes posted from the typing listener are applied there; it handles only the three
     * SET_* codes below.
     */
    private Handler mHandler;
    private static final int SET_TARGET_ID_TITLE = 0;
    private static final int SET_TEXT_TYPING_TITLE = 1;
    private static final int SET_VOICE_TYPING_TITLE = 2;
    /**
     * Set only when the launch URI carries isFromPush=true; the back key then opens MainActivity
     * instead of the normal exit, and the flag is cleared on that first use.
     */
    private boolean isFromPush;

    private ConversationFragment fragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    /**
     * Last status from the presenter; only "1" means online, so the default "0" counts as offline
     * until a status arrives.
     */
    private String mPresenceStatus = "0";
    /**
     * Guards onSent so the customer refresh is requested at most once per activity instance.
     */
    private boolean mIsSentPushMsg = false;
    /**
     * Display title from getPrivateChatTitle; shown again when the peer stops typing.
     */
    private String mTitle;
    private CallConfirmDialog confirmDialog;
    private String mPhone;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rong_chat_phone_iv)
    ImageView mIvPhone;
    @Bind(R.id.rong_chat_customer_info_iv)
    ImageView mIvCustomerInfo;
    @Bind(R.id.rong_chat_target_name_tv)
    TextView mTvTitle;
    @Bind(R.id.rong_chat_distance_tv)
    TextView mTvPresenceStatus;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_conversation_single;
    }

    @Override
    @NonNull
    public ConversationPresenter createPresenter() {
        return new ConversationPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        // Registers for the message and goods send events handled below; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        setImmersion();
        // getIntentData must run first: it sets mTargetId and mConversationType, which initData
        // and the conversation setup read.
        getIntentData();
        initView();
        initData();
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, true);
    }

    private void getIntentData() {
        Intent intent = getIntent();

        if (intent != null && intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
            // The last path segment names the type, e.g. .../conversation/private?targetId=ldy_12
            // gives PRIVATE with target ldy_12; valueOf throws IllegalArgumentException for a
            // segment that is not a ConversationType name.
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            // Depending on the URI and connection state, this adds the fragment at once or only
            // after a connect callback.
            checkIsPushMsg(intent);
        }

    }

    public void initView() {
        initToolbar();
        initInputListener();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGuider();
            }
        });
        mIvCustomerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "ldy_" prefix is stripped before parsing, e.g. "ldy_12" opens customer 12;
                // the remainder must be an integer or Integer.valueOf throws.
                ModularNavigator.openCustomerInfo(App.getContext(), Integer.valueOf(mTargetId.replace("ldy_", "")), mTitle);
            }
        });
    }

    private void callGuider() {
        // mPhone is filled by getCustomerInfo, so until the presenter answers this shows the
        // no-phone toast.
        if (StringUtils.isEmpty(mPhone)) {
            showToast("该顾客还未留下联系电话");
        } else {
            // The dialog and its listeners are built on the first tap with a phone and reused on
            // later taps.
            if (confirmDialog == null) {
                confirmDialog = new CallConfirmDialog(this);
                confirmDialog.setCustomTitle("是否拨打" + mPhone);
                confirmDialog.setKeepListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ConversationActivity.this, "storePhoneEvent");
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                        // Dialing needs CALL_PHONE; the dialog is dismissed whether the request is
                        // granted or refused.
                        requestPermission(new OnPermissionListener() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onPermissionSuccessful() {
                                startActivity(intent);
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void onPermissionFailure() {
                                confirmDialog.dismiss();
                                showToast("权限请求失败");
                            }
                        }, new String[][]{{Manifest.permission.CALL_PHONE}});
                    }
                });
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }
            confirmDialog.show();
        }
    }

    private void initInputListener() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        mTvTitle.setText(mTitle);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        mTvTitle.setText("对方正在输入...");
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        mTvTitle.setText("对方正在讲话...");
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {

                    //count表示当前会话中正在输入的用户数量，目前只支持单聊，所以判断大于0就可以给予显示了
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        // Only the first status is read, since a single chat has one other user.
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // Typing statuses report a message object name, so it is compared with the
                        // names in each message class's MessageTag annotation; any other content
                        // type leaves the title unchanged.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //匹配对方正在输入的是文本消息还是语音消息
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        // An empty set means the peer stopped typing, so the saved customer title
                        // comes back.
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }

    /**
     * Chooses how to open the chat from the launch URI. With the rong scheme and isFromPush=true,
     * it marks the push and connects first. With the rong scheme and isFromPush set to anything
     * else, system conversation paths go to MainActivity with the systemconversation flag; other
     * paths connect first if disconnected, else add the fragment. For any other URI it waits 300
     * ms and connects when disconnected, otherwise adds the fragment at once.
     */
    private void checkIsPushMsg(Intent intent) {
        if (intent != null && intent.getData() != null) {
            if ("rong".equals(intent.getData().getScheme()) && intent.getData().getQueryParameter("isFromPush") != null) {

                if ("true".equals(intent.getData().getQueryParameter("isFromPush"))) {//push message
                    isFromPush = true;
                    enterActivity();
                } else {//通知,

                    if (RongManager.getInstance().isDisconnected()) {

                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent mainIntent = new Intent(mContext, MainActivity.class);
                            mainIntent.putExtra("systemconversation", true);
                            startActivity(mainIntent);
                        } else {
                            enterActivity();
                        }

                    } else {
                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent mainIntent = new Intent(mContext, MainActivity.class);
                            mainIntent.putExtra("systemconversation", true);
                            startActivity(mainIntent);
                        } else {
                            enterFragment(mConversationType, mTargetId);
                        }
                    }
                }
            } else {
                if (RongManager.getInstance().isDisconnected()) {
                    // The new Handler posts to this thread's looper; the 300 ms delay only defers
                    // the connect attempt.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterActivity();
                        }
                    }, 300);

                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    /**
     * The parameters shadow the fields of the same name; every caller passes those fields.
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        // The extension module is installed before the fragment is created, so the fragment starts
        // with it in place.
        setPlugin();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(mConversationType.getName().toLowerCase()).appendQueryParameter("targetId", mTargetId).build();

        fragment = new ConversationFragment();
        fragment.setUri(uri);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss lets the commit go through when it runs from a connect callback
        // after the activity state was saved, where commit would throw.
        transaction.commitAllowingStateLoss();

        // From here on, onSend and onSent below receive each outgoing message; the listener is
        // cleared in onDestroy.
        RongIM.getInstance().setSendMessageListener(this);

        //获取IM好友在线状态
        getIMStatus();
    }

    public void initData() {
        // Asks for the customer behind the target id without its "ldy_" prefix; the answer comes
        // back through getCustomerInfo.
        getPresenter().fetchCustomerInfo(mTargetId.replace("ldy_", ""));
    }

    private void setPlugin() {
        RongCloudClient.getInstance().setExtensionModule(new ConversationExtensionModule());
    }

    private void getIMStatus() {
        // The answer arrives through getIMPresenceStatus, which also stores it for onSent.
        getPresenter().fetchPresenceStatus(mTargetId.replace("ldy_", ""));
    }

    private void enterActivity() {
        // An empty stored token means none is saved: the presenter fetches one and hands it to
        // regetToken, which reconnects; otherwise reconnect uses the stored token directly.
        String token = AppPrefs.getLoginToken();
        if ("".equals(token)) {
            getPresenter().fetchRongToken();
        } else {
            reconnect(token);
        }
    }

    private void reconnect(String token) {
        // Every outcome, including an error or a rejected token, hides the loading indicator and
        // adds the conversation fragment.
        RongCloudClient.getInstance().connect(token, new IRongConnCallback() {
            @Override
            public void onSuccess(String s) {
                dismissRequestLoading();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissRequestLoading();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onTokenIncorrect() {
                dismissRequestLoading();
                enterFragment(mConversationType, mTargetId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both listeners are set on the IM client and its singleton, so they are cleared before
        // the activity goes away; otherwise callbacks could reach a destroyed screen.
        RongIMClient.setTypingStatusListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only once the fragment exists and it did not consume the back press itself.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (fragment != null && !fragment.onBackPressed()) {
                // When opened from a push, back leads to MainActivity; the flag is cleared so a
                // later back press takes the normal path.
                if (isFromPush) {
                    isFromPush = false;
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    //这里做拦截,当处于位置共享发送状态时候，点返回键，给出对话框提示，直接关闭则不能收到对方发送的消息
                    if (fragment.isLocationSharing()) {
                        fragment.showQuitLocationSharingDialog(this);// 位置共享退出确认
                        // Returning true consumes the key, so the location-sharing dialog decides
                        // whether to leave.
                        return true;
                    }
                    finishAnimation();
                }
            }
        }
        return false;
    }

    @Override
    public void getIMPresenceStatus(String status) {
        mPresenceStatus = status;
        // Any value other than "1", including null, shows the offline label and dot.
        if ("1".equals(mPresenceStatus)) {
            mTvPresenceStatus.setText(R.string.online);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.online_dot);
            mTvPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            mTvPresenceStatus.setText(R.string.offline);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.offline_dot);
            mTvPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public void getCustomerInfo(CustomerInfoBean bean) {
        // The title is shown now and kept for restoring after typing; the phone is used by
        // callGuider.
        mTitle = getPrivateChatTitle(bean);
        mPhone = bean.getMobile();
        mTvTitle.setText(mTitle);
    }

    @Override
    public void regetToken(String token) {
        reconnect(token);
    }


    /**
     * Checked in this order: when remark and nickname are both set and differ, the title is
     * nickname(remark), e.g. Lily and Amy give "Lily(Amy)". Otherwise it is the first non-empty of
     * remark, nickname and mobile, e.g. an empty remark and nickname Lily give "Lily". With all
     * three empty the default stays.
     */
    private static String getPrivateChatTitle(CustomerInfoBean bean) {
        String title = "匿名";
        if (StringUtils.isEmpty(bean.getRemark()) || StringUtils.isEmpty(bean.getNickName()) || bean.getNickName().equals(bean.getRemark())) {
            if (!StringUtils.isEmpty(bean.getRemark())) {
                title = bean.getRemark();
            } else if (!StringUtils.isEmpty(bean.getNickName())) {
                title = bean.getNickName();
            } else if (!StringUtils.isEmpty(bean.getMobile())) {
                title = bean.getMobile();
            }
        } else {
            title = bean.getNickName() + "(" + bean.getRemark() + ")";
        }
        return title;
    }

    /**
     * Runs on the main thread and forwards each posted message content to this chat's target as a
     * private message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsgSendEvent(MessageSendEvent event) {
        MessageContent messageContent = event.getMessageContent();
        com.u1city.rongcloud.RongMessageSender.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, messageContent, "", "", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGoodsSendEvent(GoodsSelectEvent event) {
        // Sends one goods card per selected item, in list order; the price becomes text via
        // Double.toString, e.g. 19.9 gives "19.9" and 20 gives "20.0".
        ArrayList<GoodsBean> selectGoodsList = event.getGoodsList();
        int size = selectGoodsList.size();
        for (int i = 0; i < size; i++) {
            CustomizeGoodsMsg customizeMsg = new CustomizeGoodsMsg();
            customizeMsg.setTitle(selectGoodsList.get(i).getTitle());
            customizeMsg.setPicUrl(selectGoodsList.get(i).getPicUrl());
            customizeMsg.setItemId(selectGoodsList.get(i).getLocalItemId());
            customizeMsg.setPrice(Double.toString(selectGoodsList.get(i).getPrice()));
            com.u1city.rongcloud.RongMessageSender.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, customizeMsg, "", "", null);
        }
    }

//============================只取消息发送成功给customer多发一个消息通知
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Returned unchanged, so each message goes out as built.
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {

            if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) ||
                    sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION ||
                    sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
            }
        } else if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.SENT) {
            //导购在线, 客户不在线, 导购发送消息成功以后发送推送
            if (!"1".equals(mPresenceStatus)) { //customer not online
                // Only the first successful send while the peer is not shown online triggers the
                // refresh; the flag then stays set for this activity.
                if (mIsSentPushMsg == false) {
                    getPresenter().refreshCustomer(mTargetId.replace("ldy_", ""));
                    mIsSentPushMsg = true;
                }
            }
        }
        return false;
    }

}
