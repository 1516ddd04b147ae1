/*
 * Handles selections in the group spinner. The chosen position indexes the activity's group list,
 * and the id of the group there becomes the activity's group id, after which the mask is shown.
 * The keyboard is hidden on every selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import countdown.events.ChoiseEventActivity;

public final class EventSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    
    final ChoiseEventActivity activity;
    
    public EventSpinnerSelectionListener(ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int positionInGroups, long unused) {
        ChoiseEventActivity.hideKeyboard(this.activity);
        if (positionInGroups < ChoiseEventActivity.getGroups(this.activity).size() && positionInGroups >= 0) {
            // A null entry at the chosen position maps to id 0, so a null placeholder selects
            // group id 0.
            int newId = 0;
            if (ChoiseEventActivity.getGroups(this.activity).get(positionInGroups) != null) {
                newId = ((GroupItem) ChoiseEventActivity.getGroups(this.activity).get(positionInGroups)).getId();
            }
            // Only a changed id updates state and shows the mask, so picking the same group again
            // does nothing more.
            if (ChoiseEventActivity.getGroupId(this.activity) != newId) {
                ChoiseEventActivity.setGroupId(this.activity, newId);
                ChoiseEventActivity.showMask(this.activity);
            }
        }
    } 
    
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
