/*
 * Handles selections in a spinner whose positions index the activity's condition names. Every
 * selection hides the keyboard. A new position within range is stored as the condition, and then
 * the mask is shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import countdown.events.ChoiseEventActivity;

public final class EventPositionSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final ChoiseEventActivity activity;
    
    public EventPositionSelectedListener(ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View selectedView, int positionInConditions, long unused) {
        ChoiseEventActivity.hideKeyboard(this.activity);
        // Accepts positions from 0 up to and including the names array length, so 0 to 3 for three
        // names. Reselecting the current condition changes nothing.
        if (positionInConditions <= ChoiseEventActivity.getConditionNames(this.activity).length && positionInConditions >= 0 && ChoiseEventActivity.getCondition(this.activity) != positionInConditions) {
            ChoiseEventActivity.setCondition(this.activity, positionInConditions);
            ChoiseEventActivity.showMask(this.activity);
        }
    }
    
    @Override
    public final void onNothingSelected(AdapterView<?> ignore) {}
}
