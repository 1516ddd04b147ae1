/*
 * Reloads the activity's events by search after every edit of the watched text, so the list
 * follows what is typed. The before and during callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import countdown.events.ChoiseEventActivity;

public final class EventTitleWatcher implements TextWatcher {
    
    final ChoiseEventActivity activity;
    
    public EventTitleWatcher(ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        ChoiseEventActivity.reloadBySearch(this.activity);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
