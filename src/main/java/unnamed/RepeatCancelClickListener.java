/*
 * Leaves the repeat-choice screen at once: it hides the keyboard and finishes the activity, with
 * no check for unsaved changes.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseRepeatActivity;

public final class RepeatCancelClickListener implements
		android.view.View.OnClickListener {

	public RepeatCancelClickListener(ChoiseRepeatActivity choiseRepeatActivity) {
		this.activity = choiseRepeatActivity;
	}

	final ChoiseRepeatActivity activity;

	@Override
	public final void onClick(View v) {				
			ChoiseRepeatActivity.hideKeyboard(activity);
			
			activity.finish();
	}
}
