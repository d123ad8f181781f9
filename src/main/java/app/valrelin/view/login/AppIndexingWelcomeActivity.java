/*
 * Handles an incoming app-indexing launch. It stores "0" through AppPrefs.setFristRemind. A
 * background thread then gives the app-indexing manager the launching intent, a MainActivity
 * intent and a login intent. The login intent points to GuideActivity when AppConfig.isGuide() is
 * true and to LoginActivity otherwise. Back on the UI thread, it asks the manager to dispatch from
 * this activity and then finishes.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.R;
import app.valrelin.center.AppPrefs;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.homepage.MainActivity;

public class AppIndexingWelcomeActivity extends ValrelinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        AppPrefs.setFristRemind(this, "0");
        skipToAppIndexing(getIntent());
    }

    private void skipToAppIndexing(final Intent data) {
        Thread skipThread = new Thread() {
            @Override
            public void run() {
                super.run();
                App.getContext().getAppIndexingManager().setSourceIntent(data);
                App.getContext().getAppIndexingManager().setMainIntent(new Intent(AppIndexingWelcomeActivity.this, MainActivity.class));
                // 首次启动先看引导页，引导页结束后进入登录页
                App.getContext().getAppIndexingManager().setLoginIntent(new Intent(AppIndexingWelcomeActivity.this, AppConfig.isGuide() ? GuideActivity.class : LoginActivity.class));
                // Dispatch and finish run on the UI thread, only after all three intents have been
                // handed to the manager.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App.getContext().getAppIndexingManager().dispatch(AppIndexingWelcomeActivity.this);
                        finish();
                    }
                });
            }
        };
        skipThread.start();
    }
}
