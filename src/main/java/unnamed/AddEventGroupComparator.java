/*
 * Compares two GroupItem objects by their position for sorting; both arguments are cast to
 * GroupItem, so passing any other type throws ClassCastException.
 */
package unnamed;

import countdown.events.AddEventActivity;

import java.util.Comparator;

public final class AddEventGroupComparator
    implements Comparator
{

    public AddEventGroupComparator(AddEventActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Example: positions 2 and 5 give a negative result, so position 2 sorts first.
     */
    public final int compare(Object lhs, Object rhs)
    {
        GroupItem group = (GroupItem)lhs;
        GroupItem group1 = (GroupItem)rhs;
        // Orders by position; if either position is null, the two compare as equal.
        if (group.getPosition() != null && group1.getPosition() != null)
            return group.getPosition().compareTo(group1.getPosition());
        else
            return 0;
    }

    final AddEventActivity activity;
}
