/*
 * Forwards a click on the bound view to the activity's group spinner through performClick, so the
 * view works as a second trigger for that spinner.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseEventActivity;

public final class EventPerformClickListener implements View.OnClickListener {
    
    final ChoiseEventActivity activity;
    
    public EventPerformClickListener(ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        ChoiseEventActivity.getGroupSpinner(this.activity).performClick();
    }
}
