/*
 * Opens TimePickerDialogEx on the event's hour, minute and second, or on the current time when no
 * event is loaded. It hands TimeSetListenerImpl the same Calendar to receive the chosen time.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

import java.util.Calendar;

public final class TimeClickListener
    implements android.view.View.OnClickListener
{

    public TimeClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        Calendar calendar = Calendar.getInstance();
        // With no event, the calendar holds the current time, so the picker starts at now and the
        // date kept is today.
        if (AddEventActivity.getEvent() != null)
            calendar.setTimeInMillis(AddEventActivity.getEvent().getTime());
        // The same Calendar is handed on, so its date is kept.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        (new TimePickerDialogEx(activity, countdown.calendar.lite.R.style.DialogThemeTime, new TimeSetListenerImpl(this, calendar), hour, minute, second, true)).show();
    }

    final AddEventActivity activity;
}
