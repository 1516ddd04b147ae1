package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import countdown.events.ChoiseEventActivity;

/**
 * Re-applies the search after every edit of the search text; the before-change and on-change
 * callbacks are empty.
 */
public final class EventTitleWatcher implements TextWatcher {
    
    final ChoiseEventActivity activity;
    
    public EventTitleWatcher(ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(Editable ignore) {
        ChoiseEventActivity.reloadBySearch(this.activity);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence argument0, int argument1, int argument2, int argument3) {}
    
    @Override
    public final void onTextChanged(CharSequence argument0, int argument1, int argument2, int argument3) {}
}
