// Stand-in for the chat SDK's client (RongCloud IMLib RongIMClient), not served: connects to the in-process ChatServer
// with a token and sends, lists and receives through it. Every callback and listener runs on the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one shared client whose session and user id stand for the connection, and whose calls
 * answer at once and post their result to the main looper; a session that ChatServer drops ends in
 * DISCONNECTED or KICKED_OFFLINE_BY_OTHER_CLIENT and is never retried, whereas the SDK reconnects
 * by itself after a lost link.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"),
        NOT_IN_CHATROOM(23406, "not in chat room"),
        RC_CHATROOM_NOT_EXIST(23410, "chat room does not exist");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT,
            SERVER_INVALID
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /** @return true when the app handles ringing/notification itself. */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** How long a typing status lasts without a new one (as the SDK does). */
    static final long TYPING_TIMEOUT = 6000;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static TypingStatusListener typingListener;
    private static final List<OnReceiveMessageListener> observers = new CopyOnWriteArrayList<>();

    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String userId;
    private Session session;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    // ---- connection ----

    /** Connects with a token issued by the app's backend; an unknown token is refused through onError. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = INSTANCE;
        final String user = ChatServer.userOfToken(token);
        if (user == null) {
            client.changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            client.changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            // An unknown token is reported through onError with RC_CONN_TOKEN_INCORRECT, and
            // onTokenIncorrect is never called here, whereas the SDK reports an incorrect token
            // through onTokenIncorrect.
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ErrorCode.RC_CONN_TOKEN_INCORRECT);
                    }
                });
            }
            return client;
        }
        synchronized (client) {
            if (client.session != null && !user.equals(client.userId)) {
                ChatServer.detach(client.userId, client.session);
                client.session = null;
            }
            if (client.session == null) {
                client.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                client.session = client.new Session();
                client.userId = user;
                ChatServer.attach(user, client.session);
            }
        }
        client.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(user);
                }
            });
        }
        return client;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return session == null ? null : userId;
    }

    public void disconnect() {
        synchronized (this) {
            if (session == null) {
                return;
            }
            ChatServer.detach(userId, session);
            session = null;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        userId = null;
    }

    private void changeStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(newStatus);
                }
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    // ---- receiving ----

    /** The app's receive listener (one, as the SDK keeps). */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** The kit's views observe both received messages and the client's own sent ones here (their return is ignored). */
    public static void addMessageObserver(OnReceiveMessageListener observer) {
        observers.add(observer);
    }

    public static void removeMessageObserver(OnReceiveMessageListener observer) {
        observers.remove(observer);
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingListener = listener;
    }

    private class Session implements ChatServer.Session {
        private Runnable typingEnd;

        @Override
        public void onMessage(final Message message) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (receiveListener != null) {
                        // left is always 0 here because each message is delivered on its own,
                        // whereas the SDK passes the number of messages still waiting in the same
                        // batch.
                        receiveListener.onReceived(message, 0);
                    }
                    for (OnReceiveMessageListener observer : observers) {
                        observer.onReceived(message, 0);
                    }
                    if (message.getConversationType() == ConversationType.PRIVATE) {
                        // A message ends the sender's typing status.
                        notifyTyping(message.getConversationType(), message.getTargetId(), Collections.<TypingStatus>emptyList());
                    }
                }
            });
        }

        @Override
        public void onTyping(final ConversationType type, final String targetId, String fromUserId, String objectName) {
            final TypingStatus typing = new TypingStatus(fromUserId, objectName, System.currentTimeMillis());
            post(new Runnable() {
                @Override
                public void run() {
                    notifyTyping(type, targetId, Collections.singletonList(typing));
                }
            });
            // A new status restarts the time-out of the previous one.
            MAIN.removeCallbacks(typingEnd);
            typingEnd = new Runnable() {
                @Override
                public void run() {
                    notifyTyping(type, targetId, Collections.<TypingStatus>emptyList());
                }
            };
            MAIN.postDelayed(typingEnd, TYPING_TIMEOUT);
        }

        @Override
        public void onDropped(boolean kicked) {
            synchronized (RongIMClient.this) {
                if (session == this) {
                    session = null;
                }
            }
            changeStatus(kicked ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                    : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    private static void notifyTyping(ConversationType type, String targetId, Collection<TypingStatus> statuses) {
        if (typingListener != null) {
            typingListener.onTypingStatusChanged(type, targetId, statuses);
        }
    }

    // ---- sending ----

    /** Registers a custom content type so the server can build it from its object name. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        ChatServer.registerType(type);
    }

    public Message sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                               String pushData, ResultCallback<Message> callback) {
        return sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** Sends as the connected user; without a connection the message fails. Observers see the sent copy. */
    public Message sendMessage(Message message, String pushContent, String pushData, final ResultCallback<Message> callback) {
        // pushContent and pushData are ignored here, so an offline receiver gets no push
        // notification; the SDK uses them as the notification text and extra data for receivers
        // that are offline.
        String from = getCurrentUserId();
        final Message sent;
        final ErrorCode error;
        if (from == null) {
            sent = message;
            sent.setMessageDirection(Message.MessageDirection.SEND);
            sent.setSentStatus(Message.SentStatus.FAILED);
            error = ErrorCode.RC_NET_CHANNEL_INVALID;
        } else {
            sent = ChatServer.send(from, message);
            error = sent.getSentStatus() == Message.SentStatus.FAILED ? ErrorCode.NOT_IN_CHATROOM : null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (OnReceiveMessageListener observer : observers) {
                    observer.onReceived(sent, 0);
                }
                if (callback != null) {
                    if (error == null) {
                        callback.onSuccess(sent);
                    } else {
                        callback.onError(error);
                    }
                }
            }
        });
        return sent;
    }

    /** Tells the other side of a private chat what the user is typing (objectName, e.g. "RC:TxtMsg"). */
    public void sendTypingStatus(ConversationType type, String targetId, String objectName) {
        String from = getCurrentUserId();
        if (from != null) {
            ChatServer.typing(from, type, targetId, objectName);
        }
    }

    // ---- conversations ----

    public void getConversationList(final ResultCallback<List<Conversation>> callback, ConversationType... types) {
        final String owner = getCurrentUserId();
        final List<Conversation> list = owner == null ? null
                : ChatServer.conversations(owner, new HashSet<>(Arrays.asList(types)));
        post(new Runnable() {
            @Override
            public void run() {
                if (list == null) {
                    callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                } else {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /** The latest count messages of a conversation, oldest first (synchronous, for the kit's views). */
    public List<Message> getLatestMessages(ConversationType type, String targetId, int count) {
        String owner = getCurrentUserId();
        if (owner == null) {
            return new ArrayList<>();
        }
        List<Message> all = ChatServer.history(owner, type, targetId);
        return new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String owner = getCurrentUserId();
        answer(callback, owner == null ? null : ChatServer.clearUnread(owner, type, targetId));
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String owner = getCurrentUserId();
        answer(callback, owner == null ? null : ChatServer.remove(owner, type, targetId));
    }

    private static void answer(final ResultCallback<Boolean> callback, final Boolean result) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (result == null) {
                        callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    // ---- chat rooms ----

    /** Joins a chat room (made on first join); defMessageCount -1 pulls no history, which this server keeps none of. */
    public void joinChatRoom(String roomId, int defMessageCount, final OperationCallback callback) {
        String user = getCurrentUserId();
        if (user != null) {
            ChatServer.joinRoom(user, roomId);
        }
        operation(callback, user == null ? ErrorCode.RC_NET_CHANNEL_INVALID : null);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        String user = getCurrentUserId();
        boolean left = user != null && ChatServer.quitRoom(user, roomId);
        operation(callback, left ? null : ErrorCode.NOT_IN_CHATROOM);
    }

    public void getChatRoomInfo(final String roomId, int defMemberCount, final ResultCallback<ChatRoomInfo> callback) {
        // defMemberCount is ignored, so the info carries only the member count, whereas the SDK
        // also returns up to that many members with it.
        final int size = ChatServer.roomSize(roomId);
        post(new Runnable() {
            @Override
            public void run() {
                if (size < 0) {
                    callback.onError(ErrorCode.RC_CHATROOM_NOT_EXIST);
                } else {
                    callback.onSuccess(new ChatRoomInfo(roomId, size));
                }
            }
        });
    }

    private static void operation(final OperationCallback callback, final ErrorCode error) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(error);
                    }
                }
            });
        }
    }
}
