package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddEventActivity;

public final class AddEventTitleClearClickListener
    implements android.view.View.OnClickListener
{

    public AddEventTitleClearClickListener(AddEventActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Clears the title, then moves focus and the keyboard to it so the user can type
        // again at once.
        AddEventActivity.getTitleEdit(activity).getText().clear();
        AddEventActivity.getTitleEdit(activity).requestFocus();
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(AddEventActivity.getTitleEdit(activity), InputMethodManager.SHOW_IMPLICIT);
    }

    final AddEventActivity activity;
}
