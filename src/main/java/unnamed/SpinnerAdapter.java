package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import countdown.calendar.lite.R;

/**
 * An adapter that provides views to spinners in the app.
 */
public final class SpinnerAdapter extends ArrayAdapter<Object>
{

    /**
     * The context in which this adapter is initialized
     */
    private Context _context;
    /**
     * The array of items this adapter supplies to spinners
     */
    private Object[] _items;

    /**
     * The layout format used to show each item
     */
    private int _itemResource;

    /**
     * Constructor
     * 
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public SpinnerAdapter(Context context, int textViewResourceId, Object[] objects)
    {
        // The textViewResourceId argument is not used; every item uses R.layout.spinner_item.
        super(context, R.layout.spinner_item, objects);
        _context = context;
        _items = objects;

        _itemResource = R.layout.spinner_item;
    }

    /**
     * Inflates the item layout with the array of values contained in
     * this adapter
     * 
     * @param position
     *        The index of the item to show
     * @param parent
     *        The parent container
     * @param forSpinner
     *        True for the view shown in the spinner itself, false for a
     *        drop-down item
     * @return The subtree of views representing a single spinner item
     */
    @SuppressWarnings("deprecation")
    private View createItemView(int position, ViewGroup parent, boolean forSpinner)
    {
        View row = null;

        // With a null context or an out-of-range position, no view is built and null is returned.
        if (_context != null && position <= _items.length - 1 && position >= 0)
        {
            // The context must be an Activity, otherwise this cast throws a ClassCastException.
            LayoutInflater layoutInflater = ((Activity) _context).getLayoutInflater();

            // Passing false uses parent only for layout params; the row is not attached to it.
            row = layoutInflater.inflate(_itemResource, parent, false);

            TextView itemLabel = (TextView) row.findViewById(R.id.si_tv);

            // Items are shown through string concatenation, so a null item appears as "null". A
            // layout without si_tv gives an unlabeled row.
            if (itemLabel != null)
            {
                /* Update the text label to the new contents */
                itemLabel.setText(_items[position] + "");

                // White is used for the closed spinner and color_2 for drop-down entries.
                itemLabel.setTextColor(forSpinner ? Color.WHITE : _context.getResources().getColor(R.color.color_2));

                itemLabel.setGravity(Gravity.CENTER);
            }
        }
        return row;
    }

    /**
     * Retrieve the drop-down item views of this spinner
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // convertView is never reused, so a new view is inflated on every call.
        return createItemView(position, parent, false);
    }

    /**
     * Retrieve the container views used to display the spinner item
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        return createItemView(position, parent, true);
    }
}
