/*
 * Holds one settings row: its id, kind code, integer value and string value. Any of these may be
 * null.
 */
package unnamed;

public final class SettingRow {

    private Integer id;
    public Integer kindId;
    public Integer value;
    public String valueStr;

    public SettingRow(final Integer id, final Integer kind, final Integer value, final String valueStr)
    {
        this.id = id;
        this.kindId = kind;
        this.value = value;
        this.valueStr = valueStr;
    }
}
