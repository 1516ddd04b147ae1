/*
 * Touch handler on one sort row of the group editor that starts and feeds a drag reorder. With no
 * drag pending, it resets the drag state. If the touch lands in the right-edge handle zone, it
 * marks this row as the dragged, highlighted view, records the start Y and finds the row's index
 * in the sort layout. Once a start Y is set, later events go to the activity's onDragTouch until
 * dragging begins, and they are consumed while a floating view exists.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.AddGroupActivity;

public final class GroupTouchListener
    implements View.OnTouchListener
{

    public GroupTouchListener(AddGroupActivity addgroupactivity, SortHeaderView header)
    {
        activity = addgroupactivity;
        groupView = header;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        boolean consumed = false;
        AddGroupActivity.hideKeyboard(activity);
        // A null start Y means no drag is pending, so this touch may begin one.
        if (AddGroupActivity.getDragStartY(activity) == null)
        {
            AddGroupActivity.setDraggedView(activity, null);
            AddGroupActivity.setDragIndex(activity, null);
            AddGroupActivity.resetFloatingHeight(activity, null);
            AddGroupActivity.setDragging(activity, false);
            // Half the gap between FormatSettings.displayWidth and the layout width; 1080 and 1000
            // give 40, which is taken off the raw X.
            int x = (FormatSettings.displayWidth.intValue() - AddGroupActivity.getRootLayout(activity).getWidth()) / 2;
            // only a touch near the right edge of the layout starts a drag
            if (!(event.getRawX() - x <= AddGroupActivity.getRootLayout(activity).getWidth() - FormatSettings.dp10 - FormatSettings.dp50))
            {
                // With width 1000, dp10 20 and dp50 100, the threshold is 880. A raw X of 950
                // minus the offset of 40 gives 910, which starts a drag.
                AddGroupActivity.setDraggedView(activity, groupView);
                AddGroupActivity.getDraggedView(activity).setHighlighted(true);
                AddGroupActivity.setDragStartY(activity, Float.valueOf(event.getY()));
                int childCount = AddGroupActivity.getSortLayout(activity).getChildCount();
                // The index is this row's child position in the sort layout; if the row is not
                // found, the drag index stays null.
                for (int k = 0; k < childCount; k++)
                {
                    if (AddGroupActivity.getSortLayout(activity).getChildAt(k) == null || !(AddGroupActivity.getSortLayout(activity).getChildAt(k) instanceof SortHeaderView) || !AddGroupActivity.getSortLayout(activity).getChildAt(k).equals(groupView))
                        continue;
                    AddGroupActivity.setDragIndex(activity, Integer.valueOf(k));
                    break;
                }

            }
        } else
        {
            // Events are forwarded only until isDragging turns true.
            if (!AddGroupActivity.isDragging(activity))
                activity.onDragTouch(event);
            if (AddGroupActivity.getFloatingView(activity) != null)
                consumed = true;
        }
        // The first touch always returns false, so the view still gets to handle it.
        return consumed;
    }

    final AddGroupActivity activity;
    private final SortHeaderView groupView;
}
