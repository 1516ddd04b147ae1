/*
 * Applies a picked time of day to the calendar shared with AddNotificationTimeClickListener and
 * hands it to the activity to refresh.
 */
package unnamed;

import countdown.events.AddNotificationActivity;

import java.util.Calendar;

final class AddNotificationTimeSetListener implements TimeSetCallback {

    final AddNotificationTimeClickListener parent;
    private final Calendar calendar;

    AddNotificationTimeSetListener(AddNotificationTimeClickListener parent, Calendar calendar) {
        this.parent = parent;
        this.calendar = calendar;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        // Date fields are read back from the same calendar, so only the clock changes. For
        // example, the 5th at 10:00 picked as 14:20:00 becomes the 5th at 14:20:00, and
        // milliseconds stay as they were.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, second);
        AddNotificationActivity.refreshDisplay(parent.host, calendar);
    }
}
