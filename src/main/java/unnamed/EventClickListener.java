/*
 * Opens the detail screen for a tapped event, passing its id to InfoEventActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AMain;
import countdown.events.InfoEventActivity;

public final class EventClickListener implements View.OnClickListener {

    final AMain host;
    private final EventItemView item;
    private final EventRecord event;

    public EventClickListener(AMain host, EventItemView item, EventRecord event) {
        this.host = host;
        this.item = item;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        // Opens the event's details only for an event that has an id.
        if (event != null && event.getId() != null) {
            Intent intent = new Intent(host, InfoEventActivity.class);
            // The Integer id is unboxed with intValue, so the extra is stored as an int under the
            // key "id".
            intent.putExtra("id", event.getId().intValue());
            host.startActivity(intent);
        }
    }
}
