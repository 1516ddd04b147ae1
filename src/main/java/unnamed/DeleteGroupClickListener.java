/*
 * Asks whether to delete the edited group. The OK action is an off-screen Button whose click runs
 * DeleteGroupConfirmListener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.EditGroupActivity;

public final class DeleteGroupClickListener implements
		android.view.View.OnClickListener {

	public DeleteGroupClickListener(EditGroupActivity editGroupActivity) {
		super();
		this.activity = editGroupActivity;
	}

	final EditGroupActivity activity;
	
	@Override
	public final void onClick(View v) {
		Button confirmButton = new Button(activity);
		confirmButton.setOnClickListener(new DeleteGroupConfirmListener(this));
		
		QuestionDialog qd = new QuestionDialog();
		// The dialog's cancel button gets no action here, so it only dismisses the dialog and the
		// group stays.
		qd.showResourceQuestion(activity, R.string.do_you_really_want_to_remove_this_group, confirmButton, null, null);
	}
}
