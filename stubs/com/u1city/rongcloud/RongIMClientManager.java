// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: the client's listeners, the conversation
// types that the conversation list shows, and sending (handed on to RongCloudManager).
package com.u1city.rongcloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.LinkedHashSet;
import java.util.Set;

public class RongIMClientManager {
    private static final RongIMClientManager INSTANCE = new RongIMClientManager();
    private final Set<Conversation.ConversationType> conversationTypes = new LinkedHashSet<>();

    public static RongIMClientManager getInstance() {
        return INSTANCE;
    }

    /** Adds a type to those that RongConversationManager lists. */
    public synchronized void addConversationType(Conversation.ConversationType type) {
        conversationTypes.add(type);
    }

    public synchronized Conversation.ConversationType[] getConversationTypes() {
        return conversationTypes.toArray(new Conversation.ConversationType[0]);
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.ResultCallback<Message> callback) {
        RongCloudManager.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }
}
