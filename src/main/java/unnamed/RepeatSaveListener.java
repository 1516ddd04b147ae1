/*
 * Saves the repeat editor's input into the static repeatPeriod and then clicks the activity's
 * hidden button in either branch. readRepeatValues yields the years, months and interval, and any
 * length other than three skips every update. After those are stored, the kind falls back to 0
 * when a needed selection is missing: kinds 1 and 2 need a weekday, and kind 3 needs a month. All
 * three values at zero also give kind 0.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseRepeatActivity;

public final class RepeatSaveListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatSaveListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        final long[] values = ChoiseRepeatActivity.readRepeatValues(this.activity);
        if(values.length != 3) {
            ChoiseRepeatActivity.getHiddenButton(this.activity).performClick();
        } else {
            // Zero or negative values are stored as null. The int cast keeps only the low 32 bits
            // of years and months.
            ChoiseRepeatActivity.repeatPeriod.setYears(values[0] > 0 ? (int) values[0] : null);
            ChoiseRepeatActivity.repeatPeriod.setMonths(values[1] > 0 ? (int) values[1] : null);
            ChoiseRepeatActivity.repeatPeriod.setInterval(values[2] > 0 ? values[2] : null);
            // The start-from and stop-in times are cleared when start or stop is missing, when
            // they are equal, or when the kind is not 1.
            if(ChoiseRepeatActivity.repeatPeriod.getStartFrom() == null || ChoiseRepeatActivity.repeatPeriod.getStopIn() == null || ChoiseRepeatActivity.repeatPeriod.getStartFrom().equals(ChoiseRepeatActivity.repeatPeriod.getStopIn()) || ChoiseRepeatActivity.repeatPeriod.getKind() != 1) {
                ChoiseRepeatActivity.repeatPeriod.setStopIn(null);
                ChoiseRepeatActivity.repeatPeriod.setStartFrom(null);
            }
            
            // Weekdays are the group 1 pairs with indexes 1 to 7 in selectedDays. If none is
            // found, kind 1 or 2 becomes 0.
            if(ChoiseRepeatActivity.repeatPeriod.getKind() == 2 || ChoiseRepeatActivity.repeatPeriod.getKind() == 1) {
                boolean weekCheck = true;
                final int[] weekdays = {1, 2, 3, 4, 5, 6, 7};
                
                for(final int day : weekdays) {
                    if(RepeatParamLists.containsPair(1, day, ChoiseRepeatActivity.selectedDays)) {
                      weekCheck = false;
                      break;
                    }
                }
                if(weekCheck) {
                    ChoiseRepeatActivity.repeatPeriod.setKind(0);
                }
            }
            
            // Kind 3 checks the group 2 indexes 8 to 19, the months, and falls back to 0 when no
            // month is selected.
            if(ChoiseRepeatActivity.repeatPeriod.getKind() == 3) {
                boolean monthCheck = true;
                final int[] months = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
                for(final int month : months) {
                    if(RepeatParamLists.containsPair(2, month, ChoiseRepeatActivity.selectedDays)) {
                        monthCheck = false;
                        break;
                    }
                }
                if (monthCheck) {
                    ChoiseRepeatActivity.repeatPeriod.setKind(0);
                }
            }
            
            // Tests the raw values, so {0, 0, 0} gives kind 0, while {-1, 0, 0} keeps the kind
            // even though every stored field is null.
            if(values[0] == 0 && values[1] == 0 && values[2] == 0) {
                ChoiseRepeatActivity.repeatPeriod.setKind(0);
            }   
            // The hidden button is clicked on both branches, so its handler always follows a save
            // attempt.
            ChoiseRepeatActivity.getHiddenButton(this.activity).performClick();
        }
    }
}
