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

    public final int compare(Object lhs, Object rhs)
    {
        GroupItem group = (GroupItem)lhs;
        GroupItem group1 = (GroupItem)rhs;
        // Orders by color; if either color is null, the two compare as equal.
        if (group.getColor() != null && group1.getColor() != null)
            return group.getColor().compareTo(group1.getColor());
        else
            return 0;
    }

    final AddEventActivity activity;
}
