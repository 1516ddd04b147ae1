package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.AddGroupActivity;

public final class AddGroupLayoutTouchListener implements View.OnTouchListener {

    final AddGroupActivity host;

    public AddGroupLayoutTouchListener(AddGroupActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Marks a drag as started before forwarding the event. The touch is consumed only while a
        // floating view exists.
        AddGroupActivity.setDragging(host, true);
        host.onDragTouch(event);
        return AddGroupActivity.getFloatingView(host) != null;
    }
}
