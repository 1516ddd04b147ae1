/*
 * Maps each kind of setting to the integer code stored in the kind_id column. SettingsDao compares
 * a row's kind against getCode to decide which setting the row holds.
 */
package unnamed;

/**
 * Defines Settings kinds for the system.
 */
public enum SettingKind
{
    FORMAT_TEXT(0),
    TEXT_COLOR_BEFORE_24P(1),
    TEXT_COLOR_AFTER_24P(2),
    TEXT_COLOR_BEFORE_24(3),
    TEXT_COLOR_BEFORE_3(4),
    TEXT_COLOR_AFTER_24(5),
    FIRST_RUN(6),
    LANGUAGE(7),
    FORMAT_TIME(8),
    FORMAT_DATE(9),
    ALWAYS_ON(10);


    private Integer code;

    SettingKind(Integer code) {
        this.code = code;
    }

    public final Integer getCode() {
        return this.code;
    }
}
