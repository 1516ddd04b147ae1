/*
 * Orders event records by getNotification with true before false, because it compares the second
 * value against the first; ReminderUtils.filterEnabled relies on this order.
 */
package unnamed;

import java.util.Comparator;

final class EnabledComparator implements Comparator {

    @Override
    public final int compare(final Object object1, final Object object2) {
        final EventRecord o1 = (EventRecord) object1;
        final EventRecord o2 = (EventRecord) object2;
        final Boolean v1 = o1.getNotification();
        final Boolean v2 = o2.getNotification();
        return v2.compareTo(v1);
    }
}
