/*
 * Sorts alarms by created time in descending order. The arguments are compared in reverse, so an
 * alarm created at 5000 comes before one at 3000.
 */
package unnamed;

import countdown.events.AddEventActivity;

import java.util.Comparator;

public final class NotificationTimeComparator
    implements Comparator
{

    public NotificationTimeComparator(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final int compare(Object object1, Object object2)
    {
        Alarm alarm1 = (Alarm)object1;
        return Long.valueOf(((Alarm)object2).getCreatedTime()).compareTo(alarm1.getCreatedTime());
    }

    final AddEventActivity activity;
}
