/*
 * Merges a picked date into the edited event's time and passes the calendar to the activity's
 * updateDate.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import countdown.events.EditEventActivity;

import java.util.Calendar;

final class EditEventDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EditEventDateClickListener host;

    EditEventDateSetListener(EditEventDateClickListener host) {
        this.host = host;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the event's time keeps its clock fields. Without an event, the current
        // time of day is used.
        if (EditEventActivity.getEvent() != null)
            calendar.setTimeInMillis(EditEventActivity.getEvent().getTime());
        // Only year, month and day change. For example, 09:15 on the 3rd, picked as the 20th,
        // gives 09:15 on the 20th.
        calendar.set(year, monthOfYear, dayOfMonth);
        EditEventActivity.updateDate(host.host, calendar);
    }
}
