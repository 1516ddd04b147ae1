/*
 * Takes the time chosen for the repeat start and writes it into the shared Calendar, keeping that
 * calendar's year, month and day. The result goes to updateDates as the start argument, with the
 * end left null.
 */
package unnamed;

import countdown.events.ChoiseRepeatActivity;

import java.util.Calendar;

final class RepeatStartTimeSetListener implements TimeSetCallback {
    
    private final Calendar calendar;
    final RepeatStartTimePickerListener listener;
    
    RepeatStartTimeSetListener(RepeatStartTimePickerListener listener, Calendar calendar) {
        this.listener = listener;
        this.calendar = calendar;
    }
    
    @Override
    public final void onTimeSet (int hour, int minute, int second) {
        // Picking 8, 0 and 15 yields 08:00:15 on the day the calendar already held.
        this.calendar.set(this.calendar.get(Calendar.YEAR),
        this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DATE),
        hour, minute, second);
        ChoiseRepeatActivity.updateDates(this.listener.activity, this.calendar, null);
    }
}
