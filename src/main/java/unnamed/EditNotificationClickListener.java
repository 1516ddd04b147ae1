package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AddEventActivity;
import countdown.events.EditNotificationActivity;

public final class EditNotificationClickListener
    implements android.view.View.OnClickListener
{

    public EditNotificationClickListener(AddEventActivity addeventactivity, Alarm eventalarm, int i)
    {
        activity = addeventactivity;
        notification = eventalarm;
        position = i;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        long l;
        if (AddEventActivity.getEvent().getNextRun() != null)
            l = AddEventActivity.getEvent().getNextRun().longValue();
        else
            l = 0L;
        // Offset before the event is next run minus created time, so 10000 and 4000 give 6000. A
        // missing next run counts as 0.
        long l1 = l - notification.getCreatedTime();
        Intent intent = new Intent(activity, EditNotificationActivity.class);
        intent.putExtra("dead", l);
        intent.putExtra("time_before_event", l1);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 0);
    }

    private final Alarm notification;
    private final int position;
    final AddEventActivity activity;
}
