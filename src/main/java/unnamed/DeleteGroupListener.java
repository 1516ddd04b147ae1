/*
 * Click handler for a group row's delete button: it asks for confirmation and leaves the actual
 * removal to ConfirmDeleteListener, which runs only when the yes button is clicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;

/**
 * Opens a yes/no question dialog and removes the group if the user confirms.
 */
final class DeleteGroupListener implements View.OnClickListener {
	
	final GroupListItemView groupRow;
	private final Context context;
	private final Button openConfirmedButton;
	
	DeleteGroupListener(GroupListItemView groupRow, Context context, Button openConfirmButton) {
		this.groupRow = groupRow;
		this.context = context;
		this.openConfirmedButton = openConfirmButton;
	}

	@Override
	public final void onClick(View view) {
		// A row with no bound group ignores the click.
		if (this.groupRow.group != null) {
			
			// confirm deletion
			Button yesButton = new Button(this.context);
			// The yes button is never put on screen here; it only carries the confirm listener,
			// which reaches the row and its group through this listener.
			yesButton.setOnClickListener(new ConfirmDeleteListener(this, context, openConfirmedButton));
			String questionText = this.context.getString(R.string.do_you_really_want_to_remove_this_group) + " " + "\"" + groupRow.group.getName() + "\"";
			
			// show question
			new QuestionDialog().showQuestion(this.context, questionText, null, yesButton, null, null, null, null, true, true);
		}
	}

}
