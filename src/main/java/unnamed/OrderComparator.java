/*
 * Orders event records by ascending getScope, counting a null scope as 0, so negative, zero and
 * unset scopes come before positive ones; filterPending relies on this order.
 */
package unnamed;

import java.util.Comparator;

final class OrderComparator implements Comparator {

    @Override
    public final int compare(final Object object1, final Object object2) {
        final EventRecord o1 = (EventRecord) object1;
        final EventRecord o2 = (EventRecord) object2;
        final Integer scope1 = o1.getScope() == null ? 0 : o1.getScope();
        final Integer scope2 = o2.getScope() == null ? 0 : o2.getScope();
        return scope1.compareTo(scope2);
    }
}
