package unnamed;

import android.app.Activity;

import java.util.Timer;

/**
 * Track statistic information.
 */
public final class AnalyticsTracker {

    /**
     * Start statistic tracking for specified activity.
     *
     * @param activity tracked activity.
     */
    public static void startTracking(Activity activity) {
        // The tracking id is set again before every start and stop call.
        TrackerManager.getInstance(activity).set("&tid", "UA-00000000-0");
        TrackerManager.getInstance(activity).activityStart(activity);
    }

    /**
     * Stop statistic tracking for specified activity.
     *
     * @param activity tracked activity.
     */
    public static void stopTracking(Activity activity) {
        TrackerManager.getInstance(activity).set("&tid", "UA-00000000-0");
        TrackerManager tracker = TrackerManager.getInstance(activity);
        UsageRecorder.getInstance().record(UsageField.EASY_TRACKER_ACTIVITY_STOP);
        // The counter is clamped at zero, so an unmatched stop cannot push it negative.
        tracker.activeActivities--;
        tracker.activeActivities = Math.max(0, tracker.activeActivities);
        tracker.lastStopTime = tracker.clock.currentTimeMillis();
        // wait a second for another activity to start before going to background.
        if (tracker.activeActivities == 0) {
            // Any pending timer is cleared first, so only one inactivity task is ever scheduled.
            tracker.clearTimer();
            tracker.timerTask = new InactivityTask(tracker);
            tracker.timer = new Timer("waitForActivityStart");
            // The task runs after 1000 ms unless another activity starts in the meantime.
            tracker.timer.schedule(tracker.timerTask, 1000L);
        }
    }
}
