// Stand-in for the maker's launch/deep-link dispatcher (com.u1city.androidframe.Component.AppIndexing), not served.
// Logged out: the login screen. Logged in: the main screen, and for a deep link (an intent with data) the handler's
// target on top of it when the handler names one.
package com.u1city.androidframe.Component.AppIndexing;

import android.app.Activity;
import android.content.Intent;

public class AppIndexingManager {
    public interface AppIndexingHandler {
        boolean isLogin();

        void prepare();

        Intent getAppIndexingIntent(Intent originalIntent);
    }

    private final AppIndexingHandler handler;
    private Intent sourceIntent;
    private Intent mainIntent;
    private Intent loginIntent;

    public AppIndexingManager(AppIndexingHandler handler) {
        this.handler = handler;
    }

    public void setSourceIntent(Intent sourceIntent) {
        this.sourceIntent = sourceIntent;
    }

    public void setMainIntent(Intent mainIntent) {
        this.mainIntent = mainIntent;
    }

    public void setLoginIntent(Intent loginIntent) {
        this.loginIntent = loginIntent;
    }

    public void dispatch(Activity activity) {
        handler.prepare();
        if (!handler.isLogin()) {
            if (loginIntent != null) activity.startActivity(loginIntent);
            return;
        }
        Intent target = null;
        if (sourceIntent != null && sourceIntent.getData() != null) {
            target = handler.getAppIndexingIntent(sourceIntent);
        }
        if (target != null && target.getComponent() != null) {
            if (mainIntent != null) activity.startActivities(new Intent[]{mainIntent, target});
            else activity.startActivity(target);
        } else if (mainIntent != null) {
            activity.startActivity(mainIntent);
        }
    }
}
