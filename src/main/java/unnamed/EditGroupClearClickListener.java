/*
 * Empties the group title field, gives it focus and requests the soft keyboard for it.
 */
package unnamed;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.EditGroupActivity;

public final class EditGroupClearClickListener implements View.OnClickListener {

    final EditGroupActivity host;

    public EditGroupClearClickListener(EditGroupActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditGroupActivity.getTitleEdit(host).getText().clear();
        // Focus is set before showSoftInput so that the keyboard is requested for this field.
        EditGroupActivity.getTitleEdit(host).requestFocus();
        ((InputMethodManager) host.getSystemService(Service.INPUT_METHOD_SERVICE)).showSoftInput(EditGroupActivity.getTitleEdit(host), InputMethodManager.SHOW_IMPLICIT);
    }
}
