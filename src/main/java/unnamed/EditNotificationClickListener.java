/*
 * Opens EditNotificationActivity for one alarm of the event being edited and expects a result with
 * request code 0. It passes the event's next run as "dead", the alarm's offset before that time,
 * and the alarm's list position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AddEventActivity;
import countdown.events.EditNotificationActivity;

public final class EditNotificationClickListener
    implements android.view.View.OnClickListener
{

    public EditNotificationClickListener(AddEventActivity addeventactivity, Alarm alarm, int index)
    {
        activity = addeventactivity;
        notification = alarm;
        position = index;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        long deadline;
        if (AddEventActivity.getEvent().getNextRun() != null)
            deadline = AddEventActivity.getEvent().getNextRun().longValue();
        else
            deadline = 0L;
        // The offset is the deadline minus the alarm's created time, so deadline 10000 and created
        // time 4000 give 6000. With no next run, the deadline is 0 and the offset is negative.
        long timeBeforeEvent = deadline - notification.getCreatedTime();
        Intent intent = new Intent(activity, EditNotificationActivity.class);
        intent.putExtra("dead", deadline);
        intent.putExtra("time_before_event", timeBeforeEvent);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 0);
    }

    private final Alarm notification;
    private final int position;
    final AddEventActivity activity;
}
