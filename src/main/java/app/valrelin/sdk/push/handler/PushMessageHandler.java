/*
 * Handles incoming Umeng push messages. A notification message is shown in the status bar with its
 * title and text. A custom message whose extra "type" is "loginOut" becomes a broadcast of the
 * app's logout action, carrying the message's custom text as "msg". Any other custom message is
 * ignored.
 */
package app.valrelin.sdk.push.handler;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import app.valrelin.R;
import app.valrelin.core.App;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送消息处理：通知类消息显示在通知栏；自定义消息 "loginOut"（账号在别处登录或被停用）让应用下线。
 */
public class PushMessageHandler extends UmengMessageHandler {

    public static final String TYPE_LOGIN_OUT = "loginOut";

    private Context context;

    public PushMessageHandler(Context context) {
        // The application context is kept for sending the broadcast.
        this.context = context.getApplicationContext();
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // The package name serves as the notification channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the current time, so each message gets its own entry instead of
        // replacing the last one. The cast keeps only the low 32 bits.
        nm.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // Calling equals on the constant means a missing type simply falls through. msg.extra
        // itself must not be null.
        if (TYPE_LOGIN_OUT.equals(msg.extra.get("type"))) {
            Intent intent = new Intent(App.sLoginOutAction);
            intent.putExtra("msg", msg.custom);
            // Sent through the stored application context, not the one passed in.
            this.context.sendBroadcast(intent);
        }
    }
}
