/*
 * Wraps the Rong Cloud SDK for the guider app as a lazily created singleton. loadInfo starts the
 * login path: it fetches a token from the API, and connectWithToken then saves the token and key,
 * initialises the SDK, registers message types, templates and listeners through initRongIM, and
 * connects. After that the user info provider is registered and the guider's own profile is
 * pushed. Customer ids carry the "ldy_" prefix and guider ids carry "dg_", and several methods add
 * or strip these prefixes. Most methods read the logged-in guider from AppConfig.currentGuider.
 */
package app.valrelin.sdk.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.valrelin.center.AppPrefs;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.RongTokenBean;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.network.ApiClient;
import app.valrelin.sdk.rongyun.voucher.ContactServiceProvider;
import app.valrelin.sdk.rongyun.voucher.GoodsMsgProvider;
import app.valrelin.sdk.rongyun.voucher.InfoMsgProvider;
import app.valrelin.sdk.rongyun.voucher.PaidMemberInviteProvider;
import app.valrelin.sdk.rongyun.voucher.VoucherMsgProvider;
import app.valrelin.view.guider.MyInfoActivity;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.json.JsonHelper;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.DefaultMessageProvider;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.RongIMClientManager;
import com.u1city.rongcloud.bean.GuiderExtraInfoForRc;
import com.u1city.rongcloud.listener.IPortraitClickCallback;
import com.u1city.rongcloud.listener.IRongConnCallback;
import com.u1city.rongcloud.message.CustomizeContactServiceMsg;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.CustomizeLiveMsg;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;
import com.u1city.rongcloud.widget.RongExtensionHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 融云管理类
 *
 */
public final class RongManager {

	private RongManager() {
		// 私有构造
	}

	/**
	 * @return {@link RongManager}
	 */
	public static RongManager getInstance() {
		// The holder class is initialised only on the first call, so the instance is created
		// lazily. JVM class initialisation makes that creation happen once, even with concurrent
		// callers.
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		private static RongManager INSTANCE = new RongManager();
	}

	/**
	 * （融云）判断是否未连接状态
	 * 
	 * @return true 是 false 否
	 */
	public boolean isDisconnected() {
		// equals is called on the constant, so a null status from the SDK gives false and not an
		// exception.
		return ConnectionStatus.DISCONNECTED.equals(getConnectionStatus());
	}

	/**
	 * （融云）判断是否已连接上
	 * 
	 * @return true 是 false 否
	 */
	public boolean isConnected() {
		return ConnectionStatus.CONNECTED.equals(getConnectionStatus());
	}

	/**
	 * （融云）获取连接的状态
	 * 
	 * @return {@link ConnectionStatus}
	 */
	public ConnectionStatus getConnectionStatus() {
		return RongIM.getInstance().getCurrentConnectionStatus();
	}
	
	/**
	 * 打开私聊界面
	 * 
	 * @param context 上下文
	 * @param targetId 用户id
	 */
	public void startPrivateChat2(Context context, String targetId) {
		// Passing false opens the chat through the SDK's own startPrivateChat instead of a built
		// intent.
		startConversation(context, targetId, false);
	}

