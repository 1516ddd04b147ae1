/*
 * A tile that shows a GroupItem's name centred inside a bordered layout. The constructor sets the
 * minimum size, the gray border and centre gravity. When an item is given, it also adds a label
 * and attaches click and long-click listeners. setLabelTypeface and setHighlighted later restyle
 * that label and that border.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

/**
 * A tile at least dp40 on each side that shows a GroupItem name. It has a gray border by
 * default.
 */
public final class ClickableItemView extends LinearLayout {
    public ClickableItemView(final Context context, final GroupItem item, final Button button) {
        super(context);
        super.setMinimumHeight(FormatSettings.dp40);
        super.setMinimumWidth(FormatSettings.dp40);
        super.setOrientation(VERTICAL);
        super.setBackgroundResource(R.drawable.s_stoke_gray);
        super.setGravity(Gravity.CENTER);
        // With a null item the tile stays empty: it gets no label and no click handlers, and
        // getItem returns null.
        if (item != null) {
            this.item = item;
            TextView itemName = new TextView(context);
            itemName.setText(item.getName());
            itemName.setTextColor(context.getResources().getColor(R.color.text_dark_1));
            itemName.setGravity(Gravity.CENTER);
            // A click is forwarded to the given button, if there is one.
            super.setOnClickListener(new ItemClickListener(this, button));
            super.setOnLongClickListener(new ItemLongClickListener(this));
            super.addView(itemName, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemName.setPadding(FormatSettings.dp5, 0, FormatSettings.dp5, 0);
            label = itemName;
            TimeFormatter.setTextSizeIfPresent(null, itemName, Integer.valueOf(12));
        }
    }

    private GroupItem item;
    private TextView label;

    public final GroupItem getItem() {
        return this.item;
    }

    public final void setLabelTypeface(final Typeface typeface) {
        // Does nothing on a tile built without an item, because no label exists there.
        if (typeface != null && this.label != null) {
            this.label.setTypeface(typeface);
        }
    }

    /**
     * Null counts as false. True switches the border to the red drawable; any other value restores
     * the gray default.
     */
    public final void setHighlighted(final Boolean highlighted) {
        int background = R.drawable.s_stoke_gray;
        boolean isHighlighted = highlighted == null ? false : highlighted.booleanValue();
        if (isHighlighted) {
            background = R.drawable.s_stoke_red;
        }

        this.setBackgroundResource(background);
    }
}
