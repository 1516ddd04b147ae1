/*
 * Handles taps on the weekday and month labels of the repeat editor. The tapped TextView is
 * matched by equality against each label the activity exposes, and the match becomes a group and
 * an index for setDaySelected, together with the new on or off state. Then updateDates runs with
 * both date arguments null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import countdown.events.ChoiseRepeatActivity;

// Toggles the selection of a weekday or a month
public final class RepeatDayToggleListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatDayToggleListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // A null or non-TextView view is ignored entirely, so neither the keyboard nor the dates
        // are touched.
        if (view != null && view instanceof TextView) {
            final TextView tempDay = (TextView) view;
            ChoiseRepeatActivity.hideKeyboard(this.activity);
            // A label with no tag is read as unselected, so the tap turns it on. Any non-null tag
            // turns it off.
            final boolean isOn = null == tempDay.getTag();
            // Weekdays use group 1, with index 1 for Monday through 7 for Sunday.
            if(tempDay.equals(ChoiseRepeatActivity.getMondayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 1, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getTuesdayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 2, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getWednesdayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 3, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getThursdayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 4, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getFridayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 5, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getSaturdayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 6, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getSundayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 1, 7, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getJanuaryText(this.activity))){
                // Months use group 2, with indexes continuing after the weekdays: 8 for January
                // through 19 for December, so the two index ranges never overlap.
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 8, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getFebruaryText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 9, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getMarchText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 10, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getAprilText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 11, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getMayText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 12, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getJuneText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 13, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getJulyText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 14, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getAugustText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 15, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getSeptemberText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 16, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getOctoberText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 17, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getNovemberText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 18, isOn);
            } else if(tempDay.equals(ChoiseRepeatActivity.getDecemberText(this.activity))){
                ChoiseRepeatActivity.setDaySelected(this.activity, 2, 19, isOn);
            }
            // Runs after every TextView tap, even one that matches no label, in which case only
            // the dates are refreshed.
            ChoiseRepeatActivity.updateDates(this.activity, null, null);
        }
    }
}
