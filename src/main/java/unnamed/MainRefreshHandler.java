package unnamed;

import android.os.Handler;
import android.os.Message;

import countdown.events.AMain;

/**
 * Handles messages on the creating thread's looper, so the countdowns are refreshed there and not
 * on the timer thread.
 */
public final class MainRefreshHandler extends Handler {

    final AMain host;

    public MainRefreshHandler(AMain host) {
        super();
        this.host = host;
    }

    @Override
    public final void handleMessage(Message message) {
        AMain.refreshCountdowns(host);
    }
}
