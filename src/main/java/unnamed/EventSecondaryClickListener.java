/*
 * Forwards a click on the bound view to the activity's condition spinner via performClick, as if
 * the spinner itself had been tapped.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseEventActivity;

public final class EventSecondaryClickListener implements View.OnClickListener {
    
    final ChoiseEventActivity activity;
    
    public EventSecondaryClickListener (ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        ChoiseEventActivity.getConditionSpinner(this.activity).performClick();
    }
}
