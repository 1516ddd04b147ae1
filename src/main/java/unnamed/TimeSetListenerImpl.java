package unnamed;

import countdown.events.AddEventActivity;

import java.util.Calendar;

final class TimeSetListenerImpl
    implements TimeSetCallback
{

    TimeSetListenerImpl(TimeClickListener timeclicklistener, Calendar calendar1)
    {
        parent = timeclicklistener;
        calendar = calendar1;
    }

    @Override
    public final void onTimeSet(int i, int j, int k)
    {
        // Only hour, minute and second change; the date comes from the calendar captured when the
        // picker opened.
        calendar.set(calendar.get(1), calendar.get(2), calendar.get(5), i, j, k);
        AddEventActivity.setDateFromCalendar(parent.activity, calendar);
    }

    private final Calendar calendar;
    final TimeClickListener parent;
}
