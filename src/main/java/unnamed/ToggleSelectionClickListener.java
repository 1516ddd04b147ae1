/*
 * Click handler for a group item that toggles the edited event's group. Clicking the current group
 * clears it, clicking another selects it, and then the selection display is refreshed.
 */
package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

public final class ToggleSelectionClickListener implements View.OnClickListener {
	final EditEventActivity activity;

    private final GroupItem item;
    
    public ToggleSelectionClickListener(
            final EditEventActivity activity, final GroupItem item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final void onClick(final View arg0) {

        EditEventActivity.closeKeyboard(this.activity);

        // A null group counts as 0, the No group id, so clicking No group while no group is set
        // also stores null.
        final int clickedId = (EditEventActivity.getEvent().getGroupId() != null)
                ? EditEventActivity.getEvent().getGroupId() : 0;
        if (clickedId == item.getId()) {
            EditEventActivity.getEvent().setGroupId(null);
            EditEventActivity.updateGroupSelection(this.activity, false);
        } else {
            // Ids not above zero, such as No group's 0, are stored as null.
            EditEventActivity.getEvent().setGroupId(item.getId() > 0 ? item.getId() : null);
            EditEventActivity.updateGroupSelection(this.activity, false);
        }
    }
}
