// Stand-in for the Google Analytics v3 easy tracker internals: counts started activities and notes
// when the app goes to the background; sends nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

final class TrackerManager {
    interface Clock {
        long currentTimeMillis();
    }

    private static TrackerManager instance;

    private final Map<String, String> params = new HashMap<String, String>();
    int activeActivities;
    long lastStopTime;
    boolean inForeground;
    final Clock clock = new Clock() {
        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    };
    Timer timer;
    TimerTask timerTask;

    /**
     * The context is ignored in this stub, unlike the Analytics v3 easy tracker, which reads its
     * settings from the app's resources through it.
     */
    static synchronized TrackerManager getInstance(Context context) {
        if (instance == null)
            instance = new TrackerManager();
        return instance;
    }

    void set(String key, String value) {
        params.put(key, value);
    }

    void activityStart(Activity activity) {
        clearTimer();
        inForeground = true;
        activeActivities++;
    }

    synchronized void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
