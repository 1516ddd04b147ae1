/*
 * Editor action handler for the event editing screen that hides the keyboard when the user presses
 * search, done or Enter in a text field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import countdown.events.EditEventActivity;

public final class EditEventEditorActionListener
        implements TextView.OnEditorActionListener {
	final EditEventActivity activity;
    
    public EditEventEditorActionListener(
            final EditEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {

        // Hardware Enter matches only on key down, and event may be null for keyboard actions;
        // true consumes the action, false leaves it to default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                || (actionId == EditorInfo.IME_ACTION_DONE)
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            EditEventActivity.closeKeyboard(this.activity);
            return true;
        }
        return false;
    }
}
