package unnamed;

import countdown.events.ChoiseEventActivity;

import java.util.Comparator;

public final class ChoiseEventSortComparator implements Comparator {

    final ChoiseEventActivity host;

    public ChoiseEventSortComparator(ChoiseEventActivity host) {
        this.host = host;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        GroupItem g2 = (GroupItem) lhs;
        GroupItem g1 = (GroupItem) rhs;
        int i1 = g1 != null && g1.getPosition() != null ? g1.getPosition() : 0;
        int i2 = g2 != null && g2.getPosition() != null ? g2.getPosition() : 0;
        // Ascending by position, because i2 comes from lhs. A null item or a null position sorts as 0.
        return ((Integer) i2).compareTo(i1);
    }
}
