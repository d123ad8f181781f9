// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: EventBus request to send a content into the
// open chat.
package com.u1city.rongcloud.event;

import io.rong.imlib.model.MessageContent;

public class MessageSendEvent {
    private final MessageContent messageContent;

    public MessageSendEvent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }
}
