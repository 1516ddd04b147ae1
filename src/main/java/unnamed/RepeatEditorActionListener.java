/*
 * Treats the search or done IME actions, or an Enter key press-down event, as the end of input:
 * the keyboard is hidden and the action is reported as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import countdown.events.ChoiseRepeatActivity;

public final class RepeatEditorActionListener implements TextView.OnEditorActionListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatEditorActionListener (ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // The event is null for plain IME actions, so it is checked before its key code is read.
        // Other actions and key-up events return false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_ACTION_DONE
            || (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                ChoiseRepeatActivity.hideKeyboard(this.activity);
                result = true;
            }

        return result;
    }
}
