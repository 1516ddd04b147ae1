package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemLists {

    /**
     * Stores what copy() returns for each non-null Reminder and drops null entries. A null list
     * gives null, not an empty list.
     */
    public static List values(List original) {
        if (original != null) {
            List copy = new ArrayList();

            for (Object o : original) {
                Reminder item = (Reminder) o;
                if (item != null) {
                    copy.add(item.copy());
                }
            }
            return copy;
        }
        return null;
    }

    /**
     * Returns the first Reminder whose id matches. A null id or a null list gives null.
     */
    public static Reminder findById(final Integer id, List alarms) {
        if (id != null && alarms != null) {
            for (Object next : alarms) {
                Reminder alarm = (Reminder) next;
                if (alarm != null && alarm.getId() == id) {
                    return alarm;
                }
            }
        }
        return null;
    }
}
