package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

final class EditEventDeleteConfirmListener implements View.OnClickListener {

    final EditEventDeleteClickListener host;

    EditEventDeleteConfirmListener(EditEventDeleteClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {

        DatabaseManager manager = new DatabaseManager(host.host);
        try {
            // Removes the event with its repeats, copies and notifications, then reloads the cached
            // tables. The finally block closes the manager even if a step throws.
            manager.getEventTable().remove(EditEventActivity.getEvent().getId());
            manager.getEventTable().refresh();
            manager.getRepeatTable().refresh();
            manager.getRepeatParamTable().reloadAll();
        } finally {
            manager.closeAfter(true, true);
        }

        // Leaves the screen through the save button's handler.
        EditEventActivity.getSaveButton(host.host).performClick();
    }
}
