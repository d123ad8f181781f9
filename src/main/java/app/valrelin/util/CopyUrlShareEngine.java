/*
 * A share target that copies the shared link to the clipboard as plain text, then reports the
 * share as done with the copy-url result and platform.
 */
package app.valrelin.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.IShareEngine;

/**
 * 复制链接：分享链接放进剪贴板，结果为 COPY_URL。
 */
public class CopyUrlShareEngine implements IShareEngine {

    @Override
    public void share(Context context, ShareContent content, ShareCallback callback) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null url is copied as "", so the clipboard is still overwritten.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", content.getUrl() == null ? "" : content.getUrl()));
        // The callback is optional; without one the copy still happens.
        if (callback != null) {
            callback.onShareComplete(ShareCallback.COPY_URL, Platform.COPY_URL);
        }
    }
}
