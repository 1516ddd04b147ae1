package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class GroupSelectClickListener
    implements View.OnClickListener
{

    public GroupSelectClickListener(AddEventActivity addeventactivity, GroupItem reminder)
    {
        activity = addeventactivity;
        group = reminder;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        int i;
        if (AddEventActivity.getEvent().getGroupId() != null)
            i = AddEventActivity.getEvent().getGroupId().intValue();
        else
            i = 0;
        // Clicking the group that is already selected clears the selection; a missing group id counts
        // as 0.
        if (i == group.getId())
        {
            AddEventActivity.getEvent().setGroupId(null);
            AddEventActivity.updateGroupSelection(activity);
            return;
        } else
        {
            EventRecord eventreminder = AddEventActivity.getEvent();
            Integer integer;
            // An id of 0 or below stores null, which leaves the event with no group.
            if (group.getId() > 0)
                integer = Integer.valueOf(group.getId());
            else
                integer = null;
            eventreminder.setGroupId(integer);
            AddEventActivity.updateGroupSelection(activity);
            return;
        }
    }

    final AddEventActivity activity;
    private final GroupItem group;
}
