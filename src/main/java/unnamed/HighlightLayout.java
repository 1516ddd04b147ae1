/*
 * A frame at least dp40 on each side that stacks two full-size vertical layers. The bottom layer
 * carries a fill colour, and the top layer's drawable shows the highlight state. setHighlighted
 * swaps the top drawable and stores the state for isHighlighted. setFillColor changes only the
 * bottom layer.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import countdown.calendar.lite.R;

public final class HighlightLayout extends FrameLayout {
    private LinearLayout topLayer;
    private LinearLayout bottomLayer;
    private boolean highlighted;

    public HighlightLayout(final Context context) {
        super(context);
        super.setMinimumHeight(FormatSettings.dp40);
        super.setMinimumWidth(FormatSettings.dp40);
        this.topLayer = new LinearLayout(context);
        this.topLayer.setOrientation(LinearLayout.VERTICAL);
        this.topLayer.setBackgroundResource(R.drawable.fone_group_top_1);
        this.bottomLayer = new LinearLayout(context);
        this.bottomLayer.setOrientation(LinearLayout.VERTICAL);
        super.addView(bottomLayer, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // Added after the bottom layer, so the top drawable is drawn over the fill colour.
        super.addView(topLayer, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    }

    public final void setHighlighted(final Boolean b) {
        int background = R.drawable.fone_group_top_1;
        // Null means not highlighted, so the default drawable is restored and isHighlighted
        // returns false.
        boolean isHighlighted = b == null ? false : b.booleanValue();
        if(isHighlighted) background = R.drawable.fone_group_top_1s;
        topLayer.setBackgroundResource(background);
        this.highlighted = isHighlighted;
    }

    public final void setFillColor(final Integer backgroundColor) {
        if (backgroundColor != null) {
            this.bottomLayer.setBackgroundColor(backgroundColor.intValue());
        }
    }

    public final boolean isHighlighted() {
        return highlighted;
    }
}
