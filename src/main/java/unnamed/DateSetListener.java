package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import countdown.events.AddEventActivity;

import java.util.Calendar;

final class DateSetListener
    implements DatePickerDialog.OnDateSetListener
{

    DateSetListener(DateClickListener dateclicklistener)
    {
        parent = dateclicklistener;
    }

    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        Calendar calendar = Calendar.getInstance();
        // Starting from the event time keeps its hour, minute and second; only year, month and day
        // are replaced.
        if (AddEventActivity.getEvent() != null)
            calendar.setTimeInMillis(AddEventActivity.getEvent().getTime());
        calendar.set(i, j, k);
        AddEventActivity.setDateFromCalendar(parent.activity, calendar);
    }

    final DateClickListener parent;
}
