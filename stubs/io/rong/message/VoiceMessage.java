// Stand-in for the chat SDK's (RongCloud IMLib) voice message, not served: the app reads only its type name.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
