/*
 * Holds one schedule entry tied to an event id: a kind, an optional interval, start and stop
 * times, and counts of years and months. The accessors do no checks, so every value, including
 * null for the boxed fields, is kept exactly as given. clone and copy return a field-for-field
 * copy made by Object.clone. toString prints only id, event id and kind.
 */
package unnamed;

public final class Schedule
        implements
        Cloneable
{
    /**
     * id, eventId and kind are primitives defaulting to 0. The times, years and months are boxed
     * and stay null until set.
     */
    private int id;
    private int eventId;
    private int kind;
    /**
     * interval, startFrom and stopIn are Long, so null can mean not set. Callers must check for
     * null before unboxing.
     */
    private Long interval;
    private Long startFrom;
    private Long stopIn;
    private Integer years;
    private Integer months;

    public final int getId()
    {
        return id;
    }
    public final void setId(final int id)
    {
        this.id = id;
    }

    public final void setYears(final Integer years)
    {
        this.years = years;
    }

    public final void setInterval(final Long interval)
    {
        this.interval = interval;
    }

    public final int getEventId()
    {
        return eventId;
    }

    public final void setEventId(final int eventId)
    {
        this.eventId = eventId;
    }

    public final void setMonths(final Integer months)
    {
        this.months = months;
    }

    public final void setStartFrom(final Long startFrom)
    {
        this.startFrom = startFrom;
    }

    public final Long getInterval()
    {
        return interval;
    }

    public final void setKind(final int kind)
    {
        this.kind = kind;
    }

    public final void setStopIn(final Long stopIn)
    {
        this.stopIn = stopIn;
    }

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
            // Every reference field is an immutable Long or Integer, so the copy and the original
            // share nothing that can change.
            clonedObject = (Schedule) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }

    public final Long getStartFrom()
    {
        return startFrom;
    }

    public final Long getStopIn()
    {
        return stopIn;
    }

    public final Integer getYears()
    {
        return years;
    }

    public final Integer getMonths()
    {
        return months;
    }

    @Override
    public final String toString()
    {
        // With id 3, event id 7 and kind 2 this yields (id: 3, ev_id: 7, kind: 2). The times,
        // years and months are never shown.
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
