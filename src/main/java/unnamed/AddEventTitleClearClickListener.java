package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddEventActivity;

public final class AddEventTitleClearClickListener
    implements android.view.View.OnClickListener
{

    public AddEventTitleClearClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        // Clears the title, then moves focus and the keyboard to it so the user can type
        // again at once.
        AddEventActivity.getTitleEdit(activity).getText().clear();
        AddEventActivity.getTitleEdit(activity).requestFocus();
        ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(AddEventActivity.getTitleEdit(activity), 1);
    }

    final AddEventActivity activity;
}
