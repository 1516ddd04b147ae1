/*
 * Holds one countdown event: its text, its next and last run times, its background, group and
 * scope, its repeat settings and two flags. Most fields are boxed, so null can mean not set, and
 * callers must check for null before unboxing. clone and copy both return a field-for-field copy
 * made by Object.clone. toString gives a short line for debugging.
 */
package unnamed;

import java.util.Date;

/**
 * Data model for the event records.
 */
public final class EventRecord
        implements
        Cloneable
{

    /**
     * Reference fields stay null until set. The primitives time, notification and savePast default
     * to 0 and false.
     */
    private Integer id;
    /**
     * The repeat year, month, day and hour are independent values with no range checks. Their
     * setters accept null or any number.
     */
    private Integer repeatYear;
    private String title;
    private String description;
    /**
     * toString wraps nextRun in java.util.Date, so run times are read as epoch milliseconds.
     */
    private Long nextRun;
    private Long lastRun;
    private Integer background;
    private Integer groupId;
    private boolean notification;
    private Integer scope;
    /**
     * time is a primitive, so it can never be null. An unset time reads as 0, the epoch start.
     */
    private long time;
    private boolean savePast;
    private Integer repeatHour;
    private Integer repeatMonth;

    private Integer repeatDay;


    /**
     * Leaves every field at its default, so every getter returning a boxed type gives null until
     * its setter is called.
     */
    public EventRecord()
    {
    }

    /**
     * Sets only title, description, next run, last run and background. All other fields keep
     * their null or zero defaults.
     */
    public EventRecord(final String title,
            final String description,
            final Long nextRun,
            final Long lastRun,
            final Integer background
            )
    {
        this.title = title;
        this.description = description;
        this.nextRun = nextRun;
        this.lastRun = lastRun;
        this.background = background;
    }

    public final Integer getRepeatYear()
    {
        return repeatYear;
    }

    public final void setTime(long tm)
    {
        this.time = tm;
    }

    public final void setRepeatYear(Integer repeatYear)
    {
        this.repeatYear = repeatYear;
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

    public final Integer getRepeatMonth()
    {
        return this.repeatMonth;
    }

    public final void setRepeatMonth(Integer repeatMonth)
    {
        this.repeatMonth = repeatMonth;
    }

    public final void setLastRun(final Long lastRun)
    {
        this.lastRun = lastRun;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setSavePast(boolean savePast)
    {
        this.savePast = savePast;
    }

    public final Integer getRepeatDay()
    {
        return repeatDay;
    }

    public final void setRepeatDay(Integer repeatDay)
    {
        this.repeatDay = repeatDay;
    }

    @Override
    public final Object clone()
    {
        // Gives the same result as copy, so a failed clone returns null instead of throwing.
        return copy();
    }

    public final Integer getRepeatHour()
    {
        return repeatHour;
    }

    public final void setRepeatHour(Integer repeatHour)
    {
        this.repeatHour = repeatHour;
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

    public final void setBackground(final Integer background)
    {
        this.background = background;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setGroupId(final Integer groupId)
    {
        this.groupId = groupId;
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

    public final Integer getBackground()
    {
        return background;
    }

    public final Integer getGroupId()
    {
        return groupId;
    }

    public final boolean getNotification()
    {
        return this.notification;
    }

    public final boolean getSavePast()
    {
        return this.savePast;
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
            // Every reference field is a String or a boxed number, and these cannot change.
            // Setting a field on the copy therefore never changes the original.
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
        // Only id, time, nextRun, scope, title and notification appear. Description, lastRun,
        // background, group, savePast and the repeat fields are left out.
        sb.append("id: ").append(id);

        sb.append(", ");
        // time is printed every time, so a record whose time was never set shows the epoch start.
        sb.append("time: ").append(new Date(time));

        sb.append(", ");
        // A null nextRun prints as null instead of being passed to Date.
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
