/*
 * Opens EditGroupActivity for the row's group, passing the group's id under the "id" extra; a row
 * with no bound group ignores the click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import countdown.events.EditGroupActivity;

/**
 * Opens the edit group dialog for the selected group.
 */
final class EditGroupListener implements View.OnClickListener {
	
	final GroupListItemView row;
	private final Context context;

	EditGroupListener(GroupListItemView row, Context context) {
		this.row = row;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		if (this.row.group != null) {
			Intent intent = new Intent(this.context, EditGroupActivity.class);
			intent.putExtra("id", this.row.group.getId());
			// The group is read at click time, so a row rebound to another group edits the new
			// one.
			this.context.startActivity(intent);
		}
	}

}
