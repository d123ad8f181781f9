// Stand-in for the chat SDK's (RongCloud IMLib) message content base, not served: subclasses name their type with @MessageTag.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {
    /** The sender's info, when the sender attached it. Not part of the JSON body. */
    private transient UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The object name of a content class (its @MessageTag value), or null when it has none. */
    public static String objectNameOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }
}
