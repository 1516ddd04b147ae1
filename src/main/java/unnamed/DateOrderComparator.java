package unnamed;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;

/**
 * Orders string keys by their Calendar in dates, later dates first. Keys with a date sort before
 * keys without one; keys with the same date, or none, sort by name.
 */
public final class DateOrderComparator implements Comparator {

    Map dates;

    public DateOrderComparator(final Map dates) {
        this.dates = dates;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        if(dates.get(lhs) != null) {
          if(dates.get(rhs) == null) return -1;
            if(((Calendar)dates.get(lhs)).after(dates.get(rhs))) return -1;
            if(((Calendar)dates.get(rhs)).after(dates.get(lhs))) return 1;
        } else if(dates.get(rhs) != null) return 1;
        return ((String)lhs).compareTo((String)rhs);
    }

}
