/*
 * Writes a picked time of day into the calendar from EditEventTimeClickListener and passes it to
 * the activity's updateDate.
 */
package unnamed;

import countdown.events.EditEventActivity;

import java.util.Calendar;

final class EditEventTimeSetListener implements TimeSetCallback {

    final EditEventTimeClickListener parent;
    private final Calendar calendar;

    EditEventTimeSetListener(EditEventTimeClickListener parent, Calendar calendar) {
        this.parent = parent;
        this.calendar = calendar;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        // Date fields are copied back from the same calendar, so only hour, minute and second
        // change, and milliseconds stay as they were.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, second);
        EditEventActivity.updateDate(parent.host,calendar);
    }
}
