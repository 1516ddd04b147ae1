/*
 * Hides the keyboard and opens a TimePickerDialogEx seeded with the hour, minute and second of the
 * edited event's time.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditEventActivity;

import java.util.Calendar;

public final class EditEventTimeClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventTimeClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditEventActivity.closeKeyboard(host);
        Calendar calendar = Calendar.getInstance();
        // Without an event, the calendar stays at the current moment.
        if (EditEventActivity.getEvent() != null) {
            calendar.setTimeInMillis(EditEventActivity.getEvent().getTime());
        }

        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        // The callback receives this calendar, so the date fields read here stay with it when the
        // time is set.
        TimeSetCallback callback = new EditEventTimeSetListener(this, calendar);
        TimePickerDialogEx tpd = new TimePickerDialogEx(host, R.style.DialogThemeTime, callback, hour, minute, second, true);
        tpd.show();
    }
}
