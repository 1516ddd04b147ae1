/*
 * Applies the time chosen in the picker to the Calendar captured when the picker opened, keeping
 * its date, and passes the result to setDateFromCalendar.
 */
package unnamed;

import countdown.events.AddEventActivity;

import java.util.Calendar;

final class TimeSetListenerImpl
    implements TimeSetCallback
{

    TimeSetListenerImpl(TimeClickListener listener, Calendar pickerCalendar)
    {
        parent = listener;
        calendar = pickerCalendar;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second)
    {
        // Milliseconds are not set, so they keep whatever value the Calendar already had.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, second);
        AddEventActivity.setDateFromCalendar(parent.activity, calendar);
    }

    private final Calendar calendar;
    final TimeClickListener parent;
}
