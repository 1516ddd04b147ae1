package unnamed;

/**
 * Data model for the group item records - model layer.
 */
public final class GroupItem
implements
Cloneable
{
    /**
     * id is a primitive that defaults to 0; name, color and icon stay null until set.
     */
    private int id;
    private String name;
    private Integer color;
    private Integer icon;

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

    public final void setName(final String title)
    {
        this.name = title;
    }

    public final String getName()
    {
        return name;
    }

    public final void setIcon(final Integer icon)
    {
        this.icon = icon;
    }

    public final Integer getColor()
    {
        return color;
    }

    /**
     * Returns copy's result, which is null rather than an exception when cloning fails.
     */
    @Override
    public final Object clone()
    {
        return copy();
    }

    public final Integer getIcon()
    {
        return this.icon;
    }

    /**
     * Shallow copy; null if cloning fails.
     */
    public final GroupItem copy()
    {
        GroupItem clonedObject = null;
        try
        {
            // name, color and icon are immutable, so the shallow copy cannot be altered through
            // the original.
            clonedObject = (GroupItem) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }
}
