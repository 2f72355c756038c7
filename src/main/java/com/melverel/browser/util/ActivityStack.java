package com.melverel.browser.util;

import android.app.Activity;

import com.melverel.browser.app.BrowserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in the order they were created; BaseActivity adds and removes them.
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final BrowserApp app;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack(BrowserApp app) {
        this.app = app;
    }

    /**
     * The stack of the running app (a new app, as in each test, starts with an empty one).
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null || instance.app != BrowserApp.getInstance()) {
            instance = new ActivityStack(BrowserApp.getInstance());
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recent live activity of the given class, or null.
     */
    public <T extends Activity> T findActivity(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i))) {
                return type.cast(activities.get(i));
            }
        }
        return null;
    }
}
