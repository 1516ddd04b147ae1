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
        // Only hour, minute and second change; the date comes from the calendar captured when the
        // picker opened.
        calendar.set(calendar.get(1), calendar.get(2), calendar.get(5), hour, minute, second);
        AddEventActivity.setDateFromCalendar(parent.activity, calendar);
    }

    private final Calendar calendar;
    final TimeClickListener parent;
}
