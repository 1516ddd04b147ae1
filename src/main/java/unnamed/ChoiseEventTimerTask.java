/*
 * This timer task sends an empty message to the activity's handler on each run. The handler then
 * refreshes the rows on its own Looper thread.
 */
package unnamed;

import android.os.Message;

import countdown.events.ChoiseEventActivity;

import java.util.TimerTask;

public final class ChoiseEventTimerTask extends TimerTask {

    final ChoiseEventActivity host;

    public ChoiseEventTimerTask(ChoiseEventActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            // run executes on the Timer's thread, which is why row work is passed through the
            // handler. Any exception is printed, which keeps the timer task from throwing.
            final Message msg = ChoiseEventActivity.getHandler(host).obtainMessage();
            ChoiseEventActivity.getHandler(host).sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
