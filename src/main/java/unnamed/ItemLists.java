package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemLists {

    /**
     * Stores what copy() returns for each non-null GroupItem and drops null entries. A null list
     * gives null, not an empty list.
     */
    public static List values(List original) {
        if (original != null) {
            List copy = new ArrayList();

            for (Object o : original) {
                GroupItem item = (GroupItem) o;
                if (item != null) {
                    copy.add(item.copy());
                }
            }
            return copy;
        }
        return null;
    }

    /**
     * Returns the first GroupItem whose id matches. A null id or a null list gives null.
     */
    public static GroupItem findById(final Integer id, List groups) {
        if (id != null && groups != null) {
            for (Object next : groups) {
                GroupItem group = (GroupItem) next;
                if (group != null && group.getId() == id) {
                    return group;
                }
            }
        }
        return null;
    }
}
