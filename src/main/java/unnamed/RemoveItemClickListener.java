/*
 * Removes a reminder from the static AddEventActivity reminder list, using the index stored in the
 * clicked button's tag, then refreshes the activity's repeat summary.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.events.AddEventActivity;

public final class RemoveItemClickListener
    implements View.OnClickListener
{

    public RemoveItemClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        // The clicked view must be a Button tagged with an Integer index.
        int index = ((Integer)((Button)view).getTag()).intValue();
        AddEventActivity.getReminders().remove(index);
        AddEventActivity.refreshRepeatSummaryOf(activity);
    }

    final AddEventActivity activity;
}
