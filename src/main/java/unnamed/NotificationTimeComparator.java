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

    public final int compare(Object obj, Object obj1)
    {
        Alarm eventalarm = (Alarm)obj;
        // The arguments are compared in reverse order, so notifications sort by created time,
        // newest first.
        return Long.valueOf(((Alarm)obj1).getCreatedTime()).compareTo(eventalarm.getCreatedTime());
    }

    final AddEventActivity activity;
}
