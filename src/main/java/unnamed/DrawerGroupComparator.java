package unnamed;

import java.util.Comparator;

public final class DrawerGroupComparator implements Comparator {

    public DrawerGroupComparator(DrawerAdapter draweradapter) {
        adapter = draweradapter;
    }

    public final int compare(Object obj, Object obj1) {
        GroupItem group = (GroupItem) obj;
        GroupItem group1 = (GroupItem) obj1;
        // Orders by position; if either is null, the two compare as equal.
        if (group.getPosition() != null && group1.getPosition() != null)
            return group.getPosition().compareTo(group1.getPosition());
        else
            return 0;
    }

    final DrawerAdapter adapter;
}
