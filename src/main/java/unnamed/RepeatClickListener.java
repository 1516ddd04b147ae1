/*
 * Opens ChoiseRepeatActivity after loading its static fields with the current repeat rule and
 * repeat days, plus values built from them as defaults.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AddEventActivity;
import countdown.events.ChoiseRepeatActivity;

public final class RepeatClickListener
    implements android.view.View.OnClickListener
{

    public RepeatClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        Intent intent = new Intent(activity, ChoiseRepeatActivity.class);
        // The chooser receives the live rule and days themselves, and the defaults come from copy
        // and RepeatParamLists.values; getRepeatRule must be non-null here.
        ChoiseRepeatActivity.repeatPeriod = AddEventActivity.getRepeatRule();
        ChoiseRepeatActivity.defaultPeriod = AddEventActivity.getRepeatRule().copy();
        ChoiseRepeatActivity.selectedDays = AddEventActivity.getRepeatDays();
        ChoiseRepeatActivity.defaultDays = RepeatParamLists.values(AddEventActivity.getRepeatDays());
        activity.startActivity(intent);
    }

    final AddEventActivity activity;
}
