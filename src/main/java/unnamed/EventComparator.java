package unnamed;

import countdown.events.AMain;

import java.util.Comparator;

public final class EventComparator implements Comparator {

    final AMain host;
    private final int tab;

    public EventComparator(AMain host, int tab) {
        this.host = host;
        this.tab = tab;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        EventRecord l = (EventRecord) lhs;
        EventRecord r = (EventRecord) rhs;
        Long ln = l.getNextRun() != null ? l.getNextRun() : 0;
        Long rn = r.getNextRun() != null ? r.getNextRun() : 0;
        // The passed (1) and all (2) tabs sort by next run descending, so the latest comes first
        // and the all tab's now-row falls between the future and the passed events. The future
        // tab (0, and any other value) sorts ascending. A null next run counts as 0.
        switch (tab) {
            case 1:
            case 2: {
                return rn.compareTo(ln);
            }
        }
        return ln.compareTo(rn);
    }
}
