// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: answer of a live-show chat room send.
package com.u1city.rongcloud.listener;

import com.u1city.rongcloud.message.CustomizeLiveMsg;

public interface IRongChatRoomListener {
    /** An own live message reached the room (status true). */
    void onChatRoomMessage(CustomizeLiveMsg msgBean, boolean status);

    void sendMessageError();
}
