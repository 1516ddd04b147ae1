/*
 * This long-press handler opens EditEventActivity for the event behind a list item, passing its id
 * under the extra key id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.ChoiseEventActivity;
import countdown.events.EditEventActivity;

public final class ChoiseEventLongClickListener implements View.OnLongClickListener {

    final ChoiseEventActivity host;
    private final EventItemView item;

    public ChoiseEventLongClickListener(ChoiseEventActivity host, EventItemView item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        // With no item, event or id, it returns false, so the long press is not consumed.
        if (item != null && item.getEvent() != null && item.getEvent().getId() != null) {
            // Resets EditEventActivity's static state before the new screen starts.
            EditEventActivity.resetState();
            Intent intent = new Intent(host, EditEventActivity.class);
            intent.putExtra("id", item.getEvent().getId());
            host.startActivity(intent);
            return true;
        }
        return false;
    }
}
