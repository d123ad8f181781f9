// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: sends into a conversation (handed on to
// RongCloudManager).
package com.u1city.rongcloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongMessageSender {
    private static final RongMessageSender INSTANCE = new RongMessageSender();

    public static RongMessageSender getInstance() {
        return INSTANCE;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.ResultCallback<Message> callback) {
        RongCloudManager.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }
}
