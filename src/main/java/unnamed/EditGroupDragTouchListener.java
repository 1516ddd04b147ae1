/*
 * Sends every touch on its view to the group editor's drag handling, marking dragging first. It
 * consumes the event only while a floating item exists.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.EditGroupActivity;

public final class EditGroupDragTouchListener implements
		android.view.View.OnTouchListener {

	public EditGroupDragTouchListener(EditGroupActivity editGroupActivity) {
		super();
		this.activity = editGroupActivity;
	}

	final EditGroupActivity activity;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		EditGroupActivity.setDragging(activity, true);
		
		activity.handleDrag(event);
		
		return EditGroupActivity.getFloatingItem(activity) != null;
	}
}
