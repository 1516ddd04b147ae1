/*
 * On the group screen, an IME search, done or Enter key-down hides the keyboard through
 * AddGroupActivity.hideKeyboard and returns true. Any other action returns false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import countdown.events.AddGroupActivity;

public final class GroupEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    public GroupEditorActionListener(AddGroupActivity addgroupactivity)
    {
        activity = addgroupactivity;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean handled = false;
        // IME actions such as next can arrive with a null key event, so the Enter test checks for
        // null first.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            AddGroupActivity.hideKeyboard(activity);
            handled = true;
        }
        return handled;
    }

    final AddGroupActivity activity;
}
