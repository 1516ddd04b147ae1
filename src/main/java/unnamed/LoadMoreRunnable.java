package unnamed;

import android.widget.Button;

import countdown.events.AMain;

import java.util.List;

public final class LoadMoreRunnable implements Runnable {

    final AMain host;
    private final Button button;
    private final List list;

    public LoadMoreRunnable(AMain host, Button button, List list) {
        this.host = host;
        this.button = button;
        this.list = list;
    }

    @Override
    public final void run() {
        // A one-element array gives the listener a flag it can change. The extra events are then
        // added only once per runnable, although the scroll view clicks the button on every
        // scroll near the end.
        boolean flags[] = new boolean[1];
        button.setOnClickListener(new LoadMoreOneShotClickListener(this, flags, list));
    }
}
