/*
 * Click handler that opens EditNotificationActivity for an existing notification. It passes the
 * event's next run as "dead", the time before it and the notification id, and the result comes
 * back to the edit screen with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.EditEventActivity;
import countdown.events.EditNotificationActivity;

public final class EventNotificationClickListener implements View.OnClickListener {
	final EditEventActivity activity;

    private final Alarm item;
    
    public EventNotificationClickListener(
            final EditEventActivity activity, final Alarm item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final void onClick(final View v) {

        EditEventActivity.closeKeyboard(this.activity);

        // The next run minus the alarm's created time; e.g. 10000 and 7000 give 3000.
        final long timeBeforeEvent = EditEventActivity.getEvent().getNextRun() - item.getCreatedTime();
        final Intent i = new Intent(this.activity, EditNotificationActivity.class);
        i.putExtra("dead", EditEventActivity.getEvent().getNextRun());
        i.putExtra("time_before_event", timeBeforeEvent);
        i.putExtra("id", item.getId());
        this.activity.startActivityForResult(i, 0);
    }
}
