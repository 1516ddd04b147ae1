/*
 * Handles a click on the add-group screen by resetting the title field for new input. The input
 * method service is fetched from the activity at click time rather than held.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddGroupActivity;

/**
 * Clears the group name field, focuses it, and requests the soft keyboard with SHOW_IMPLICIT.
 */
public final class GroupNameFocusListener implements View.OnClickListener {
    
    final AddGroupActivity activity;
    
    public GroupNameFocusListener(AddGroupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Clearing comes before requestFocus and showSoftInput, so the keyboard opens on an empty
        // field.
        AddGroupActivity.getTitleEdit(this.activity).getText().clear();
        AddGroupActivity.getTitleEdit(this.activity).requestFocus();
        ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(AddGroupActivity.getTitleEdit(this.activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
