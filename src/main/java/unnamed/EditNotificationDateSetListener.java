/*
 * Merges a picked date into the notification time. It starts from the stored notify time, or from
 * now when that is 0 or less, replaces year, month and day, and keeps the time of day before
 * calling applyCalendar.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import countdown.events.EditNotificationActivity;

import java.util.Calendar;

final class EditNotificationDateSetListener implements DatePickerDialog.OnDateSetListener {

	EditNotificationDateSetListener(DateButtonClickListener dateButtonClickListener) {
		this.parent = dateButtonClickListener;
	}

	final DateButtonClickListener parent;

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		if (EditNotificationActivity.getNotifyTime(parent.activity) > 0) {
			cal.setTimeInMillis(EditNotificationActivity.getNotifyTime(parent.activity));
		}
				
		// DatePicker months are zero-based like Calendar.MONTH, so no shift is needed; for
		// example, 2 means March.
		cal.set(year, month, dayOfMonth);
		
		EditNotificationActivity.applyCalendar(parent.activity, cal);
	}	
}
