/*
 * Applies a picked time to the Calendar prepared by TimeButtonClickListener. Year, month and day
 * stay, hour, minute and second are replaced, and the same instance goes to applyCalendar.
 */
package unnamed;

import countdown.events.EditNotificationActivity;

import java.util.Calendar;

final class TimeSetListener implements TimeSetCallback {

	TimeSetListener(TimeButtonClickListener listener, Calendar calendar) {
		this.parent = listener;
		this.calendar = calendar;
	}

	final TimeButtonClickListener parent;
	private final Calendar calendar; 

	@Override
	public final void onTimeSet(int hourOfDay, int minute, int second) {
		
		calendar.set(calendar.get(Calendar.YEAR)
				, calendar.get(Calendar.MONTH)
				, calendar.get(Calendar.DAY_OF_MONTH)
				, hourOfDay
				, minute
				, second);
		
		EditNotificationActivity.applyCalendar(parent.activity, calendar);		
	}
}
