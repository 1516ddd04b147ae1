package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AddEventActivity;
import countdown.events.EditGroupActivity;

public final class GroupLongClickListener
    implements View.OnLongClickListener
{

    public GroupLongClickListener(AddEventActivity addeventactivity, GroupItem groupItem)
    {
        activity = addeventactivity;
        group = groupItem;
    }

    public final boolean onLongClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        // Opens the group editor only for a non-null group with a nonzero id, and only while
        // FormatSettings.groupList is set.
        if (group != null && FormatSettings.groupList != null && group.getId() != 0)
        {
            Intent intent = new Intent(activity, EditGroupActivity.class);
            intent.putExtra("id", group.getId());
            activity.startActivity(intent);
        }
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    final AddEventActivity activity;
    private final GroupItem group;
}
