/*
 * Orders EventRecord items by next run time, with the direction chosen by the activity's current
 * condition.
 */
package unnamed;

import countdown.events.ChoiseEventActivity;

import java.util.Comparator;

public final class ChoiseEventDateComparator implements Comparator {

    final ChoiseEventActivity host;

    public ChoiseEventDateComparator(ChoiseEventActivity host) {
        this.host = host;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        EventRecord l = (EventRecord) lhs;
        EventRecord r = (EventRecord) rhs;
        // A null next run counts as 0.
        Long ln = l.getNextRun() != null ? l.getNextRun() : 0;
        Long rn = r.getNextRun() != null ? r.getNextRun() : 0;
        // Conditions 0 and 2 sort descending, and any other condition sorts ascending. For
        // example, next runs of 5 and 9 put 9 first under condition 0.
        switch (ChoiseEventActivity.getCondition(host)) {
            case 0:
            case 2: {
                return rn.compareTo(ln);
            }
        }
        return ln.compareTo(rn);
    }
}
