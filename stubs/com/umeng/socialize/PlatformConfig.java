// Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize), not served: the keys are kept for the share
// stand-in.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        KEYS.put("WEIXIN", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        KEYS.put("SINA", new String[]{appKey, secret, redirectUrl});
    }

    /** The keys set for a platform (WEIXIN, QQ, SINA), or null when none were set. */
    public static String[] getKeys(String platform) {
        return KEYS.get(platform);
    }
}
