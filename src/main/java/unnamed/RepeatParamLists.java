package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RepeatParamLists {

    /**
     * Keeps the original objects rather than copies. A null id or a null list gives null instead
     * of an empty list.
     */
    public static List filterByRepeat(final Integer repeatId, List items) {
        if (items != null && repeatId != null) {
            List filtered = new ArrayList();

            for (Object o : items) {
                RepeatParam item = (RepeatParam) o;
                if (item != null && item.getRepeatId() == repeatId) {
                    filtered.add(item);
                }
            }

            return filtered;
        }

        return null;
    }

    /**
     * Unlike filterByRepeat, this stores what copy() returns for each non-null entry. A null list
     * gives null.
     */
    public static List values(List original) {
        if (original != null) {
            List copy = new ArrayList();
            Iterator iterator = original.iterator();

            while (iterator.hasNext()) {
                RepeatParam item = (RepeatParam) iterator.next();
                if (item != null) {
                    copy.add(item.copy());
                }
            }

            return copy;
        }

        return null;
    }

    /**
     * True only when a single item matches both getKind() and getNum(). Any null argument gives
     * false.
     */
    public static boolean containsPair(final Integer kind, final Integer num, List items) {
        if (kind != null && num != null && items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                RepeatParam item = (RepeatParam) iterator.next();
                if (item != null && item.getKind() == kind.intValue() && item.getNum() == num.intValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first item whose getNum() equals num. Null input gives null.
     */
    public static RepeatParam findByNum(final Integer num, List items) {
        if (items != null && num != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                RepeatParam item = (RepeatParam) iterator.next();
                if (item != null && item.getNum() == num.intValue()) {
                    return item;
                }
            }
        }

        return null;
    }
}
