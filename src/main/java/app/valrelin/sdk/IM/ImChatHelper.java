/*
 * Stores the merchant's customer-service type flag in shared preferences under a fixed key.
 */
package app.valrelin.sdk.IM;

import app.valrelin.core.App;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;

/**
 * 聊天相关的本地设置：商家的客服类型（统一客服标记）。
 */
public class ImChatHelper {

    private static final String UNION_SERVICE_FLAG = "unionServiceFlag";

    public static void saveUnionServiceFlag(String flag) {
        // Uses the application context, so no screen is needed.
        SharedPrefUtils.putString(App.getContext(), UNION_SERVICE_FLAG, flag);
    }
}
