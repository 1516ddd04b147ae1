package unnamed;

import countdown.events.AMain;

/**
 * Posted 300 ms after the finger is lifted, so the click that ends a drag still sees the drag
 * flag set.
 */
public final class DragResetRunnable implements Runnable {

    final AMain activity;

    public DragResetRunnable(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AMain.resetDragging(activity, false);
        // Back to fully opaque; startDragging made the button half-transparent.
        AMain.getAddButton(activity).setAlpha(1.0F);
    }
}
