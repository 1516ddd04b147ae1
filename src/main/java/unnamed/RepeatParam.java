package unnamed;

/**
 * Data model for the event record repeat params.
 */
public final class RepeatParam
        implements
        Cloneable
{

    /**
     * All fields are int, so unset values read as 0. RepeatParamDao.add refuses a zero repeatId,
     * kind or num.
     */
    private int id;
    private int repeatId;
    private int kind;
    private int num;

    public RepeatParam()
    {
    }

    /**
     * A null argument leaves that field at 0 instead of failing on unboxing.
     */
    public RepeatParam(final Integer kind, final Integer num)
    {
        if (kind != null)
        {
            this.kind = kind;
        }
        if (num != null)
        {
            this.num = num;
        }
    }

    public final int getRepeatId()
    {
        return repeatId;
    }

    public final void setId(final int id)
    {
        this.id = id;
    }

    public final int getKind()
    {
        return kind;
    }

    public final void setRepeatId(final int repeatId)
    {
        this.repeatId = repeatId;
    }

    public final int getNum()
    {
        return num;
    }

    public final void setKind(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object clone()
    {
        return copy();
    }

    /**
     * Shallow copy; null if cloning fails.
     */
    public final RepeatParam copy()
    {
        RepeatParam clonedObject = null;
        try
        {
            clonedObject = (RepeatParam) super.clone();
        }
        catch (final Exception ex)
        {
        }
        return clonedObject;
    }

    public final void setNum(int num)
    {
        this.num = num;
    }
}
