/*
 * Calls the activity's refreshNewGroupTitle after each change to the watched text, keeping the new
 * group's title in step with typing. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import countdown.events.AddGroupActivity;

public final class GroupNameWatcher implements TextWatcher {
    
    final AddGroupActivity activity;
    
    public GroupNameWatcher(AddGroupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        AddGroupActivity.refreshNewGroupTitle(this.activity);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
