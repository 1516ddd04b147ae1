/*
 * Merges the picked date into the activity's selected time, then asks the activity to refresh its
 * display with the result.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import countdown.events.AddNotificationActivity;

import java.util.Calendar;

final class AddNotificationDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddNotificationDateClickListener parent;

    AddNotificationDateSetListener(AddNotificationDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the existing selected time keeps its clock fields. With no time set, the
        // current time of day is used.
        if (AddNotificationActivity.getSelectedTime(parent.host) > 0) calendar.setTimeInMillis(AddNotificationActivity.getSelectedTime(parent.host));
        // Only year, month and day change. For example, 10:30 on the 5th, picked as the 12th,
        // gives 10:30 on the 12th.
        calendar.set(year, monthOfYear, dayOfMonth);
        AddNotificationActivity.refreshDisplay(parent.host, calendar);
    }
}
