package unnamed;

import android.view.View;

import countdown.events.AMain;

public final class AddLongClickListener implements View.OnLongClickListener {

    final AMain activity;

    public AddLongClickListener(AMain activity) {
        this.activity = activity;
    }

    /**
     * A long press picks the add button up; AddTouchListener then moves it with the finger.
     * Returning true consumes the press, so no click follows it.
     */
    @Override
    public final boolean onLongClick(View view) {
        AMain.startDraggingOf(activity);
        return true;
    }
}
