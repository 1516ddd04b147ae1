package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import countdown.events.AMain;

/**
 * Deletes the group after the user has selected the yes button
 * and forwards the click to the given button.
 */
final class ConfirmDeleteListener implements View.OnClickListener {
	
	final DeleteGroupListener parent;
	
	private final Context context;
	private final Button openConfirmedButton;

	ConfirmDeleteListener(DeleteGroupListener parent, Context context, Button openConfirmButton) {
		this.parent = parent;
		this.context = context;
		this.openConfirmedButton = openConfirmButton;
	}

	@Override
	public final void onClick(View view) {
		// clear the current selection if it is this group
		if (AMain.currentGroup != null && AMain.currentGroup.getId() == this.parent.groupRow.group.getId()) {
			AMain.currentGroup = null;
		}
		
		DatabaseManager mgr = new DatabaseManager(this.context);
		try {
			// The id comes from the row's group at the moment yes is clicked, not when the dialog
			// opened.
			mgr.getGroupTable().remove(Integer.valueOf(this.parent.groupRow.group.getId()));
			mgr.getGroupTable().refresh();
		} finally {
			// Closes even when the delete throws; the exception then propagates and
			// openConfirmedButton is not clicked.
			mgr.closeAfter(false, true);
		}
		
		// notify the caller
		if (this.openConfirmedButton != null) {
			this.openConfirmedButton.performClick();
		}
	}

}
