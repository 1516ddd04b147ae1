package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers over lists of Alarm. ageItems sets each alarm's time relative to a reference
 * moment; containsId and filterById match alarms by getKind.
 */
public final class TimedItems {

    public static List ageItems(final List items, final long referenceTime) {
        if (items != null) {
            for (Object o : items) {
                Alarm alarm = (Alarm)o;
                // Example: a reference time of 5000 and a created time of 2000 set the time to
                // 3000. The same list is returned, changed in place.
                alarm.setTime(referenceTime - alarm.getCreatedTime());
            }
        }
        return items;
    }

    public static boolean containsId(final int id, final List items) {
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Alarm alarm = (Alarm)iterator.next();
                // The id parameter is compared with getKind. Null entries are skipped.
                if (alarm != null && alarm.getKind() == id) {
                    return true;
                }
            }
        }

        return false;
    }

    public static List filterById(final int id, final List items) {
        if (items != null) {
            List filtered = new ArrayList();

            for (Object o : items) {
                Alarm alarm = (Alarm)o;
                if (alarm != null && alarm.getKind() == id) {
                    filtered.add(alarm);
                }
            }

            return filtered;
        }

        // A null list gives null rather than an empty list.
        return null;
    }
}
