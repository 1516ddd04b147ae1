/*
 * Orders Alarm objects by created time, latest first.
 */
package unnamed;

import countdown.events.EditEventActivity;

import java.util.Comparator;

public final class EventDateComparator
        implements Comparator<Alarm> {
	final EditEventActivity activity;
    
    public EventDateComparator(
            final EditEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int compare(final Alarm object1, final Alarm object2) {
        // The operands are swapped for descending order; e.g. times 5 and 9 sort as 9, then 5.
        return ((Long) object2.getCreatedTime()).compareTo(object1
                .getCreatedTime());
    }
}
