/*
 * On click, hides the keyboard, clears the static state that AddEventActivity keeps, and finishes
 * the activity, leaving the form without saving anything.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class CancelEventClickListener
    implements android.view.View.OnClickListener
{

    public CancelEventClickListener(AddEventActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        AddEventActivity.clearStaticState();
        activity.finish();
    }

    final AddEventActivity activity;
}
