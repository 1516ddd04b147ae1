package unnamed;

import java.util.Comparator;

public final class DrawerGroupComparator implements Comparator {

    public DrawerGroupComparator(DrawerAdapter draweradapter) {
        adapter = draweradapter;
    }

    public final int compare(Object obj, Object obj1) {
        GroupItem group = (GroupItem) obj;
        GroupItem group1 = (GroupItem) obj1;
        // Orders by position (kept in color); if either is null, the two compare as equal.
        if (group.getColor() != null && group1.getColor() != null)
            return group.getColor().compareTo(group1.getColor());
        else
            return 0;
    }

    final DrawerAdapter adapter;
}
