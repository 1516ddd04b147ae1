/*
 * This is the delayed second step of AddGroupFocusRunnable. It reaches the activity through the
 * parent's host, then focuses the title field and asks the input method for the soft keyboard.
 */
package unnamed;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddGroupActivity;

final class AddGroupShowKeyboardRunnable implements Runnable {

    final AddGroupFocusRunnable parent;

    AddGroupShowKeyboardRunnable(AddGroupFocusRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Nothing happens when the field is missing or already holds text. A null Editable counts
        // as empty.
        if (AddGroupActivity.getTitleEdit(parent.host) != null && (AddGroupActivity.getTitleEdit(parent.host).getText() == null || AddGroupActivity.getTitleEdit(parent.host).getText().length() <= 0)) {
            AddGroupActivity.getTitleEdit(parent.host).requestFocus();
            ((InputMethodManager)parent.host.getSystemService(Service.INPUT_METHOD_SERVICE)).showSoftInput(AddGroupActivity.getTitleEdit(parent.host), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
