/*
 * On click, empties the description field, focuses it and asks the input method to show the soft
 * keyboard for it, so the user can retype at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddEventActivity;

public final class ClearTextClickListener
    implements android.view.View.OnClickListener
{

    public ClearTextClickListener(AddEventActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.getDescriptionEdit(activity).getText().clear();
        // Focus comes first because showSoftInput is asked for this same field.
        AddEventActivity.getDescriptionEdit(activity).requestFocus();
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(AddEventActivity.getDescriptionEdit(activity), InputMethodManager.SHOW_IMPLICIT);
    }

    final AddEventActivity activity;
}
