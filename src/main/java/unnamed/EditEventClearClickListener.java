/*
 * Empties the event description field, focuses it and asks the input method to show the soft
 * keyboard for it.
 */
package unnamed;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.EditEventActivity;

public final class EditEventClearClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventClearClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditEventActivity.getDescriptionField(host).getText().clear();
        // Focus is requested before showSoftInput so that the keyboard opens for this field.
        EditEventActivity.getDescriptionField(host).requestFocus();
        ((InputMethodManager) host.getSystemService(Service.INPUT_METHOD_SERVICE)).showSoftInput(EditEventActivity.getDescriptionField(host), InputMethodManager.SHOW_IMPLICIT);
    }
}
