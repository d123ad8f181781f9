// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: the connected user's conversation list (of
// the types added to RongIMClientManager) and removing a private conversation.
package com.u1city.rongcloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongConversationManager {
    private static final RongConversationManager INSTANCE = new RongConversationManager();

    public interface OnRongConversationListener {
        void getConversationListSuccess(List<Conversation> conversations);

        void getConversationListFail();
    }

    public static RongConversationManager getInstance() {
        return INSTANCE;
    }

    /** Makes sure the listed types include private chats (the default of the list), and returns this manager. */
    public RongConversationManager prepare() {
        if (RongIMClientManager.getInstance().getConversationTypes().length == 0) {
            RongIMClientManager.getInstance().addConversationType(Conversation.ConversationType.PRIVATE);
        }
        return this;
    }

    /** Latest activity first; fails when not connected. */
    public void getConversationList(final OnRongConversationListener listener) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                listener.getConversationListSuccess(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.getConversationListFail();
            }
        }, RongIMClientManager.getInstance().getConversationTypes());
    }

    /** Removes the private conversation with targetId and its messages. */
    public void removeConversation(String targetId) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null);
    }
}
