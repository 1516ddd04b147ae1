/*
 * Long-click handler for a group item on the event editing screen: it hides the keyboard and, for
 * a real group, opens EditGroupActivity with the group id in the "id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.EditEventActivity;
import countdown.events.EditGroupActivity;

public final class EventGroupLongClickListener implements View.OnLongClickListener {
	final EditEventActivity activity;

    private final GroupItem item;
    
    public EventGroupLongClickListener(
            final EditEventActivity activity, final GroupItem item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final boolean onLongClick(final View v) {

        EditEventActivity.closeKeyboard(this.activity);

        if (this.item != null) {
            if (FormatSettings.groupList != null) {
                // Id 0 is the No group entry, which gets no editor; nothing opens either when item
                // or FormatSettings.groupList is null.
                if (item.getId() != 0) { // if it is not a No group
                    final Intent i = new Intent(this.activity,
                            EditGroupActivity.class);
                    i.putExtra("id", item.getId());
                    this.activity.startActivity(i);
                }
            }
        }

        // false leaves the long click unconsumed.
        return false;
    }
}
