/*
 * Orders alarms by ascending getTime, earliest first. scheduleAlarms sorts with it so its scan can
 * stop early.
 */
package unnamed;

import java.util.Comparator;

public final class TimeComparator implements Comparator {

    @Override
    public final int compare(final Object object1, final Object object2) {
        final Alarm o1 = (Alarm) object1;
        final Alarm o2 = (Alarm) object2;
        final Long time1 = o1.getTime();
        final Long time2 = o2.getTime();
        return time1.compareTo(time2);
    }
}
