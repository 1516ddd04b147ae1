/*
 * Closes the group editor without saving: it hides the keyboard, shows the progress indicator,
 * then finishes the activity, with no check for unsaved changes.
 */
package unnamed;

import android.view.View;

import countdown.events.EditGroupActivity;

public final class CloseEditGroupClickListener implements
		android.view.View.OnClickListener {

	public CloseEditGroupClickListener(EditGroupActivity editGroupActivity) {
		this.activity = editGroupActivity;
	}

	final EditGroupActivity activity;	
	
	@Override
	public final void onClick(View v) {		
			EditGroupActivity.hideKeyboard(activity);
			
			EditGroupActivity.showProgress(activity);			
			activity.finish();
	}
}
