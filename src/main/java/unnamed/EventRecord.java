package unnamed;

import java.util.Date;

/**
 * Data model for the event records - model layer.
 */
public final class EventRecord
        implements
        Cloneable
{

    /**
     * Reference fields stay null until set. The primitives time, notification and enabled default
     * to 0 and false.
     */
    private Integer id;
    private Integer eventId;
    private String title;
    private String description;
    private Long nextRun;
    private Long lastRun;
    private Integer kind;
    private Integer count;
    private boolean notification;
    private Integer scope;
    /**
     * Epoch milliseconds, as toString shows by passing it to new Date(long).
     */
    private long time;
    private boolean enabled;
    private Integer offset;
    private Integer notifyBefore;

    private Integer eventKind;


    public EventRecord()
    {
    }

    /**
     * Sets only title, description, next run, last run and kind. All other fields keep their null
     * or zero defaults.
     */
    public EventRecord(final String text,
            final String remind,
            final Long date1,
            final Long date2,
            final Integer optKind
            )
    {
        title = text;
        description = remind;
        nextRun = date1;
        lastRun = date2;
        kind = optKind;
    }

    public final Integer getEventId()
    {
        return eventId;
    }

    public final void setTime(long tm)
    {
        this.time = tm;
    }

    public final void setEventId(Integer eventId)
    {
        this.eventId = eventId;
    }

    public final void setNextRun(final Long nextRun)
    {
        this.nextRun = nextRun;
    }

    public final void setTitle(final String title)
    {
        this.title = title;
    }

    public final void setNotification(boolean notification)
    {
        this.notification = notification;
    }

    public final Integer getNotifyBefore()
    {
        return this.notifyBefore;
    }

    public final void setNotifyBefore(Integer notifyBefore)
    {
        this.notifyBefore = notifyBefore;
    }

    public final void setLastRun(final Long lastRun)
    {
        this.lastRun = lastRun;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final Integer getEventKind()
    {
        return eventKind;
    }

    public final void setEventKind(Integer eventKind)
    {
        this.eventKind = eventKind;
    }

    /**
     * Delegates to copy, so a clone failure returns null instead of throwing
     * CloneNotSupportedException.
     */
    @Override
    public final Object clone()
    {
        return copy();
    }

    public final Integer getOffset()
    {
        return offset;
    }

    public final void setOffset(Integer offset)
    {
        this.offset = offset;
    }

    public final Integer getId()
    {
        return id;
    }

    public final void setId(final Integer id)
    {
        this.id = id;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setKind(final Integer kind)
    {
        this.kind = kind;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setCount(final Integer count)
    {
        this.count = count;
    }

    public final Long getNextRun()
    {
        return this.nextRun;
    }

    public final void setScope(Integer scope)
    {
        this.scope = scope;
    }

    public final Long getLastRun()
    {
        return this.lastRun;
    }

    public final Integer getKind()
    {
        return kind;
    }

    public final Integer getCount()
    {
        return count;
    }

    public final boolean getNotification()
    {
        return this.notification;
    }

    public final boolean getEnabled()
    {
        return this.enabled;
    }

    public final long getTime()
    {
        return this.time;
    }

    public final Integer getScope()
    {
        return scope;
    }

    /**
     * Shallow copy; null if cloning fails.
     */
    public final EventRecord copy()
    {
        EventRecord clonedObject = null;
        try
        {
            // Cloneable is implemented, so Object.clone succeeds. The copy shares field
            // references, but all are Strings or boxed numbers, which are immutable, so neither
            // object can change the other.
            clonedObject = (EventRecord) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append("id: ").append(id);

        sb.append(", ");
        // An unset time of 0 prints as the epoch start, not as empty.
        sb.append("time: ").append(new Date(time));

        sb.append(", ");
        // nextRun is nullable, so it is wrapped in a Date only when present.
        sb.append("nextrun: ").append(nextRun != null ? new Date(nextRun) : null);

        sb.append(", ");
        sb.append("scope: ").append(scope);

        sb.append(", ");
        sb.append("title: ").append(title);

        sb.append(", ");
        sb.append("notification: ").append(notification);

        sb.append(", ");
        sb.append("scope: ").append(scope);

        sb.append(")");
        return sb.toString();
    }
}
