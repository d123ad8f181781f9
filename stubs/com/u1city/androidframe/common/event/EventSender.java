// Stand-in for the maker's event sender (com.u1city.androidframe.common.event), not served: posts the event number on EventBus.
package com.u1city.androidframe.common.event;

import org.greenrobot.eventbus.EventBus;

public class EventSender {
    public void send(int eventType) {
        EventBus.getDefault().post(Integer.valueOf(eventType));
    }
}
