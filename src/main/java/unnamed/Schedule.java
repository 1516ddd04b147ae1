package unnamed;

public final class Schedule
        implements
        Cloneable
{
    /**
     * id, eventId and kind are primitives defaulting to 0. The times, color and sound are boxed
     * and stay null until set.
     */
    private int id;
    private int eventId;
    private int kind;
    private Long startTime;
    private Long endTime;
    private Long remindTime;
    private Integer color;
    private Integer sound;

    public final int getId()
    {
        return id;
    }
    public final void setId(final int id)
    {
        this.id = id;
    }

    public final void setColor(final Integer color)
    {
        this.color = color;
    }

    public final void setStartTime(final Long start)
    {
        this.startTime = start;
    }

    public final int getEventId()
    {
        return eventId;
    }

    public final void setEventId(final int eventId)
    {
        this.eventId = eventId;
    }

    public final void setSound(final Integer sound)
    {
        this.sound = sound;
    }

    public final void setEndTime(final Long end)
    {
        this.endTime = end;
    }

    public final Long getStartTime()
    {
        return startTime;
    }

    public final void setKind(final int kind)
    {
        this.kind = kind;
    }

    public final void setRemindTime(final Long remindTime)
    {
        this.remindTime = remindTime;
    }

    /**
     * Delegates to copy, so a clone failure yields null instead of CloneNotSupportedException.
     */
    @Override
    public final Object clone()
    {
        return copy();
    }

    public final int getKind()
    {
        return kind;
    }

    /**
     * Shallow copy; null if cloning fails.
     */
    public final Schedule copy()
    {
        Schedule clonedObject = null;
        try
        {
            // Every field is a primitive or an immutable boxed value, so the shallow copy is fully
            // independent.
            clonedObject = (Schedule) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }

    public final Long getEndTime()
    {
        return endTime;
    }

    public final Long getRemindTime()
    {
        return remindTime;
    }

    public final Integer getColor()
    {
        return color;
    }

    public final Integer getSound()
    {
        return sound;
    }

    @Override
    public final String toString()
    {
        // Prints only id, eventId and kind, e.g. "(id: 3, ev_id: 7, kind: 1)".
        StringBuilder sb = new StringBuilder();
        sb.append("(");

        sb.append("id: ").append(id);

        sb.append(", ");
        sb.append("ev_id: ").append(eventId);

        sb.append(", ");
        sb.append("kind: ").append(kind);

        sb.append(")");
        return sb.toString();
    }
}
