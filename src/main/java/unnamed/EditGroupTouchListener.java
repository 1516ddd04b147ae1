/*
 * Touch handler on a sortable group row. It can start a drag from the row's right-hand handle and
 * then feeds later events to the activity. The activity's touch start Y holds the state: null
 * means no drag has started, so the event resets the drag fields and may pick this row. A non-null
 * value routes events to the drag branch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.EditGroupActivity;

public final class EditGroupTouchListener implements View.OnTouchListener {

    final EditGroupActivity host;
    private final SortHeaderView child;

    public EditGroupTouchListener(EditGroupActivity host, SortHeaderView child) {
        this.host = host;
        this.child = child;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        EditGroupActivity.hideKeyboard(host);
        // On the first touch of a gesture, it clears the dragged item, index, floating height and
        // dragging flag before testing where the touch landed.
        if (EditGroupActivity.getTouchStartY(host) == null) {
            EditGroupActivity.setDraggedItem(host, null);
            EditGroupActivity.setDragIndex(host, null);
            EditGroupActivity.clearFloatingHeight(host, null);
            EditGroupActivity.setDragging(host, false);
            // x centres the root width against FormatSettings.displayWidth. For example, 1080 and
            // 1000 give x = 40, and raw X is shifted by it.
            int x = (FormatSettings.displayWidth - EditGroupActivity.getRootLayout(host).getWidth()) / 2;
            // Dragging starts only from the handle area at the right edge of the row
            if (!((event.getRawX() - x) <= (EditGroupActivity.getRootLayout(host).getWidth() - FormatSettings.dp50 - FormatSettings.dp10))) {
                // The row is highlighted and its raw Y is stored, which sends later events to the
                // else branch.
                EditGroupActivity.setDraggedItem(host, child);
                EditGroupActivity.getDraggedItem(host).setHighlighted(true);
                EditGroupActivity.setTouchStartY(host, event.getRawY());
                // Finds this row's index among the sort layout's children by equality. If the row
                // is not found, the index stays null.
                for (int i = 0; i < EditGroupActivity.getSortLayout(host).getChildCount(); i++) {
                    View view = EditGroupActivity.getSortLayout(host).getChildAt(i);
                    if (view != null && view instanceof SortHeaderView && view.equals(child)) {
                        EditGroupActivity.setDragIndex(host, i);
                        break;
                    }
                }
            }
        } else {
            // handleDrag is called only while the dragging flag, which the first touch cleared, is
            // still false.
            if (!EditGroupActivity.isDragging(host)) {
                host.handleDrag(event);
            }
            // The event is consumed only while a floating item exists. The first-touch branch
            // always returns false.
            consumed = EditGroupActivity.getFloatingItem(host) != null;
        }
        return consumed;
    }
}
