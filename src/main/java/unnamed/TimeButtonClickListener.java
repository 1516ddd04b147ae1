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
	public final void onClick(View arg0) {
		Calendar cal = Calendar.getInstance();
		if (EditNotificationActivity.getNotifyTime(activity)>0) {
			cal.setTimeInMillis(EditNotificationActivity.getNotifyTime(activity));
		}
				
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// The same calendar goes to the callback, which keeps its date and replaces only the time
		// fields.
		TimeSetCallback tpCallback = new TimeSetListener(this, cal);
		TimePickerDialogEx tp = new TimePickerDialogEx(activity
				, R.style.DialogThemeTime, tpCallback
				, hour, minute, second, true);
		// The seconds field is hidden, but its initial value still comes from the stored time.
		tp.setSecondsVisible(false);
		tp.show();
	}

}
