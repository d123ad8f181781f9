/*
 * Sends a share request straight to the ShareManager singleton. Both methods take the same
 * arguments: showShare only calls share, and share passes every argument unchanged, so both end in
 * the same ShareManager call.
 */
package app.valrelin.util;

import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.view.IShareUi;

/**
 * 分享入口：在给定的分享界面（为 null 时用默认的分享弹框）里列出平台，选中后分享，结果交给 callback。
 */
public final class ShareUtils {

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private ShareUtils() {
    }

    public static void share(Context context, ShareContent content, Platform[] platforms, IShareUi shareUi, ShareCallback callback) {
        ShareManager.getInstance().share(context, content, platforms, shareUi, callback);
    }

    public static void showShare(Context context, ShareContent content, Platform[] platforms, IShareUi shareUi, ShareCallback callback) {
        share(context, content, platforms, shareUi, callback);
    }
}
