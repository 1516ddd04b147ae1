package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import countdown.events.AddEventActivity;

import java.util.Calendar;

public final class DateClickListener
    implements android.view.View.OnClickListener
{

    public DateClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the event's date, or on today when no event is loaded. Fields 1, 2
        // and 5 are year, zero-based month and day.
        if (AddEventActivity.getEvent() != null)
            calendar.setTimeInMillis(AddEventActivity.getEvent().getTime());
        (new DatePickerDialog(activity, countdown.calendar.lite.R.style.DialogTheme, new DateSetListener(this), calendar.get(1), calendar.get(2), calendar.get(5))).show();
    }

    final AddEventActivity activity;
}
