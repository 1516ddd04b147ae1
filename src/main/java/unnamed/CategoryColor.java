/*
 * Fixed palette of 34 category colors, each pairing a numeric id with red, green and blue
 * components in 0 to 255. Ids run from 1 to 34 in declaration order. ReminderUtils.colorForId
 * scans the constants for a matching id and returns getRgb, falling back to COLOR_1 when no id
 * matches.
 */
package unnamed;

import android.graphics.Color;

public enum CategoryColor {

    COLOR_1(1, 204, 153, 255),
    COLOR_2(2, 153, 153, 204),
    COLOR_3(3, 102, 153, 255),
    COLOR_4(4, 51, 153, 255),
    COLOR_5(5, 102, 153, 153),
    COLOR_6(6, 51, 153, 51),
    COLOR_7(7, 153, 153, 153),
    COLOR_8(8, 153, 153, 102),
    COLOR_9(9, 153, 153, 51),
    COLOR_10(10, 204, 153, 51),
    COLOR_11(11, 204, 153, 102),
    COLOR_12(12, 255, 153, 51),
    COLOR_13(13, 255, 153, 102),
    COLOR_14(14, 255, 102, 51),
    COLOR_15(15, 255, 102, 102),
    COLOR_16(16, 255, 153, 153),
    COLOR_17(17, 204, 153, 153),
    COLOR_18(18, 255, 153, 204),
    COLOR_19(19, 204, 153, 204),
    COLOR_20(20, 160, 212, 104),
    COLOR_21(21, 82, 192, 57),
    COLOR_22(22, 72, 207, 174),
    COLOR_23(23, 26, 181, 163),
    COLOR_24(24, 251, 110, 82),
    COLOR_25(25, 250, 88, 67),
    COLOR_26(26, 255, 124, 6),
    COLOR_27(27, 255, 81, 94),
    COLOR_28(28, 219, 68, 83),
    COLOR_29(29, 75, 137, 220),
    COLOR_30(30, 29, 96, 149),
    COLOR_31(31, 216, 112, 173),
    COLOR_32(32, 148, 97, 176),
    COLOR_33(33, 255, 206, 85),
    COLOR_34(34, 255, 184, 8),
    ;

    /**
     * colorForId matches on this id, not on the enum ordinal.
     */
    private int id;
    private int red;
    private int green;
    private int blue;

    private CategoryColor(final int id, final int red, final int green, final int blue) {
        this.id = id;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Get RGB color value from this category color.
     *
     * @return RGB color code.
     */
    public final int getRgb() {
        // Color.rgb packs the components into an opaque ARGB int with alpha 255, so COLOR_1 (204,
        // 153, 255) gives 0xFFCC99FF.
        return Color.rgb(red, green, blue);
    }

    /**
     * Get id for category color.
     *
     * @return Integer identifier.
     */
    public final int getId() {
        return id;
    }
}
