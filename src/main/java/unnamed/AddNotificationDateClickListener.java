/*
 * Opens a themed date picker seeded from the activity's selected time. The chosen date comes back
 * through AddNotificationDateSetListener, which holds this listener to reach the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.AddNotificationActivity;

import java.util.Calendar;

public final class AddNotificationDateClickListener implements View.OnClickListener {

    final AddNotificationActivity host;

    public AddNotificationDateClickListener(AddNotificationActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        // A selected time of zero or less means unset, so the calendar keeps the current moment.
        if (AddNotificationActivity.getSelectedTime(host) > 0) calendar.setTimeInMillis(AddNotificationActivity.getSelectedTime(host));

        // Calendar.MONTH is zero-based, which is also what DatePickerDialog uses.
        DatePickerDialog dateDialog = new DatePickerDialog(
                host,
                R.style.DialogTheme,
                new AddNotificationDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dateDialog.show();
    }
}
