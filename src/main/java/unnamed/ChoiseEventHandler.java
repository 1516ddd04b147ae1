/*
 * Every message this handler receives makes the activity refresh its rows, whatever the message
 * holds. ChoiseEventTimerTask sends these messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import countdown.events.ChoiseEventActivity;

public final class ChoiseEventHandler extends Handler {

    final ChoiseEventActivity host;

    public ChoiseEventHandler(ChoiseEventActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void handleMessage(Message message) {
        ChoiseEventActivity.refreshRows(host);
    }
}
