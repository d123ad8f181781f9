// Stand-in for the chat cloud behind the chat SDK (RongCloud), not served: one JVM-wide in-memory server. It knows the
// tokens that the app's backend issued, stores each user's conversations, delivers messages to the connected client of
// the addressed user, keeps chat rooms with their members, and relays typing status. Its public static methods are the
// API of the backend stand-in (registerToken) and of tests (a second identity, e.g. a customer, sending to the guider).
package io.rong.imlib;

import com.google.gson.Gson;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {

    /** A connected client: the server hands it what is addressed to its user. */
    interface Session {
        void onMessage(Message message);

        void onTyping(ConversationType type, String targetId, String fromUserId, String objectName);

        /** kicked: the user signed in elsewhere; else the server forgot the session (reset). */
        void onDropped(boolean kicked);
    }

    private static final class Conv {
        final ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;

        Conv(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    /** owner user id -> (type:targetId -> conversation), in order of last activity. */
    private static final Map<String, LinkedHashMap<String, Conv>> conversations = new HashMap<>();
    private static final Map<String, Set<String>> rooms = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static int lastId;

    static {
        registerType(TextMessage.class);
        registerType(VoiceMessage.class);
    }

    private ChatServer() {
    }

    // ---- API of the backend stand-in and of tests ----

    /** Makes the server accept this token as the given user's (the backend calls it when it issues a token). */
    public static synchronized void registerToken(String token, String userId) {
        tokens.put(token, userId);
    }

    /** Another identity (e.g. a customer "ldy_7") sends to a user ("dg_1") or a chat room, as its own client would. */
    public static Message sendAs(String fromUserId, ConversationType type, String targetId, MessageContent content) {
        return send(fromUserId, Message.obtain(targetId, type, content));
    }

    /** Same, with the content given as its object name and JSON body (e.g. "RC:TxtMsg", {"content":"hi"}). */
    public static Message sendJsonAs(String fromUserId, ConversationType type, String targetId, String objectName, String json) {
        Class<? extends MessageContent> cls;
        synchronized (ChatServer.class) {
            cls = types.get(objectName);
        }
        if (cls == null) {
            throw new IllegalArgumentException("unknown message type " + objectName);
        }
        return sendAs(fromUserId, type, targetId, new Gson().fromJson(json, cls));
    }

    /** Another identity types in its private chat with toUserId (objectName: what it types, e.g. "RC:TxtMsg"). */
    public static void typingAs(String fromUserId, String toUserId, String objectName) {
        Session session;
        synchronized (ChatServer.class) {
            session = sessions.get(toUserId);
        }
        if (session != null) {
            session.onTyping(ConversationType.PRIVATE, fromUserId, fromUserId, objectName);
        }
    }

    /** Another identity joins a chat room (a viewer of a live show). */
    public static synchronized void joinChatRoomAs(String userId, String roomId) {
        joinRoom(userId, roomId);
    }

    /** Another identity leaves a chat room. */
    public static synchronized void quitChatRoomAs(String userId, String roomId) {
        quitRoom(userId, roomId);
    }

    /** Whether a client of this user is connected (presence). */
    public static synchronized boolean isOnline(String userId) {
        return sessions.containsKey(userId);
    }

    /** The messages of one conversation as its owner sees them, oldest first. */
    public static synchronized List<Message> history(String ownerId, ConversationType type, String targetId) {
        Conv conv = conv(ownerId, type, targetId, false);
        return conv == null ? new ArrayList<Message>() : new ArrayList<>(conv.messages);
    }

    /** Signs the user in elsewhere: its connected client is kicked offline. */
    public static void kick(String userId) {
        Session session;
        synchronized (ChatServer.class) {
            session = sessions.remove(userId);
        }
        if (session != null) {
            session.onDropped(true);
        }
    }

    /** Forgets everything (tests); a connected client is disconnected. */
    public static void reset() {
        List<Session> dropped;
        synchronized (ChatServer.class) {
            dropped = new ArrayList<>(sessions.values());
            tokens.clear();
            sessions.clear();
            conversations.clear();
            rooms.clear();
        }
        for (Session session : dropped) {
            session.onDropped(false);
        }
    }

    // ---- used by the client (RongIMClient) ----

    static synchronized void registerType(Class<? extends MessageContent> type) {
        String name = MessageContent.objectNameOf(type);
        if (name != null) {
            types.put(name, type);
        }
    }

    /** The user of a token, or null when the server does not know it. */
    static synchronized String userOfToken(String token) {
        return tokens.get(token);
    }

    static synchronized void attach(String userId, Session session) {
        sessions.put(userId, session);
    }

    static synchronized void detach(String userId, Session session) {
        if (sessions.get(userId) == session) {
            sessions.remove(userId);
        }
        for (Set<String> members : rooms.values()) {
            members.remove(userId);
        }
    }

    /**
     * Stores and delivers a message from fromUserId. Returns the sender's copy, SENT, or FAILED when the sender is not
     * in the addressed chat room.
     */
    static Message send(String fromUserId, Message request) {
        List<Session> receivers = new ArrayList<>();
        List<Message> copies = new ArrayList<>();
        Message own;
        synchronized (ChatServer.class) {
            long now = System.currentTimeMillis();
            ConversationType type = request.getConversationType();
            String targetId = request.getTargetId();
            own = copy(request, ++lastId, targetId, fromUserId, Message.MessageDirection.SEND, now);
            if (type == ConversationType.CHATROOM) {
                Set<String> members = rooms.get(targetId);
                if (members == null || !members.contains(fromUserId)) {
                    own.setSentStatus(Message.SentStatus.FAILED);
                    return own;
                }
                for (String member : members) {
                    if (!member.equals(fromUserId) && sessions.containsKey(member)) {
                        receivers.add(sessions.get(member));
                        copies.add(copy(request, ++lastId, targetId, fromUserId, Message.MessageDirection.RECEIVE, now));
                    }
                }
            } else {
                store(fromUserId, own, false);
                Message theirs = copy(request, ++lastId, fromUserId, fromUserId, Message.MessageDirection.RECEIVE, now);
                store(targetId, theirs, true);
                if (sessions.containsKey(targetId)) {
                    receivers.add(sessions.get(targetId));
                    copies.add(theirs);
                }
            }
            own.setSentStatus(Message.SentStatus.SENT);
        }
        for (int i = 0; i < receivers.size(); i++) {
            receivers.get(i).onMessage(copies.get(i));
        }
        return own;
    }

    static void typing(String fromUserId, ConversationType type, String targetId, String objectName) {
        if (type == ConversationType.PRIVATE) {
            typingAs(fromUserId, targetId, objectName);
        }
    }

    /** The owner's conversations of the given types, latest activity first. */
    static synchronized List<Conversation> conversations(String ownerId, Set<ConversationType> wanted) {
        List<Conversation> list = new ArrayList<>();
        LinkedHashMap<String, Conv> own = conversations.get(ownerId);
        if (own != null) {
            for (Conv conv : own.values()) {
                if (wanted.isEmpty() || wanted.contains(conv.type)) {
                    Message latest = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
                    list.add(0, new Conversation(conv.type, conv.targetId, conv.unread, latest));
                }
            }
        }
        return list;
    }

    static synchronized boolean clearUnread(String ownerId, ConversationType type, String targetId) {
        Conv conv = conv(ownerId, type, targetId, false);
        if (conv != null) {
            conv.unread = 0;
        }
        return conv != null;
    }

    static synchronized boolean remove(String ownerId, ConversationType type, String targetId) {
        LinkedHashMap<String, Conv> own = conversations.get(ownerId);
        return own != null && own.remove(type.getName() + ":" + targetId) != null;
    }

    static synchronized boolean joinRoom(String userId, String roomId) {
        Set<String> members = rooms.get(roomId);
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(roomId, members);
        }
        return members.add(userId);
    }

    static synchronized boolean quitRoom(String userId, String roomId) {
        Set<String> members = rooms.get(roomId);
        return members != null && members.remove(userId);
    }

    /** Members of a chat room, or -1 when it has none (the room does not exist). */
    static synchronized int roomSize(String roomId) {
        Set<String> members = rooms.get(roomId);
        return members == null || members.isEmpty() ? -1 : members.size();
    }

    // ---- storage ----

    /** Looks a conversation up; with create it is made if missing and moved to the end (latest activity). */
    private static Conv conv(String ownerId, ConversationType type, String targetId, boolean create) {
        LinkedHashMap<String, Conv> own = conversations.get(ownerId);
        String key = type.getName() + ":" + targetId;
        if (!create) {
            return own == null ? null : own.get(key);
        }
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(ownerId, own);
        }
        Conv conv = own.remove(key);
        if (conv == null) {
            conv = new Conv(type, targetId);
        }
        own.put(key, conv);
        return conv;
    }

    private static void store(String ownerId, Message message, boolean unread) {
        Conv conv = conv(ownerId, message.getConversationType(), message.getTargetId(), true);
        conv.messages.add(message);
        if (unread) {
            conv.unread++;
        }
    }

    private static Message copy(Message request, int id, String targetId, String senderId, Message.MessageDirection direction, long now) {
        Message message = Message.obtain(targetId, request.getConversationType(), request.getContent());
        message.setMessageId(id);
        message.setSenderUserId(senderId);
        message.setMessageDirection(direction);
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setSentStatus(direction == Message.MessageDirection.SEND ? Message.SentStatus.SENDING : Message.SentStatus.RECEIVED);
        return message;
    }
}
