package unnamed;

import countdown.events.AddGroupActivity;

import java.util.Comparator;

public final class GroupComparator
    implements Comparator
{

    public GroupComparator(AddGroupActivity addgroupactivity)
    {
        activity = addgroupactivity;
    }

    public final int compare(Object obj, Object obj1)
    {
        GroupItem reminder = (GroupItem)obj;
        GroupItem reminder1 = (GroupItem)obj1;
        // Orders by position; if either position is null, the two compare as equal.
        if (reminder.getPosition() != null && reminder1.getPosition() != null)
            return reminder.getPosition().compareTo(reminder1.getPosition());
        else
            return 0;
    }

    final AddGroupActivity activity;
}
