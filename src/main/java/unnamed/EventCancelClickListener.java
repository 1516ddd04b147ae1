/*
 * Leaves the event editor without saving: it closes the keyboard, resets the editor's static
 * state, then finishes the activity.
 */
package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

public final class EventCancelClickListener implements android.view.View.OnClickListener {

	public EventCancelClickListener(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	@Override
	public final void onClick(View v) {
		EditEventActivity.closeKeyboard(activity);
		EditEventActivity.resetState();
		
		activity.finish();		
		
	}
}
