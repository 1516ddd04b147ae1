package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.EditEventActivity;

public final class ClearEventNameClickListener implements android.view.View.OnClickListener {

	public ClearEventNameClickListener(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	@Override
	public final void onClick(View v) {
		
			// The existing editable is cleared in place rather than replaced, then the field takes
			// focus for the keyboard.
			EditEventActivity.getTitleField(activity).getText().clear();
			EditEventActivity.getTitleField(activity).requestFocus();						
			
			((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(EditEventActivity.getTitleField(activity), InputMethodManager.SHOW_IMPLICIT);
		
	}
}
