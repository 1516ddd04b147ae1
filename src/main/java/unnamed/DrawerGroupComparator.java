package unnamed;

import java.util.Comparator;

public final class DrawerGroupComparator implements Comparator {

    public DrawerGroupComparator(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    public final int compare(Object lhs, Object rhs) {
        GroupItem group = (GroupItem) lhs;
        GroupItem group1 = (GroupItem) rhs;
        // Orders by position; if either is null, the two compare as equal.
        if (group.getPosition() != null && group1.getPosition() != null)
            return group.getPosition().compareTo(group1.getPosition());
        else
            return 0;
    }

    final DrawerAdapter adapter;
}
