package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class RepeatChoiceClickListener
    implements android.view.View.OnClickListener
{

    public RepeatChoiceClickListener(AddEventActivity addeventactivity, int i)
    {
        activity = addeventactivity;
        choice = i;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        // Stores the chosen background on the shared event, then refreshes the color buttons.
        AddEventActivity.getEvent().setBackground(Integer.valueOf(choice));
        AddEventActivity.refreshColorButtonsOf(activity);
    }

    private final int choice;
    final AddEventActivity activity;
}
