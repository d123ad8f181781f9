package app.valrelin.sdk.IM;

import android.app.Activity;
import android.widget.Toast;

import com.u1city.rongcloud.event.PrivateMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * While registered (a screen that hides the chat list, such as the live screen), a private message that arrives
 * is told with a toast.
 */
public class DefaultMessageHandler {
    private final Activity activity;

    public DefaultMessageHandler(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivateMessageEvent event) {
        Toast.makeText(activity, "收到一条新消息", Toast.LENGTH_SHORT).show();
    }
}
