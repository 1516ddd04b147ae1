/*
 * Opens a time picker for the repeat stop time. The picker starts from repeatPeriod's stop-in
 * value, or from the current time when there is none, and shows the hour, minute and second. The
 * chosen time goes to RepeatEndTimeSetListener, which writes it back into the same Calendar.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.ChoiseRepeatActivity;

import java.util.Calendar;

public final class RepeatEndTimePickerListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatEndTimePickerListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick (View ignore) {
        ChoiseRepeatActivity.hideKeyboard(this.activity);
        final Calendar pickerCal = Calendar.getInstance();
        // When repeatPeriod itself is null, the picker still opens at the current time.
        if (ChoiseRepeatActivity.repeatPeriod != null && ChoiseRepeatActivity.repeatPeriod.getStopIn() != null) {
            pickerCal.setTimeInMillis(ChoiseRepeatActivity.repeatPeriod.getStopIn());
        }
        
        final int hour = pickerCal.get(Calendar.HOUR_OF_DAY);
        final int minute = pickerCal.get(Calendar.MINUTE);
        final int second = pickerCal.get(Calendar.SECOND);
        
        // The same Calendar instance is handed to the callback, so the chosen time keeps this
        // calendar's date.
        final RepeatEndTimeSetListener listener = new RepeatEndTimeSetListener (this, pickerCal);
        final TimePickerDialogEx dialog = new TimePickerDialogEx(this.activity, R.style.DialogThemeTime,
                                    listener, hour, minute, second, true);
        dialog.show();
        
    }
}
