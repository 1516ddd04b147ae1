package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import countdown.events.AddGroupActivity;

public final class GroupEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    public GroupEditorActionListener(AddGroupActivity addgroupactivity)
    {
        activity = addgroupactivity;
    }

    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // Same rule as the event editor: search, done or an Enter key-down hides the keyboard and
        // consumes the action.
        if (i == 3 || i == 6 || keyevent != null && keyevent.getAction() == 0 && keyevent.getKeyCode() == 66)
        {
            AddGroupActivity.hideKeyboard(activity);
            flag = true;
        }
        return flag;
    }

    final AddGroupActivity activity;
}
