package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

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
		DatabaseManager mgr = new DatabaseManager(this.context);
		try {
			// The id comes from the row's group at the moment yes is clicked, not when the dialog
			// opened.
			mgr.getGroupTable().delete(Integer.valueOf(this.parent.groupRow.group.getId()));
		} finally {
			// Closes even when the delete throws; the exception then propagates and
			// openConfirmedButton is not clicked.
			mgr.close();
		}
		
		// notify the caller
		if (this.openConfirmedButton != null) {
			this.openConfirmedButton.performClick();
		}
	}

}
