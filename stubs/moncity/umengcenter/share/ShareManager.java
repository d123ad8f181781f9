// Stand-in for the maker's share module (moncity.umengcenter.share), not served: one engine per platform (the app may
// replace them through getEngineMap); share() offers the platforms in a share UI, then shares with the chosen one and
// reports the result to the callback (CANCEL when the UI is closed without a choice).
package moncity.umengcenter.share;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import moncity.umengcenter.share.engine.BasicShareEngine;
import moncity.umengcenter.share.engine.IShareEngine;
import moncity.umengcenter.share.engine.WeChatCircleShare;
import moncity.umengcenter.share.engine.WeChatShare;
import moncity.umengcenter.share.view.IShareUi;
import moncity.umengcenter.share.view.ShareDialog;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private final Map<Platform, IShareEngine> engineMap = new EnumMap<>(Platform.class);

    private ShareManager() {
        for (Platform p : Platform.values()) {
            engineMap.put(p, new BasicShareEngine(p));
        }
        engineMap.put(Platform.WEIXIN, new WeChatShare());
        engineMap.put(Platform.WEIXIN_CIRCLE, new WeChatCircleShare());
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public Map<Platform, IShareEngine> getEngineMap() {
        return engineMap;
    }

    /** Shares straight to one platform. */
    public void share(Context context, Platform platform, ShareContent content, ShareCallback callback) {
        IShareEngine engine = engineMap.get(platform);
        if (engine != null) {
            engine.share(context, content, callback);
        } else if (callback != null) {
            callback.onShareComplete(ShareCallback.FAIL, platform);
        }
    }

    /** Lets the user pick one of the platforms (in shareUi, or a ShareDialog when null), then shares there. */
    public void share(final Context context, final ShareContent content, Platform[] platforms, IShareUi shareUi,
                      final ShareCallback callback) {
        if (platforms == null || platforms.length == 0) {
            if (callback != null) {
                callback.onShareComplete(ShareCallback.FAIL, null);
            }
            return;
        }
        IShareUi ui = shareUi != null ? shareUi : new ShareDialog(context);
        ui.show(platforms, new IShareUi.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(Platform platform) {
                if (platform == null) {
                    if (callback != null) {
                        callback.onShareComplete(ShareCallback.CANCEL, null);
                    }
                } else {
                    share(context, platform, content, callback);
                }
            }
        });
    }
}
