/*
 * Makes the activity's search field focusable, also in touch mode, whenever the bound view is
 * touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.ChoiseEventActivity;

public final class EventFocusTouchListener implements View.OnTouchListener {
    
    final ChoiseEventActivity activity;
    
    public EventFocusTouchListener (ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch (View view, MotionEvent event) {
        ChoiseEventActivity.getSearchField(this.activity).setFocusable(true);
        ChoiseEventActivity.getSearchField(this.activity).setFocusableInTouchMode(true);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after this.
        return false;
    }
}
