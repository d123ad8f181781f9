// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: EventBus event of a received message.
package com.u1city.rongcloud.event;

import io.rong.imlib.model.Message;

public class RongMessageEvent {
    private Message message;
    private int left;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
