/*
 * On click, calls AddEventActivity.refreshRepeatSummaryOf for its activity; no event data is
 * changed here.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class ReloadClickListener
    implements android.view.View.OnClickListener
{

    public ReloadClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.refreshRepeatSummaryOf(activity);
    }

    final AddEventActivity activity;
}
