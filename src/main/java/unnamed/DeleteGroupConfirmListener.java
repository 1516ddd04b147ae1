/*
 * Deletes the edited group after confirmation. If AMain.currentGroup has the same id it is cleared
 * first; then the row is removed by id, the table is refreshed, and the editor closes through its
 * hidden OK button.
 */
package unnamed;

import android.view.View;

import countdown.events.AMain;
import countdown.events.EditGroupActivity;

final class DeleteGroupConfirmListener implements
		android.view.View.OnClickListener {

	DeleteGroupConfirmListener(
			DeleteGroupClickListener deleteGroupClickListener) {
		this.parent = deleteGroupClickListener;
	}

	final DeleteGroupClickListener parent;
	@Override
	public final void onClick(View v) {
		if (EditGroupActivity.getGroup(parent.activity) != null) {
			//если текущая группа, убираем ее
			if (AMain.currentGroup != null && AMain.currentGroup.getId() == EditGroupActivity.getGroup(parent.activity).getId()) {
				AMain.currentGroup = null;	
			}
		
			DatabaseManager db = new DatabaseManager(parent.activity);
			try {
				db.getGroupTable().remove(Integer.valueOf(EditGroupActivity.getGroup(parent.activity).getId()));
				db.getGroupTable().refresh();
			}
			finally {
				// The finally block releases the database even if remove or refresh throws, before
				// the editor closes.
				db.closeAfter(false, true);
			}
			
			EditGroupActivity.getOkButtonHidden(parent.activity).performClick();
		}
	}

}
