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
        // Orders by color; if either color is null, the two compare as equal.
        if (reminder.getColor() != null && reminder1.getColor() != null)
            return reminder.getColor().compareTo(reminder1.getColor());
        else
            return 0;
    }

    final AddGroupActivity activity;
}
