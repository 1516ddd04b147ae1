package unnamed;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.EditGroupActivity;

public final class EditGroupScrollTouchListener implements
		android.view.View.OnTouchListener {

	public EditGroupScrollTouchListener(EditGroupActivity editGroupActivity) {
		super();
		this.activity = editGroupActivity;
	}

	final EditGroupActivity activity;
	
	/**
	 * Dragging is marked on every touch event. The event is consumed only while a floating item
	 * exists; otherwise it goes on to the view.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		EditGroupActivity.setDragging(activity, true);
		
		activity.handleDrag(event);
		
		return EditGroupActivity.getFloatingItem(activity) != null;
	}

}
