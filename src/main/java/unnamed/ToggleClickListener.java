/*
 * Flips the save-past toggle. The new state is stored as the button's Integer tag, 1 for on and 0
 * for off, and shown by switching its background.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class ToggleClickListener
    implements android.view.View.OnClickListener
{

    public ToggleClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        boolean savePast;
        // The new value is the inverse of what isSavePastOf reports now, so an on state becomes
        // tag 0 with the off drawable.
        if (!AddEventActivity.isSavePastOf(activity))
            savePast = true;
        else
            savePast = false;
        AddEventActivity.getSavePastButton(activity).setTag(Integer.valueOf(savePast ? 1 : 0));
        AddEventActivity.getSavePastButton(activity).setBackgroundResource(savePast ? countdown.calendar.lite.R.drawable.ic_menu_toggle_on : countdown.calendar.lite.R.drawable.ic_menu_toggle_off);
    }

    final AddEventActivity activity;
}
