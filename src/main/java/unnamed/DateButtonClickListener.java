/*
 * Opens a date picker for a notification, preset to the stored notify time or to today. The picked
 * date goes to EditNotificationDateSetListener, which writes it back through applyCalendar.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditNotificationActivity;

import java.util.Calendar;

public final class DateButtonClickListener implements
		android.view.View.OnClickListener {

	public DateButtonClickListener(EditNotificationActivity editNotificationActivity) {
		this.activity = editNotificationActivity;
	}

	final EditNotificationActivity activity;

	@Override
	public final void onClick(View v) {
		
		Calendar cal = Calendar.getInstance();
		// A notify time of 0 or less counts as unset, so the picker starts on the current date.
		if (EditNotificationActivity.getNotifyTime(activity)>0) {
			cal.setTimeInMillis(EditNotificationActivity.getNotifyTime(activity));
		}
		
		new DatePickerDialog(
				activity
				, R.style.DialogTheme
				, new EditNotificationDateSetListener(this), cal.get(Calendar.YEAR)
				, cal.get(Calendar.MONTH)
				, cal.get(Calendar.DAY_OF_MONTH)).show();			
	}

}
