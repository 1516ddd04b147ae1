/*
 * Holds one alarm record: an id, an int kind, a time and a creation time, all primitives that
 * start at 0 and change only through their setters. clone hands off to the private copy, which
 * uses Object.clone, so the result is a field-for-field copy, or null if cloning throws. toString
 * prints the id and adds the time only when it is set.
 */
package unnamed;

import java.util.Date;

/**
 * Data model for the alarm records.
 */
public final class Alarm
        implements
        Cloneable
{
    private int id;
    private int kind;
    private long time;
    private long createdTime;

    /**
     * Shallow copy; null if cloning fails.
     */
    private Alarm copy()
    {
        Alarm clonedObject = null;
        try
        {
            clonedObject = (Alarm) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final void setCreatedTime(final long createdTime)
    {
        this.createdTime = createdTime;
    }

    public final int getKind()
    {
        return kind;
    }

    public final void setKind(int kind)
    {
        this.kind = kind;
    }

    public final void setTime(final long time)
    {
        this.time = time;
    }

    public final long getCreatedTime()
    {
        return createdTime;
    }

    @Override
    public final Object clone()
    {
        return this.copy();
    }

    public final long getTime()
    {
        return time;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(id);

        // A time of 0 or less counts as unset and is left out, so id 5 with time 0 prints as (5).
        if (time > 0)
        {
            sb.append(", time: ").append(new Date(time));
        }
        sb.append(")");
        return sb.toString();
    }
}
