/*
 * When run, it attaches a one-shot click listener to the given button. That listener appends the
 * given list of events to the activity.
 */
package unnamed;

import android.widget.Button;

import countdown.events.ChoiseEventActivity;

import java.util.List;

public final class ChoiseEventButtonRunnable implements Runnable {

    final ChoiseEventActivity host;
    private final Button button;
    private final List list;

    public ChoiseEventButtonRunnable(ChoiseEventActivity host, Button button, List list) {
        this.host = host;
        this.button = button;
        this.list = list;
    }

    @Override
    public final void run() {
        // The one-element array is a mutable flag the listener sets on its first click. Each run
        // makes a fresh, unset flag.
        boolean clicked[] = new boolean[1];
        button.setOnClickListener(new ChoiseEventOneShotClickListener(this, clicked, list));
    }
}
