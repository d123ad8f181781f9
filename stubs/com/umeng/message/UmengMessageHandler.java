// Stand-in for the Umeng push SDK's message handler (com.umeng.message), not served: the app extends it to handle the
// pushes that PushHelper delivers.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** A push shown as a notification. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    /** A push carrying only custom data ("display_type": "custom"). */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
