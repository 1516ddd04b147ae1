package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

/**
 * Closes the editor without saving, through the hidden save button's handler like save and delete.
 */
public final class EditEventCloseClickListener implements View.OnClickListener {
	public EditEventCloseClickListener(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}
	final EditEventActivity activity;

	@Override
	public final void onClick(View v) {
		EditEventActivity.closeKeyboard(activity);
		EditEventActivity.getSaveButton(activity).performClick();
	}
}
