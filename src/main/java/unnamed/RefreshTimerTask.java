package unnamed;

import android.os.Message;

import countdown.events.AMain;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {

    final AMain host;

    public RefreshTimerTask(AMain host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        // Only posts a message from the timer thread. Exceptions are caught because an uncaught
        // one would stop the Timer; stopTimer clears the handler, so a late tick lands here.
        try {
            final Message msg = AMain.getRefreshHandler(host).obtainMessage();
            AMain.getRefreshHandler(host).sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
