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
        if (AddEventActivity.getEvent() != null)
            calendar.setTimeInMillis(AddEventActivity.getEvent().getTime());
        // Fields 11, 12 and 13 are hour of day, minute and second. The same Calendar is handed on,
        // so its date is kept.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        (new TimePickerDialogEx(activity, countdown.calendar.lite.R.style.DialogThemeTime, new TimeSetListenerImpl(this, calendar), hour, minute, second, true)).show();
    }

    final AddEventActivity activity;
}
