/*
 * Converts dp to pixels using a display density that init reads once. Before init runs, the
 * density is 1.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Dp {

    private static float density = 1.0F;

    public static float toPx(final float dp) {
        return dp * density;
    }

    public static void init(final Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    public static int toRoundedPx(final float dp) {
        int px = Math.round(dp * density);
        // A nonzero dp never rounds to 0 px. At density 1, 0.3 dp gives 1 and -0.3 dp gives -1.
        if(px == 0) if(dp > 0.0F) px = 1;
        else if(dp < 0.0F) px = -1;

        return px;
    }
}
