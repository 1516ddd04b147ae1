package unnamed;

import java.util.Comparator;

/**
 * Orders alarms by ascending trigger time.
 */
final class TimeComparator implements Comparator {

    @Override
    public final int compare(final Object object1, final Object object2) {
        final EventAlarm o1 = (EventAlarm) object1;
        final EventAlarm o2 = (EventAlarm) object2;
        final Long time1 = o1.getTime();
        final Long time2 = o2.getTime();
        return time1.compareTo(time2);
    }
}
