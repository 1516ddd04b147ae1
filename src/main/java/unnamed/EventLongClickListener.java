package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AMain;
import countdown.events.EditEventActivity;

public final class EventLongClickListener implements View.OnLongClickListener {

    final AMain host;
    private final EventRecord event;

    public EventLongClickListener(AMain host, EventRecord event) {
        this.host = host;
        this.event = event;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Opens the editor only for an event that has an id. Returning false leaves the long
        // press unconsumed, so the normal click can still fire.
        if (event != null && event.getId() != null) {
            EditEventActivity.resetState();
            Intent intent = new Intent(host, EditEventActivity.class);
            intent.putExtra("id", event.getId().intValue());
            host.startActivity(intent);
            return true;
        }
        return false;
    }
}
