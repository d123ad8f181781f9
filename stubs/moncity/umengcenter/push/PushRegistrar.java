// Stand-in for the maker's push wrapper (moncity.umengcenter.push), not served: registers this device with the push
// service stand-in and hands its device token (made once, kept in preferences) to the callback.
package moncity.umengcenter.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.IUmengRegisterCallback;

import java.util.UUID;

public class PushRegistrar {
    private static final String PREFS = "umeng_push";
    private final Context context;

    public PushRegistrar(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The token of this installation, made on first use. */
    String deviceToken() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceToken", token).apply();
        }
        return token;
    }

    void setEnabled(boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    boolean isEnabled() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /**
     * Registers for pushes; enable turns delivery on. resourcePackageName names the package that holds the
     * notification resources. The callback is answered on the main thread.
     */
    public void register(final IUmengRegisterCallback callback, boolean enable, String resourcePackageName) {
        setEnabled(enable);
        final String token = deviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }
}
