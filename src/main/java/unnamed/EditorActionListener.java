package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import countdown.events.AddEventActivity;

public final class EditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    public EditorActionListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag;
        // Acts on IME search (3), done (6), or an Enter (66) key-down. Other IME actions come
        // without a key event.
        if (i == 3 || i == 6 || keyevent != null && keyevent.getAction() == 0 && keyevent.getKeyCode() == 66)
        {
            AddEventActivity.hideKeyboardOf(activity);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    final AddEventActivity activity;
}
