package app.valrelin.center;

import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.view.commission.WithdrawNewActivity;

import com.u1city.androidframe.Component.AppIndexing.AppIndexingManager;

public class DeepLinkHandler implements AppIndexingManager.AppIndexingHandler {
    public static final String BIND_SUCCESS_HOST = "bindSuccess";

    @Override
    public boolean isLogin() {
        // Counts as logged in only when no binding is required for the app context.
        return !AppConfig.needsBinding(App.getContext());
    }

    @Override
    public void prepare() {

    }

    @Override
    public Intent getAppIndexingIntent(Intent originalIntent) {
        // We start by building the intended action and adding any necessary data to it.

        String host = originalIntent.getData().getHost();
        // Any other host returns this intent empty, with no target class set.
        Intent intentAction = new Intent();

        // Now we decide what to do depending on the host of the URI.
        if (BIND_SUCCESS_HOST.equals(host)) {
            intentAction.setClass(App.getContext(), WithdrawNewActivity.class);

            intentAction.putExtra("method", 1);
            intentAction.putExtra(BIND_SUCCESS_HOST, true);
        }

        return intentAction;
    }
}
