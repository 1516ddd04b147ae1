package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import countdown.events.AddEventActivity;

import java.util.Calendar;

public final class DateClickListener
    implements android.view.View.OnClickListener
{

    public DateClickListener(AddEventActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the event's date, or on today when no event is loaded. The month is
        // zero-based.
        if (AddEventActivity.getEvent() != null)
            calendar.setTimeInMillis(AddEventActivity.getEvent().getTime());
        (new DatePickerDialog(activity, countdown.calendar.lite.R.style.DialogTheme, new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).show();
    }

    final AddEventActivity activity;
}
