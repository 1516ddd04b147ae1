package unnamed;

/**
 * Data model for the group item records.
 */
public final class GroupItem
implements
Cloneable
{
    /**
     * id is a primitive that defaults to 0; name, position and color stay null until set.
     */
    private int id;
    private String name;
    private Integer position;
    private Integer color;

    public final int getId()
    {
        return id;
    }
    public final void setId(final int id)
    {
        this.id = id;
    }

    public final void setPosition(final Integer position)
    {
        this.position = position;
    }

    public final void setName(final String title)
    {
        this.name = title;
    }

    public final String getName()
    {
        return name;
    }

    public final void setColor(final Integer color)
    {
        this.color = color;
    }

    public final Integer getPosition()
    {
        return position;
    }

    /**
     * Returns copy's result, which is null rather than an exception when cloning fails.
     */
    @Override
    public final Object clone()
    {
        return copy();
    }

    public final Integer getColor()
    {
        return this.color;
    }

    /**
     * Shallow copy; null if cloning fails.
     */
    public final GroupItem copy()
    {
        GroupItem clonedObject = null;
        try
        {
            // name, position and color are immutable, so the shallow copy cannot be altered
            // through the original.
            clonedObject = (GroupItem) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }
}
