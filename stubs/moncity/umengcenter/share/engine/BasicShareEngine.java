// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: the platforms that need no SDK.
// QQ, Qzone and Weibo get the system share sheet of their app (fails when it is not installed); SMS opens the SMS app;
// COPY_URL puts the link on the clipboard; QR_CODE shows the link's QR code (zxing, served); POSTER hands back to the
// app, which draws the poster.
package moncity.umengcenter.share.engine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

public class BasicShareEngine implements IShareEngine {
    private final Platform platform;

    public BasicShareEngine(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void share(Context context, ShareContent content, ShareCallback callback) {
        int result;
        String text = join(content.getTitle(), content.getText(), content.getUrl());
        switch (platform) {
            case QQ:
            case QZONE:
                result = sendTo(context, "com.tencent.mobileqq", text);
                break;
            case SINA:
                result = sendTo(context, "com.sina.weibo", text);
                break;
            case SMS:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
                result = start(context, sms) ? ShareCallback.SMS : ShareCallback.FAIL;
                break;
            case COPY_URL:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("url", content.getUrl() == null ? "" : content.getUrl()));
                result = ShareCallback.COPY_URL;
                break;
            case QR_CODE:
                result = showQrCode(context, content.getUrl());
                break;
            default:
                result = ShareCallback.POSTER;
                break;
        }
        if (callback != null) {
            callback.onShareComplete(result, platform);
        }
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(sb.length() == 0 ? "" : " ").append(part);
            }
        }
        return sb.toString();
    }

    private static int sendTo(Context context, String pkg, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                .putExtra(Intent.EXTRA_TEXT, text);
        return start(context, send) ? ShareCallback.SUCCESS : ShareCallback.FAIL;
    }

    private static boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static int showQrCode(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return ShareCallback.FAIL;
        }
        try {
            Bitmap qr = new BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, 600, 600);
            ImageView iv = new ImageView(context);
            iv.setImageBitmap(qr);
            new AlertDialog.Builder(context).setTitle("扫码查看").setView(iv).setPositiveButton("关闭", null).show();
            return ShareCallback.SUCCESS;
        } catch (WriterException e) {
            return ShareCallback.FAIL;
        }
    }
}
