package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class ColorChoiceClickListener
    implements android.view.View.OnClickListener
{

    public ColorChoiceClickListener(AddEventActivity addeventactivity, int i)
    {
        activity = addeventactivity;
        choice = i;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        // Stores the chosen kind on the shared event, then refreshes the color buttons.
        AddEventActivity.getEvent().setKind(Integer.valueOf(choice));
        AddEventActivity.refreshColorButtonsOf(activity);
    }

    private final int choice;
    final AddEventActivity activity;
}
