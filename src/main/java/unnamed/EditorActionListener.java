/*
 * Keyboard action handler for the event form's text fields. On search, done or Enter, it hides the
 * keyboard and reports the action as handled. Otherwise it returns false, so the field's default
 * handling runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import countdown.events.AddEventActivity;

public final class EditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    public EditorActionListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean handled;
        // Acts on IME search, done, or an Enter key-down. Other IME actions come
        // without a key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            AddEventActivity.hideKeyboardOf(activity);
            // Returning true tells the TextView the action is consumed.
            handled = true;
        } else
        {
            handled = false;
        }
        return handled;
    }

    final AddEventActivity activity;
}
