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
    public final int compare(Object b, Object c) {
        b = (String)b;
        c = (String)c;
        if(dates.get(b) != null) {
          if(dates.get(c) == null) return -1;
            if(((Calendar)dates.get(b)).after(dates.get(c))) return -1;
            if(((Calendar)dates.get(c)).after(dates.get(b))) return 1;
        } else if(dates.get(c) != null) return 1;
        return ((String)b).compareTo((String)c);
    }

}
