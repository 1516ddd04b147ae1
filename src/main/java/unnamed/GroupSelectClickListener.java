/*
 * Sets or clears the edited event's group when a group view is clicked, then has the activity
 * redraw the group selection.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class GroupSelectClickListener
    implements View.OnClickListener
{

    public GroupSelectClickListener(AddEventActivity addeventactivity, GroupItem groupItem)
    {
        activity = addeventactivity;
        group = groupItem;
    }

    public final void onClick(View view)
    {
        // getEvent must be non-null here, as it is dereferenced without a check.
        AddEventActivity.hideKeyboardOf(activity);
        int selectedId;
        if (AddEventActivity.getEvent().getGroupId() != null)
            selectedId = AddEventActivity.getEvent().getGroupId().intValue();
        else
            selectedId = 0;
        // Clicking the group that is already selected clears the selection; a missing group id counts
        // as 0.
        if (selectedId == group.getId())
        {
            AddEventActivity.getEvent().setGroupId(null);
            AddEventActivity.updateGroupSelection(activity);
            return;
        } else
        {
            EventRecord event = AddEventActivity.getEvent();
            Integer groupId;
            // Ids of 0 or below store null, so such a group means no group; id 0 clears the group
            // and id 5 stores 5.
            if (group.getId() > 0)
                groupId = Integer.valueOf(group.getId());
            else
                groupId = null;
            event.setGroupId(groupId);
            // The selection is redrawn in both branches, so the views always match the stored
            // group id.
            AddEventActivity.updateGroupSelection(activity);
            return;
        }
    }

    final AddEventActivity activity;
    private final GroupItem group;
}
