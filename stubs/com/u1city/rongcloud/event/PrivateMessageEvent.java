// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: EventBus event of a received private
// message; a kind of RongMessageEvent, so subscribers of that see private messages too.
package com.u1city.rongcloud.event;

public class PrivateMessageEvent extends RongMessageEvent {
}
