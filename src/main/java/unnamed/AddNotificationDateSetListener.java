package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import countdown.events.AddNotificationActivity;

import java.util.Calendar;

final class AddNotificationDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddNotificationDateClickListener host;

    AddNotificationDateSetListener(AddNotificationDateClickListener host) {
        this.host = host;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Starts from the selected time so its hour, minute and second survive. Only year, month
        // and day come from the picker.
        if (AddNotificationActivity.getSelectedTime(host.host) > 0) calendar.setTimeInMillis(AddNotificationActivity.getSelectedTime(host.host));
        calendar.set(year, monthOfYear, dayOfMonth);
        AddNotificationActivity.refreshDisplay(host.host, calendar);
    }
}
