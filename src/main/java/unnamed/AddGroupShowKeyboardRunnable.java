package unnamed;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddGroupActivity;

final class AddGroupShowKeyboardRunnable implements Runnable {

    final AddGroupFocusRunnable host;

    AddGroupShowKeyboardRunnable(AddGroupFocusRunnable host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Focuses the title and shows the keyboard only if the field exists and is still empty, so
        // text entered during the delay is left alone.
        if (AddGroupActivity.getTitleEdit(host.host) != null && (AddGroupActivity.getTitleEdit(host.host).getText() == null || AddGroupActivity.getTitleEdit(host.host).getText().length() <= 0)) {
            AddGroupActivity.getTitleEdit(host.host).requestFocus();
            ((InputMethodManager)host.host.getSystemService(Service.INPUT_METHOD_SERVICE)).showSoftInput(AddGroupActivity.getTitleEdit(host.host), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
