/*
 * Receives the date chosen in the picker opened by DateClickListener and writes it back to the
 * activity through setDateFromCalendar.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import countdown.events.AddEventActivity;

import java.util.Calendar;

final class DateSetListener
    implements DatePickerDialog.OnDateSetListener
{

    DateSetListener(DateClickListener clickListener)
    {
        parent = clickListener;
    }

    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        Calendar calendar = Calendar.getInstance();
        if (AddEventActivity.getEvent() != null)
            calendar.setTimeInMillis(AddEventActivity.getEvent().getTime());
        // The calendar starts from the event's time, so setting year, month and day keeps its time
        // of day; 14:30 on the old date stays 14:30 on the new one.
        calendar.set(year, month, dayOfMonth);
        AddEventActivity.setDateFromCalendar(parent.activity, calendar);
    }

    final DateClickListener parent;
}
