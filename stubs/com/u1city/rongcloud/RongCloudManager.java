// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: init and connect the chat SDK, the current
// user's info, the portrait tap, sending into a conversation, and the live show's chat room (join, send own live
// messages with the joined profile, member count, leave). The other wrapper entry points hand on to this one.
package com.u1city.rongcloud;

import android.content.Context;

import com.u1city.rongcloud.listener.IPortraitClickCallback;
import com.u1city.rongcloud.listener.IRongChatRoomListener;
import com.u1city.rongcloud.listener.IRongConnCallback;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongCloudManager {
    private static final RongCloudManager INSTANCE = new RongCloudManager();

    private String chatRoomId;
    private IRongChatRoomListener chatRoomListener;
    private String nick;
    private String avatar;
    private String senderId;
    private int senderType;
    private String level;

    public static RongCloudManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        RongIM.init(context, appKey);
    }

    /** Connects with the token that the backend issued; the callback hears the result on the main thread. */
    public void connect(String token, final IRongConnCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }

            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void logout() {
        leaveChatRoom();
        RongIM.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    public void setPortraitClickCallback(final IPortraitClickCallback callback) {
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId) {
                callback.clickPortrait(userInfo);
                return true;
            }
        });
    }

    /** Sends a content into a conversation as the connected user (through the kit's send listener). */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.ResultCallback<Message> callback) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    // ---- live show chat room ----

    /** Chooses the chat room of a live show; with quitPrevious the room joined before is left first. */
    public void joinGroup(Context context, String chatRoomId, boolean quitPrevious) {
        if (quitPrevious && this.chatRoomId != null && !this.chatRoomId.equals(chatRoomId)) {
            leaveChatRoom();
        }
        this.chatRoomId = chatRoomId;
    }

    /**
     * Joins the chosen room with the profile that own live messages carry (nick, avatar, sender id and type, level);
     * defMessageCount -1 pulls no earlier messages.
     */
    public void joinChatRoom(String nick, String avatar, String senderId, int senderType, int defMessageCount, String level) {
        this.nick = nick;
        this.avatar = avatar;
        this.senderId = senderId;
        this.senderType = senderType;
        this.level = level;
        if (chatRoomId != null) {
            RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, null);
        }
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomListener(IRongChatRoomListener listener) {
        chatRoomListener = listener;
    }

    /**
     * Sends an own live message into the joined room; empty sender fields get the joined profile. The room listener
     * hears it back when it went (onChatRoomMessage), or sendMessageError.
     */
    public void sendMessage(final CustomizeLiveMsg msg) {
        if (msg.getNick() == null) {
            msg.setNick(nick);
        }
        if (msg.getAvatar() == null) {
            msg.setAvatar(avatar);
        }
        if (msg.getSenderId() == null) {
            msg.setSenderId(senderId);
        }
        if (msg.getLevel() == null) {
            msg.setLevel(level);
        }
        if (chatRoomId == null) {
            if (chatRoomListener != null) {
                chatRoomListener.sendMessageError();
            }
            return;
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, chatRoomId, msg, null, null,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        if (chatRoomListener != null) {
                            chatRoomListener.onChatRoomMessage(msg, true);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (chatRoomListener != null) {
                            chatRoomListener.sendMessageError();
                        }
                    }
                });
    }

    /** The joined room's info (member count) for the callback; an error when no room is joined. */
    @SuppressWarnings("unchecked")
    public void getChatRoomInfo(RongIMClient.ResultCallback callback) {
        if (chatRoomId == null) {
            callback.onError(RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST);
            return;
        }
        RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 0, (RongIMClient.ResultCallback<ChatRoomInfo>) callback);
    }

    public void leaveChatRoom() {
        if (chatRoomId != null) {
            RongIMClient.getInstance().quitChatRoom(chatRoomId, null);
            chatRoomId = null;
        }
    }
}
