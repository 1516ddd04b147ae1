/*
 * Applies one fixed colour to the event being added when its button is tapped.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class ColorChoiceClickListener
    implements android.view.View.OnClickListener
{

    public ColorChoiceClickListener(AddEventActivity addeventactivity, int colorId)
    {
        activity = addeventactivity;
        // colorId is set once here and becomes the background on every tap of this listener.
        this.colorId = colorId;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        // Stores the chosen background on the shared event, then refreshes the color buttons.
        AddEventActivity.getEvent().setBackground(Integer.valueOf(colorId));
        AddEventActivity.refreshColorButtonsOf(activity);
    }

    private final int colorId;
    final AddEventActivity activity;
}
