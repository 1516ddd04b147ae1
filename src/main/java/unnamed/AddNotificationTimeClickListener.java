/*
 * Opens a TimePickerDialogEx seeded with the hour, minute and second of the activity's selected
 * time, with the seconds column hidden. The picked time is applied by
 * AddNotificationTimeSetListener.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.AddNotificationActivity;

import java.util.Calendar;

public final class AddNotificationTimeClickListener implements View.OnClickListener {

    final AddNotificationActivity host;

    public AddNotificationTimeClickListener(AddNotificationActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // A selected time of zero or less means none has been chosen, so the picker starts at the
        // current moment.
        if (AddNotificationActivity.getSelectedTime(host) > 0) {
            calendar.setTimeInMillis(AddNotificationActivity.getSelectedTime(host));
        }

        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        // The callback receives this same calendar, so the date fields read here stay with it when
        // the time is set.
        TimeSetCallback callback = new AddNotificationTimeSetListener(this, calendar);
        TimePickerDialogEx tpd = new TimePickerDialogEx(host, R.style.DialogThemeTime, callback, hour, minute, second, true);
        tpd.setSecondsVisible(false);
        tpd.show();
    }
}
