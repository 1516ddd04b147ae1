package unnamed;

import android.view.View;

import countdown.events.EditGroupActivity;

/**
 * Saves the edited group's name and icon, then closes the screen through the hidden OK button.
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
		Integer icon =  EditGroupActivity.getGroup(activity).getIcon();
		
		//сохраняем
		DatabaseManager db = new DatabaseManager(activity);
		try {
			
			// Reloads from the table so only name and icon are written onto the stored record. If
			// the row is gone, nothing is updated but the refresh still runs.
			EditGroupActivity.setGroup(activity, db.getRepeatTable().get(EditGroupActivity.getGroup(activity).getId()));
			
			if (EditGroupActivity.getGroup(activity) != null) {				
				EditGroupActivity.getGroup(activity).setName(EditGroupActivity.getTitleEdit(activity).getText() != null ? EditGroupActivity.getTitleEdit(activity).getText().toString() : null);
				EditGroupActivity.getGroup(activity).setIcon(icon);
				
				db.getRepeatTable().edit(EditGroupActivity.getGroup(activity));
			}			
						
			db.getRepeatTable().refresh();
		}
		finally {
			db.closeAfter(false, true);
		}
		
		EditGroupActivity.getOkButtonHidden(activity).performClick();
	}

}
