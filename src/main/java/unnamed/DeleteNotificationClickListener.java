/*
 * Click handler that removes one notification row by id, then closes the database after
 * rescheduling alarms and updating the widget, and reloads the edit screen's groups.
 */
package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

/**
 * Deletes the notification of the event
 */
public final class DeleteNotificationClickListener implements View.OnClickListener {
	final EditEventActivity activity;

    private final Alarm notification;
    
    public DeleteNotificationClickListener(
            final EditEventActivity activity, final Alarm notification) {
        this.activity = activity;
        this.notification = notification;
    }
    
    @Override
    public final void onClick(final View view) {

        final DatabaseManager dbManager = new DatabaseManager(this.activity);

        try {
            dbManager.getNotificationTable().remove(notification.getId());
        } finally {
            // Runs in finally, so the database closes even if remove throws.
            dbManager.closeAfter(true, true);
        }

        EditEventActivity.reloadGroups(this.activity);
    }
}
