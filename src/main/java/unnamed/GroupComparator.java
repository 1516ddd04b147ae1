/*
 * Orders GroupItem objects by their position when the group editor sorts groups.
 */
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

    public final int compare(Object lhs, Object rhs)
    {
        // The casts are unchecked, so every element compared must be a GroupItem.
        GroupItem group1 = (GroupItem)lhs;
        GroupItem group2 = (GroupItem)rhs;
        // Orders by position; if either position is null, the two compare as equal.
        if (group1.getPosition() != null && group2.getPosition() != null)
            return group1.getPosition().compareTo(group2.getPosition());
        else
            return 0;
    }

    final AddGroupActivity activity;
}
