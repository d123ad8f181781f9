/*
 * Routes each incoming Rong Cloud message onto the EventBus by its conversation type. A private
 * message becomes a PrivateMessageEvent and may trigger an automatic reply. A chatroom message
 * becomes a RongMessageEvent. Messages of any other type are dropped. Both events carry the
 * message and the count of messages still waiting to be pulled.
 */
package app.valrelin.sdk.rongyun;

import app.valrelin.core.App;
import app.valrelin.core.AppConfig;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.rongcloud.RongIMClientManager;
import com.u1city.rongcloud.event.PrivateMessageEvent;
import com.u1city.rongcloud.event.RongMessageEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云消息接收监听
 */
public class MessageReceiver implements RongIMClient.OnReceiveMessageListener {

	private static final String TAG = MessageReceiver.class.getSimpleName();

	/**
	 * 收到消息的处理。
	 *
	 * @param message
	 *            收到的消息实体。
	 * @param left
	 *            剩余未拉取消息数目。
	 * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		Conversation.ConversationType conversationType = message.getConversationType();
		if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
			// 私聊消息
			PrivateMessageEvent event = new PrivateMessageEvent();
			event.setMessage(message);
			event.setLeft(left);
			EventBus.getDefault().post(event);
			// The reply goes to the sender's target id. It is attempted for each private message
			// received, including each message of a pulled batch.
			sendLiveAutoReply(message.getTargetId());
		} else if (Conversation.ConversationType.CHATROOM.equals(conversationType)) {
			// 聊天室消息
			RongMessageEvent event = new RongMessageEvent();
			event.setMessage(message);
			event.setLeft(left);
			EventBus.getDefault().post(event);
		}
		// Returning false leaves the ringtone and background notification to the SDK's default
		// handling for every message type.
		return false;
	}

	// 直播中时自动回复私聊消息
	private void sendLiveAutoReply(String targetId) {
		// The live-streaming flag is read from shared preferences on each call. A missing flag
		// counts as false, so no reply is sent.
		if (SharedPrefUtils.getBoolean(App.getContext(), "EXTRA_LIVE_STREAMING_TAG", false)) {
			// The reply text is the current guider's nickname followed by a fixed notice, so
			// AppConfig.currentGuider must be set whenever this branch runs.
			TextMessage messageContent = TextMessage.obtain(AppConfig.currentGuider.getGuiderNick() + "正在直播，可能无法及时回复您的消息");
			RongIMClientManager.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, "", "", null);
		}
	}
}
