package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import countdown.events.EditGroupActivity;

public final class EditGroupEditorActionListener implements TextView.OnEditorActionListener {

    final EditGroupActivity host;

    public EditGroupEditorActionListener(EditGroupActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // && binds tighter than ||. The event is read only when the action is neither done nor
        // search and an event came with it, and a match hides the keyboard and consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH
                ||
                event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            EditGroupActivity.hideKeyboard(host);

            handled = true;
        }
        return handled;
    }
}
