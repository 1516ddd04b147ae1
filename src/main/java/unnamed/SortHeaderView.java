package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

/**
 * A simple header view with a label and an arrow on the right
 */
public final class SortHeaderView extends RelativeLayout
{

    /**
     * The item associated with the header
     */
    private GroupItem _item;

    /**
     * The application context of the activity this view was created in
     */
    private Context _context;

    /**
     * The arrow view located to the right of the header
     */
    private ImageView _arrow;

    /**
     * The label showing the header text
     */
    private TextView _label;

    /**
     * The container of the arrow icon
     */
    private LinearLayout _sortArea;

    /**
     * A right-aligned container that is created but not attached to the
     * header
     */
    private RelativeLayout _container;

    /**
     * Row height in pixels shared by all header views
     */
    public static Integer rowHeight;

    /**
     * @return The item associated with the column
     */
    public final GroupItem getItem()
    {
        return _item;
    }

    /**
     * Sets the text of the header label to the argument string
     * 
     * @param text
     *        The header label text
     */
    public final void setLabelText(String text)
    {
        // _label is only created when the constructor had a context and an item, so without them
        // this call does nothing.
        if (_label != null)
        {
            _label.setText(text);
        }
    }

    /**
     * Highlights or downlights the sort header depending on the given
     * flag.
     * 
     * @param flagged
     *        Must be true if this header is flagged / selected.
     */
    public final void setHighlighted(boolean flagged)
    {
        // Only the background changes; bckgr_2 is the same drawable the constructor sets as the
        // default.
        this.setBackgroundResource(flagged ? R.drawable.bckgr_3 : R.drawable.bckgr_2);
    }

    /**
     * Constructor
     * 
     * @param activity
     *        The activity inside which this view should be instantiated
     * 
     * @param item
     *        The item by which the sort header is associated with
     */
    @SuppressWarnings("deprecation")
    public SortHeaderView(Activity activity, GroupItem item)
    {
        // The view itself and all its children are built on the application context rather than on
        // the activity.
        super(activity.getApplicationContext());

        this._item = item;
        this._context = activity != null ? activity.getApplicationContext() : null;

        /* Check the instance data */
        if (this._context != null && item != null)
        {
            // rowHeight is shared by every header: the first header built sets it to
            // FormatSettings.dp50, and later headers keep whatever value is already stored.
            rowHeight = rowHeight != null ? rowHeight : FormatSettings.dp50;

            /* Create and configure objects */

            /* set padding for the whole column header */
            this.setPadding(0, FormatSettings.dp5, 0, FormatSettings.dp5);

            /* default background */
            this.setBackgroundResource(R.drawable.bckgr_2);

            _container = new RelativeLayout(_context);

            _container.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

            /* label container */
            LinearLayout labelContainer = new LinearLayout(_context);

            labelContainer.setOrientation(LinearLayout.VERTICAL);

            labelContainer.setGravity(android.view.Gravity.CENTER_VERTICAL);

            labelContainer.setPadding(FormatSettings.dp10, 0, FormatSettings.dp5, 0);

            /* sort area container */
            _sortArea = new LinearLayout(_context);
            _sortArea.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

            /* sort icon */
            _arrow = new ImageView(_context);
            _arrow.setImageResource(R.drawable.arrow_to_right);

            /* label text */
            _label = new TextView(_context);

            _label.setTextColor(_context.getResources().getColor(R.color.text_dark_1));

            // Long item names wrap onto at most two lines.
            _label.setMaxLines(2);

            _label.setText(item.getName());

            /* set the image resources */
            _arrow.setImageResource(R.drawable.ic_menu_sort2);

            /* set paddings for these objects */
            _arrow.setPadding(FormatSettings.dp5, 0, FormatSettings.dp5, 0);

            /* Assemble all components together */
            labelContainer.addView(_label);

            _sortArea.addView(_arrow);
            // addView must come before the layout rules below, because it gives both children the
            // RelativeLayout.LayoutParams the casts expect.
            this.addView(labelContainer);
            this.addView(_sortArea);

            labelContainer.setId(1);
            // The ids must be set before the LEFT_OF rule reads _sortArea.getId(). The verb-only
            // rules pass RelativeLayout.TRUE.
            _sortArea.setId(2);

            ((RelativeLayout.LayoutParams) labelContainer.getLayoutParams()).addRule(RelativeLayout.LEFT_OF,
                    _sortArea.getId());
            ((RelativeLayout.LayoutParams) labelContainer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams) labelContainer.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams) _sortArea.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams) _sortArea.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            /* set the font sizes */
            TimeFormatter.setTextSizeIfPresent(null, _label, 14);

            /* set the minimum height */
            this.setMinimumHeight(rowHeight);

            // The typeface is applied last, after the text size.
            _label.setTypeface(TimeFormatter.getAppTypeface(_context));
        }

    }

    /**
     * @return The height of this header view if it has been laid out,
     *         otherwise the shared row height.
     */
    public final int getRowHeight()
    {
        return this.getHeight() > 0 ? getHeight() : rowHeight;
    }

    /**
     * Stores the height of this view as the shared row height unless a
     * positive row height is already set
     */
    public final void updateHeight()
    {
        // Once a positive value is stored it is never replaced. A zero height, taken before
        // layout, is stored but gets replaced by the next call.
        rowHeight = rowHeight != null && rowHeight > 0 ? rowHeight : this.getHeight();

    }
}
