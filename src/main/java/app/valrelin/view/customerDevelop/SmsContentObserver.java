/*
 * Reacts to each change notification by reading only the newest sent message. If that message's
 * address ends with the expected number and its body equals the expected content, it sends message
 * 1 to the handler. Registering the observer is left to the caller.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 监听短信库：最新一条已发送短信发给了 mobile 且内容是 content 时，向 handler 发送 what == 1 的消息。
 */
public class SmsContentObserver extends ContentObserver {

    private static final Uri SMS_SENT = Uri.parse("content://sms/sent");

    private Context context;
    private Handler handler;
    private String mobile;
    private String content;

    public SmsContentObserver(Context context, Handler handler, String mobile, String content) {
        // Passing the handler makes onChange run on the handler's thread, the same thread that
        // receives message 1.
        super(handler);
        this.context = context;
        this.handler = handler;
        this.mobile = mobile;
        this.content = content;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Sorting newest first means moveToFirst reads the most recent sent message; older matches
        // are ignored.
        Cursor cursor = context.getContentResolver().query(SMS_SENT, new String[]{"address", "body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String address = cursor.getString(0);
                String body = cursor.getString(1);
                // Non-digits are stripped and only the ending is compared, so an address with a
                // country prefix or separators still matches a plain mobile; for example, "+1
                // (23)" becomes "123", which ends with "23". A null content skips the body check.
                if (address != null && mobile != null && address.replaceAll("\\D", "").endsWith(mobile)
                        && (content == null || content.equals(body))) {
                    // This can fire more than once if the provider reports several changes while
                    // the same message is still the newest.
                    handler.sendEmptyMessage(1);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
