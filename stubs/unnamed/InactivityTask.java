// Stand-in for the Google Analytics v3 easy tracker's background check: when no activity has
// started within a second of the last stop, the app counts as in the background.
package unnamed;

import java.util.TimerTask;

final class InactivityTask extends TimerTask {
    private final TrackerManager tracker;

    InactivityTask(TrackerManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.activeActivities == 0 && tracker.clock.currentTimeMillis() - tracker.lastStopTime >= 1000L)
            tracker.inForeground = false;
    }
}
