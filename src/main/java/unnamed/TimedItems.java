package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TimedItems {

    /**
     * Changes the given items in place and returns the same list. For example, referenceTime 10000
     * and created time 4000 set time to 6000.
     */
    public static List ageItems(final List items, final long referenceTime) {
        if (items != null) {
            for (Object o : items) {
                Alarm ea = (Alarm)o;
                ea.setTime(referenceTime - ea.getCreatedTime());
            }
        }
        return items;
    }

    /**
     * Matches on getKind(), not on an id field, and skips null entries.
     */
    public static boolean containsId(final int id, final List items) {
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Alarm ea = (Alarm)iterator.next();
                if (ea != null && ea.getKind() == id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the matching items themselves, not copies. A null list gives null.
     */
    public static List filterById(final int id, final List items) {
        if (items != null) {
            List filtered = new ArrayList();

            for (Object o : items) {
                Alarm ea = (Alarm)o;
                if (ea != null && ea.getKind() == id) {
                    filtered.add(ea);
                }
            }

            return filtered;
        }

        return null;
    }
}
