/*
 * Closes the owning activity with finish on click; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseEventActivity;

public final class EventCloseListener implements View.OnClickListener {
    
    final ChoiseEventActivity activity;
    
    public EventCloseListener (ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View ignore) {
        this.activity.finish();
        return;
    }
}
