/*
 * Hides the keyboard, then opens a themed date picker seeded with the edited event's time. The
 * pick is applied by EditEventDateSetListener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditEventActivity;

import java.util.Calendar;

public final class EditEventDateClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventDateClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditEventActivity.closeKeyboard(host);
        final Calendar calendar = Calendar.getInstance();
        // getEvent is static, so the date comes from the event shared by the editor. Without an
        // event, the picker starts at today.
        if (EditEventActivity.getEvent() != null) {
            calendar.setTimeInMillis(EditEventActivity.getEvent().getTime());
        }

        // Calendar.MONTH is zero-based, which is also what DatePickerDialog uses.
        DatePickerDialog dateDialog = new DatePickerDialog(
                host,
                R.style.DialogTheme,
                new EditEventDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        dateDialog.show();
    }
}
