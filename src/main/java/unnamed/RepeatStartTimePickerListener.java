/*
 * Opens a time picker for the repeat start time, prefilled with the hour, minute and second of
 * repeatPeriod's start-from value, or with the current time when that is missing.
 * RepeatStartTimeSetListener receives the chosen time.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.ChoiseRepeatActivity;

import java.util.Calendar;

public final class RepeatStartTimePickerListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatStartTimePickerListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick (View ignore) {
        ChoiseRepeatActivity.hideKeyboard(this.activity);
        final Calendar pickerCal = Calendar.getInstance();
        // When repeatPeriod itself is null, the picker still opens at the current time.
        if (ChoiseRepeatActivity.repeatPeriod != null && ChoiseRepeatActivity.repeatPeriod.getStartFrom() != null) {
            pickerCal.setTimeInMillis(ChoiseRepeatActivity.repeatPeriod.getStartFrom());
        }
 
        final int hour = pickerCal.get(Calendar.HOUR_OF_DAY);
        final int minute = pickerCal.get(Calendar.MINUTE);
        final int second = pickerCal.get(Calendar.SECOND);
        
        // Passing this Calendar on lets the callback keep its date and replace only the time.
        final RepeatStartTimeSetListener listener = new RepeatStartTimeSetListener(this, pickerCal);
        final TimePickerDialogEx dialog = new TimePickerDialogEx(this.activity, R.style.DialogThemeTime,
                                    listener, hour, minute, second, true);
        dialog.show();

    }
}
