/*
 * Opens AddNotificationActivity for the loaded event and expects a result with request code 0.
 * With no event loaded, only the keyboard is hidden.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AddEventActivity;
import countdown.events.AddNotificationActivity;

public final class NotificationAddClickListener
    implements android.view.View.OnClickListener
{

    public NotificationAddClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        if (AddEventActivity.getEvent() != null)
        {
            Intent intent = new Intent(activity, AddNotificationActivity.class);
            // The extra carries the event's next run, which other code treats as possibly null.
            intent.putExtra("time_before_event", AddEventActivity.getEvent().getNextRun());
            activity.startActivityForResult(intent, 0);
        }
    }

    final AddEventActivity activity;
}
