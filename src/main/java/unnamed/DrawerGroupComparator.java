package unnamed;

import java.util.Comparator;

public final class DrawerGroupComparator implements Comparator {

    public DrawerGroupComparator(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    public final int compare(Object lhs, Object rhs) {
        GroupItem group = (GroupItem) lhs;
        GroupItem group1 = (GroupItem) rhs;
        // Orders by position (kept in color); if either is null, the two compare as equal.
        if (group.getColor() != null && group1.getColor() != null)
            return group.getColor().compareTo(group1.getColor());
        else
            return 0;
    }

    final DrawerAdapter adapter;
}
