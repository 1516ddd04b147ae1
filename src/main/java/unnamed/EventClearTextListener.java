/*
 * Empties the activity's search field and then gives it focus on each click, so typing resumes in
 * a blank field.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseEventActivity;

public final class EventClearTextListener implements View.OnClickListener {
    
    final ChoiseEventActivity activity;
    
    public EventClearTextListener (ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        ChoiseEventActivity.getSearchField(this.activity).getText().clear();
        ChoiseEventActivity.getSearchField(this.activity).requestFocus();
    }
}
