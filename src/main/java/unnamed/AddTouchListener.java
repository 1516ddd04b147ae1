package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.AMain;

public final class AddTouchListener implements View.OnTouchListener {

    final AMain activity;

    public AddTouchListener(AMain activity) {
        this.activity = activity;
    }

    /**
     * Every touch goes to AMain's drag handling. Returning false leaves the event to the button,
     * so its click and long-click listeners still fire.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.handleDragTouch(event);
        return false;
    }
}
