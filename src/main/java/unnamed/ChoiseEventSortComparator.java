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
        GroupItem lhsGroup = (GroupItem) lhs;
        GroupItem rhsGroup = (GroupItem) rhs;
        int rhsColor = rhsGroup != null && rhsGroup.getPosition() != null ? rhsGroup.getPosition() : 0;
        int lhsColor = lhsGroup != null && lhsGroup.getPosition() != null ? lhsGroup.getPosition() : 0;
        // Ascending by position, because lhsColor comes from lhs. A null item or a null position sorts as
        // 0.
        return ((Integer) lhsColor).compareTo(rhsColor);
    }
}
