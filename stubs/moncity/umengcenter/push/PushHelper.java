// Stand-in for the maker's push wrapper (moncity.umengcenter.push), not served: registers with the push service
// stand-in; a push handed to deliver() goes to the registered message handler and the push event listener.
package moncity.umengcenter.push;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushHelper {
    private static PushHelper registered;
    private final Context context;
    private final PushRegistrar registrar;
    private UmengMessageHandler handler;
    private PushEventListener pushEventListener;

    public PushHelper(Context context) {
        this.context = context.getApplicationContext();
        this.registrar = new PushRegistrar(context);
    }

    public void setPushEventListener(PushEventListener listener) {
        this.pushEventListener = listener;
    }

    public void register(UmengMessageHandler handler, boolean enable, String resourcePackageName) {
        this.handler = handler;
        registrar.register(null, enable, resourcePackageName);
        registered = this;
    }

    public void unregister() {
        registrar.setEnabled(false);
    }

    /** The app came to the foreground: the service counts it as an app start. */
    public void onAppForeground() {
    }

    /**
     * The push service stand-in delivers one push (its raw JSON as the service sends it). It reaches the app only
     * while pushes are enabled. Returns whether it was delivered.
     */
    public static boolean deliver(UMessage msg) {
        PushHelper helper = registered;
        if (helper == null || !helper.registrar.isEnabled()) {
            return false;
        }
        if (helper.handler != null) {
            String displayType = msg == null ? null : msg.getRaw().optString("display_type");
            if ("custom".equals(displayType)) {
                helper.handler.dealWithCustomMessage(helper.context, msg);
            } else {
                helper.handler.dealWithNotificationMessage(helper.context, msg);
            }
        }
        if (helper.pushEventListener != null) {
            helper.pushEventListener.pushEvent(msg);
        }
        return true;
    }
}
