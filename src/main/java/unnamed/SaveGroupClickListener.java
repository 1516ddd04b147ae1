package unnamed;

import android.view.View;

import countdown.events.EditGroupActivity;

/**
 * Saves the edited group's name and color, then closes the screen through the hidden OK button.
 */
public final class SaveGroupClickListener implements
		android.view.View.OnClickListener {

	public SaveGroupClickListener(EditGroupActivity editGroupActivity) {
		super();
		this.activity = editGroupActivity;
	}

	final EditGroupActivity activity;
	@Override
	public final void onClick(View v) {
		EditGroupActivity.showProgress(activity);
		EditGroupActivity.hideKeyboard(activity);
		
		if (EditGroupActivity.getGroup(activity) == null) {
			EditGroupActivity.getOkButtonHidden(activity).performClick();
			return;
		}
		
		// The icon is read before the reload below replaces the group object with the stored row.
		Integer icon =  EditGroupActivity.getGroup(activity).getColor();
		
		//сохраняем
		DatabaseManager db = new DatabaseManager(activity);
		try {
			
			// Reloads from the table so only name and color are written onto the stored record. If
			// the row is gone, nothing is updated but the refresh still runs.
			EditGroupActivity.setGroup(activity, db.getGroupTable().get(EditGroupActivity.getGroup(activity).getId()));
			
			if (EditGroupActivity.getGroup(activity) != null) {				
				EditGroupActivity.getGroup(activity).setName(EditGroupActivity.getTitleEdit(activity).getText() != null ? EditGroupActivity.getTitleEdit(activity).getText().toString() : null);
				EditGroupActivity.getGroup(activity).setColor(icon);
				
				db.getGroupTable().edit(EditGroupActivity.getGroup(activity));
			}			
						
			db.getGroupTable().refresh();
		}
		finally {
			db.closeAfter(false, true);
		}
		
		EditGroupActivity.getOkButtonHidden(activity).performClick();
	}

}
