package unnamed;

import countdown.events.EditGroupActivity;

import java.util.Comparator;

public final class EditGroupSortComparator implements Comparator {

    final EditGroupActivity host;

    public EditGroupSortComparator(EditGroupActivity host) {
        this.host = host;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        GroupItem g1 = (GroupItem) lhs;
        GroupItem g2 = (GroupItem) rhs;
        int result = 0;
        // Ascending by position. If either position is null the pair compares equal, and a stable sort
        // keeps their order.
        if (g1.getPosition() != null && g2.getPosition() != null) {
            result = g1.getPosition().compareTo(g2.getPosition());
        }
        return result;
    }
}
