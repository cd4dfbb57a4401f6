/*
 * Keeps a list of the activities that are alive: onActivityCreated appends to it and
 * onActivityDestroyed removes from it, so the list is ordered by creation, not by which activity
 * is in front. getTopActivity and getCurrentActivity read the list through the one static
 * instance. That instance must be the one registered with the Application, or the list stays empty
 * and both getters return null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bramelix.yingsi.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created. App registers the single
 * instance with registerActivityLifecycleCallbacks.
 */
public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker2 INSTANCE = new ActivityTracker2();

    /**
     * Holds each activity from its create callback to its destroy callback, so an activity brought
     * to the front later keeps its creation position. It is a plain ArrayList; the lifecycle
     * callbacks that change it arrive on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker2 getInstance() {
        return INSTANCE;
    }

    /**
     * The most recently created activity that is not finished yet, or null.
     */
    public static Activity getTopActivity() {
        List<Activity> list = INSTANCE.activities;
        // Walks from the newest end and skips activities that are finishing, which stay in the
        // list until destroyed. Example: A then B created and B finishing gives A; an empty list
        // or all finishing gives null.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Context getContext() {
        return App.getContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity is created once, so it is added once and the list holds no duplicates.
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first entry equal to the destroyed instance; an activity that was never
        // added leaves the list unchanged.
        activities.remove(activity);
    }
}
