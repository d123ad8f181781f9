/*
 * Receives the Umeng push registration result and only logs it: the device token on success, or
 * the code and message on failure.
 */
package app.valrelin.sdk.push.callback;

import android.content.Context;

import com.u1city.module.common.LogUtils;
import com.umeng.message.IUmengRegisterCallback;

/**
 * 推送注册结果（设备号）写入日志。
 */
public class PushCallback implements IUmengRegisterCallback {

    private Context context;

    public PushCallback(Context context) {
        // Keeps the application context rather than the caller, so an activity passed in isn't
        // held.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(String deviceToken) {
        LogUtils.d("push deviceToken: " + deviceToken);
    }

    @Override
    public void onFailure(String code, String message) {
        LogUtils.d("push register failed: " + code + " " + message);
    }
}
