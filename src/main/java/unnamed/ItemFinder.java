/*
 * Returns the first Schedule in the list whose event id equals the given id, skipping null
 * entries. A null id or a null list gives null.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ItemFinder {

    public static Schedule findById(final Integer eventId, List items) {
        if (items != null && eventId != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Schedule item = (Schedule)iterator.next();
                if (item != null && item.getEventId() == eventId.intValue()) {
                    return item;
                }
            }
        }
        return null;
    }
}
