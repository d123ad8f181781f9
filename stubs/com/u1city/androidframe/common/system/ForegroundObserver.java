// Stand-in for the maker's foreground watcher (com.u1city.androidframe.common.system), not served: counts started
// activities and tells the observers when the app comes to the foreground or goes to the background.
package com.u1city.androidframe.common.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {
    public interface Observer {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static ForegroundObserver instance;
    private final List<Observer> observers = new ArrayList<>();
    private int started;
    private Application app;

    public static void init(Application app) {
        if (instance != null && instance.app != null) instance.app.unregisterActivityLifecycleCallbacks(instance);
        instance = new ForegroundObserver();
        instance.app = app;
        app.registerActivityLifecycleCallbacks(instance);
    }

    public static void addObserver(Observer observer) {
        if (instance != null && observer != null) instance.observers.add(observer);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Observer o : new ArrayList<>(observers)) o.onForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (Observer o : new ArrayList<>(observers)) o.onBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
