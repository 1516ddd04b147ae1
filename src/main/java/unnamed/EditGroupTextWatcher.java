/*
 * This text watcher on the group title acts only in afterTextChanged, where it calls the
 * activity's applyTitle. The other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import countdown.events.EditGroupActivity;

public final class EditGroupTextWatcher implements TextWatcher {

    final EditGroupActivity host;

    public EditGroupTextWatcher(EditGroupActivity host) {
        this.host = host;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs after every edit, including a clear, and the text is already updated when it
        // does.
        EditGroupActivity.applyTitle(host);
    }
}
