/*
 * When run, it posts AddGroupShowKeyboardRunnable to a new Handler 300 ms later.
 */
package unnamed;

import android.os.Handler;

import countdown.events.AddGroupActivity;

public final class AddGroupFocusRunnable implements Runnable {

    final AddGroupActivity host;

    public AddGroupFocusRunnable(AddGroupActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // A no-argument Handler binds to the calling thread's Looper, so run must execute on a
        // thread that has one.
        new Handler().postDelayed(new AddGroupShowKeyboardRunnable(this), 300L);
    }
}
