/*
 * Opens a 24-hour TimePickerDialogEx with seconds hidden, preset to the stored notify time, or to
 * now when that is 0 or less. The same Calendar goes to TimeSetListener, which changes only its
 * time fields and passes it to applyCalendar.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditNotificationActivity;

import java.util.Calendar;

public final class TimeButtonClickListener implements
		android.view.View.OnClickListener {

	public TimeButtonClickListener(EditNotificationActivity editNotificationActivity) {
		super();
		this.activity = editNotificationActivity;
	}

	final EditNotificationActivity activity;
	
	@Override
	public final void onClick(View view) {
		Calendar cal = Calendar.getInstance();
		if (EditNotificationActivity.getNotifyTime(activity)>0) {
			cal.setTimeInMillis(EditNotificationActivity.getNotifyTime(activity));
		}
				
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// Sharing cal keeps the date the picker started from, so picking a time does not change
		// the notification's day.
		TimeSetCallback callback = new TimeSetListener(this, cal);
		TimePickerDialogEx dialog = new TimePickerDialogEx(activity
				, R.style.DialogThemeTime, callback
				, hour, minute, second, true);
		dialog.setSecondsVisible(false);
		dialog.show();
	}

}
