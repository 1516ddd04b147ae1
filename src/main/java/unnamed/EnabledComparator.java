package unnamed;

import java.util.Comparator;

/**
 * The comparison is reversed so that reminders with notifications enabled sort first.
 */
final class EnabledComparator implements Comparator {

    @Override
    public final int compare(final Object object1, final Object object2) {
        final EventReminder o1 = (EventReminder) object1;
        final EventReminder o2 = (EventReminder) object2;
        final Boolean v1 = o1.getNotification();
        final Boolean v2 = o2.getNotification();
        return v2.compareTo(v1);
    }
}