	/**
	 * （融云）通过 targetId 启动聊天页面
	 * 
	 * @param viaActivity true 通过参数targetId去启动聊天页面，false
	 *            调用RongCloud自带的方法去打开聊天页面
	 */
	public void startConversation(Context context, String targetId, boolean viaActivity) {
		// A null or empty targetId does nothing. Otherwise the customer prefix is added unless the
		// id already contains it anywhere: "123" becomes "ldy_123", while "ldy_123" and "dg_ldy_1"
		// stay as they are.
		if (!TextUtils.isEmpty(targetId)) {
			if (!targetId.contains(RongConstants.LDY_PREFIX)) {
				targetId = RongConstants.LDY_PREFIX + targetId;
			}

			if (viaActivity) {
				// Only a null context can reach this throw, because targetId is already known to
				// be non-empty and has only been lengthened since then.
				if (context == null || TextUtils.isEmpty(targetId)) {
					throw new IllegalArgumentException();
				}

				// This throws an Error rather than an Exception, so a catch of Exception around
				// the call does not stop it.
				if (RongContext.getInstance() == null) {
					throw new ExceptionInInitializerError("RongCloud SDK not init");
				}

				Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
						.appendPath("conversation")
						.appendPath(ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
						.appendQueryParameter(RongConstants.INTENT_KEY.TARGET_ID, targetId).appendQueryParameter(RongConstants.INTENT_KEY.TITLE, "").build();

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets a non-activity context, such as the application context, start the
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				RongIM.getInstance().startPrivateChat(context, targetId, "");
			}
		}
	}

	/**
	 * （融云）退出操作
	 */
	public void logout() {
		// The stored login token is blanked after the SDK logout. The rc key saved by
		// connectWithToken is left in place.
		RongCloudManager.getInstance().logout();
		AppPrefs.setLoginToken("");
	}

	/**
	 * （融云）初始化
	 * 
	 * @param context 上下文
	 */
	public void initRongIM(Context context) {
		// connectWithToken calls this on every successful token load, so each login runs the
		// registrations below again.
		RongIMClientManager.getInstance().addConversationType(ConversationType.PRIVATE);

		// 设置用户头像点击
		RongCloudManager.getInstance().setPortraitClickCallback(new IPortraitClickCallback() {
			@Override
			public void clickPortrait(UserInfo userInfo) {
				// The current guider's own id is "dg_" plus guiderId, and clicking it opens
				// MyInfoActivity. An id starting with "ldy_" is treated as a customer: "ldy_" is
				// stripped and the rest goes to Integer.valueOf, which throws NumberFormatException
				// unless it is a plain integer.
				if ((RongConstants.DG_PREFIX + AppConfig.currentGuider.getGuiderId()).equals(userInfo.getUserId())) {
					Intent intent = new Intent(context, MyInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (userInfo.getUserId().startsWith(RongConstants.LDY_PREFIX)) {
					ModularNavigator.openCustomerDetail(App.getContext(), Integer.valueOf(userInfo.getUserId().replace(RongConstants.LDY_PREFIX, "")),
							userInfo.getName());
				}
			}
		});

		// The default provider goes first. Each custom message class is then registered together
		// with the template that renders it.
		RongIM.registerMessageTemplate(new DefaultMessageProvider());
		// 商品分享消息
		RongIM.registerMessageType(CustomizeGoodsMsg.class);
		RongIM.registerMessageTemplate(new GoodsMsgProvider());

		// 资讯分享消息
		RongIM.registerMessageType(CustomizeInfoMsg.class);
		RongIM.registerMessageTemplate(new InfoMsgProvider());

		// 优惠券分享消息
		RongIM.registerMessageType(CustomizeVoucherMsg.class);
		RongIM.registerMessageTemplate(new VoucherMsgProvider());

		// 付费导购会员邀请消息
		RongIM.registerMessageType(CustomizePaidMemberInvitationMsg.class);
		RongIM.registerMessageTemplate(new PaidMemberInviteProvider());

		// 直播分享消息
		RongIM.registerMessageType(CustomizeLiveMsg.class);
		// 客服提示消息
		RongIM.registerMessageType(CustomizeContactServiceMsg.class);
		RongIM.registerMessageTemplate(new ContactServiceProvider());

		/**
		 * 设置消息接收监听器。
		 *
		 * @param messageReceiver 类必须实现RongIMClient.OnReceiveMessageListener。
		 */
		RongIMClientManager.getInstance().setOnReceiveMessageListener(new MessageReceiver());

		/**
		 * 设置连接状态监听器。
		 *
		 * @param logger 当SDK的连接状态发生变化时执行。
		 */
		RongIMClientManager.getInstance().setConnectionStatusListener(new ConnectionStatusLogger());

		// The extension helper is set up last, with the caller's context. connectWithToken passes
		// the application context here.
		RongExtensionHelper.init(context);
	}

	/**
	 * （融云）使用获取到的token连接到融云服务器
	 * 
	 * @param token 通过「API」获取到的用户「Token」
	 */
	public void connect(String token) {
		// With a null callback the caller gets no notice when the connection succeeds.
		connect(token, null);
	}

	/**
	 * （融云）使用获取到的token连接到融云服务器
	 * 
	 * @param token 通过「API」获取到的用户「Token」
	 * @param callback 连接成功后回调
	 */
	public void connect(String token, IRongConnCallback callback) {
		// The call is skipped when already connected or when the token is null or empty. Any other
		// status, including connecting, still starts a new connect.
		if (!isConnected() && !TextUtils.isEmpty(token)) {
			RongCloudManager.getInstance().connect(token, callback);
		}
	}

	/**
	 * 获取显示的昵称
	 * 
	 */
	public String getDisplayName() {
		// Falls back from real name, to mobile number, to a fixed anonymous label. For example, an
		// empty real name with a mobile set gives the mobile.
		if (!StringUtils.isEmpty(AppConfig.currentGuider.getGuiderRealName())) {
			return AppConfig.currentGuider.getGuiderRealName();
		} else if (!StringUtils.isEmpty(AppConfig.currentGuider.getMobile())) {
			return AppConfig.currentGuider.getMobile();
		} else {
			return "匿名";
		}
	}

	/**
	 * 注册用户信息提供者，每次都重新获取用户Id对应的信息
	 * 
     */
	public void registerUserInfoProvider(final Context context) {
		// The flag true asks the SDK to cache returned info. Ids starting with "ldy_" are looked
		// up as customers; every other id is answered with the current guider's own info.
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			@Override
			public UserInfo getUserInfo(String userID) {
				if (userID.startsWith(RongConstants.LDY_PREFIX)) {
					// replace strips every "ldy_" in the id, not only the leading one; "ldy_42"
					// gives "42".
					String customerId = userID.replace(RongConstants.LDY_PREFIX, "");
                    return fetchUserInfo(context, customerId);
				}
				return buildGuiderUserInfo();
			}

		}, true);
	}

    /**
     * This returns null at once. The result reaches the SDK later through refreshUserInfoCache in
     * onSuccess. customerId must parse as an int, or Integer.valueOf throws.
     */
    private UserInfo fetchUserInfo(Context context, String customerId) {
        ApiClient.getInstance().getCustomerInfo(Integer.valueOf(customerId), new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) {
                CustomerInfoBean bean = new JsonHelper().getJson().fromJson(responseData.getData(),
                        CustomerInfoBean.class);
                // The id is prefixed with "ldy_" again so the cache entry matches the id the SDK
                // asked for. A missing picture URL becomes Uri.parse("").
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(RongConstants.LDY_PREFIX + bean.getCustomerId(), bean
                        .getCustomerName(), Uri.parse(TextUtils.isEmpty(bean.getPicUrl()) ? "" : bean
                        .getPicUrl())));
            }

            @Override
            public void onError(int arg0) {

            }
        }, Integer.toString(AppConfig.currentGuider.getGuiderId()));
        return null;
    }

    /**
     * Builds the current guider's user info. The id is "dg_" plus guiderId, so guiderId 7 gives
     * "dg_7". It uses the display name, the logo or an empty URI, and a JSON extra with guider id,
     * store id, nickname, alias and business name.
     */
    public UserInfo buildGuiderUserInfo() {
        UserInfo userInfo = new UserInfo(RongConstants.DG_PREFIX + AppConfig.currentGuider.getGuiderId(), this.getDisplayName(),
                Uri.parse(TextUtils.isEmpty(AppConfig.currentGuider.getGuiderLogo()) ? "" : AppConfig.currentGuider
                        .getGuiderLogo()));
        GuiderExtraInfoForRc extraInfoForRc = new GuiderExtraInfoForRc();
        // Numeric ids become strings by concatenation with an empty string.
        extraInfoForRc.setGuiderId(AppConfig.currentGuider.getGuiderId() + "");
        extraInfoForRc.setStoreId(AppConfig.currentGuider.getStoreId() + "");
        extraInfoForRc.setGuiderNick(AppConfig.currentGuider.getGuiderNick());
        extraInfoForRc.setGuiderAlias(AppConfig.getGuiderAlias(App.getContext()));
        extraInfoForRc.setBusinessName(AppConfig.currentGuider.getBusinessName());
        userInfo.setExtra(new JsonHelper().getJson().toJson(extraInfoForRc));
        return userInfo;
    }

	/**
	 * 通过融云刷新导购的信息，包括导购的别名、导购名字、导购的头像等
	 * 
	 */
	public void refreshCurrentUser() {
		// Pushes only when connected and when a guider with a positive id is logged in. Otherwise
		// the call returns silently.
		if (getInstance().isConnected() && AppConfig.currentGuider != null && AppConfig.currentGuider.getGuiderId() > 0) {
		    UserInfo userInfo = buildGuiderUserInfo();
			this.setCurrentUserInfo(userInfo);
		}
	}

	/**
	 * 设置 融云 sdk 当前用户信息
	 * 
	 * @param userInfo user info.
	 */
	public void setCurrentUserInfo(@NonNull UserInfo userInfo) {
		// userInfo must not be null; it is handed straight to the wrapper manager.
		RongCloudManager.getInstance().setCurrentUserInfo(userInfo);
	}

	/**
	 * 登录后加载聊天：取融云 token 并连接，注册用户信息提供者，再同步导购信息
	 */
	public void loadInfo(final Context context) {
		// Only a successful response is handled in this method.
		ApiClient.getInstance().getRongToken(new ResponseHandler(context, false, false) {
			@Override
			public void onSuccess(ResponseData responseData) {
				// Order matters. connectWithToken initialises the SDK before the provider is
				// registered. refreshCurrentUser runs right after the connect starts, so it sets
				// user info only if the status already reads connected at that moment.
				connectWithToken(new JsonHelper().getJson().fromJson(responseData.getData(), RongTokenBean.class));
				registerUserInfoProvider(context);
				refreshCurrentUser();
			}
		});
	}

	public void connectWithToken(RongTokenBean rongTokenBean) {
		connectWithToken(rongTokenBean, null);
	}

	public void connectWithToken(RongTokenBean rongTokenBean, IRongConnCallback callBack) {
		if (rongTokenBean != null) {
			// A null bean skips everything. Otherwise the token and key are saved before init and
			// connect, so they are stored even if the connection later fails.
			AppPrefs.setLoginToken(rongTokenBean.getGuiderIMToken());
			AppPrefs.setRcKey(rongTokenBean.getGuiderIMKey());
			RongCloudManager.getInstance().init(App.getContext(), rongTokenBean.getGuiderIMKey());
			// 初始化融云
			getInstance().initRongIM(App.getContext());

			// 连接融云
			getInstance().connect(rongTokenBean.getGuiderIMToken(), callBack);
		}
	}
}
