/*
 * Keeps a static list of activities, which callers add and remove themselves, so finishAll can
 * close all of them at once, and a weakly held pointer to the current activity. Because
 * currentActivity is a WeakReference, getCurrentActivity returns null before setCurrentActivity is
 * first called or once that activity has been collected.
 */
package app.support;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<Activity> activities = new ArrayList<>();

    private static WeakReference<Activity> currentActivity;

    public static void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    public static void finishAll() {
        if (activities == null) {
            return;
        }

        for (Activity activity : activities) {
            // Activities already finishing are skipped so finish is not requested twice; the list
            // is emptied afterwards either way.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

        activities.clear();
    }

    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public static void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        if (currentActivity != null) {
            currentActivity.clear();
            currentActivity = null;
        }

        currentActivity = new WeakReference<>(activity);
    }
}
