/*
 * Reads the stored group by id and compares its color with the edited group's color, and the
 * edited group's name with the title field. A confirmation uses the hidden OK button as both the
 * OK and the Back action, so either one closes the editor, while cancel only dismisses the dialog.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditGroupActivity;

/**
 * Close handler. It asks for confirmation only when the title or color differs from the stored
 * group; otherwise it closes at once via the hidden OK button.
 */
public final class UnsavedChangesClickListener implements android.view.View.OnClickListener {
	public UnsavedChangesClickListener(EditGroupActivity activity) {
		this.activity = activity;
	}
	final EditGroupActivity activity;

	@Override
	public void onClick(View v) {
		EditGroupActivity.hideKeyboard(activity);
		
		// With no group there is nothing to compare, so it clicks the hidden OK button, when that
		// exists, to close.
		if (EditGroupActivity.getGroup(activity) == null) {
			if (EditGroupActivity.getOkButtonHidden(activity) != null)
			EditGroupActivity.getOkButtonHidden(activity).performClick();
			return;
		}
				
    	// The color test below always overwrites this true, so the result depends only on the
    	// checks that follow.
    	boolean changed = true;
		
		DatabaseManager db = new DatabaseManager(activity);
		try {
			GroupItem storedGroup = db.getGroupTable().get(EditGroupActivity.getGroup(activity).getId());
			// A missing row or a null color counts as 0, so null and 0 compare equal.
			int storedIcon = storedGroup != null && storedGroup.getColor() != null ? storedGroup.getColor() : 0;
			int currentIcon = EditGroupActivity.getGroup(activity).getColor() != null ? EditGroupActivity.getGroup(activity).getColor() : 0;
			
			if (storedIcon != currentIcon)
				changed = true;
			else
				changed = false;
			
			// The three name tests mark a change when one side is empty and the other is not, or
			// when both are non-empty and differ; null and empty count alike. Example: an empty
			// field and a null name leave changed as the color test set it.
			if ((EditGroupActivity.getTitleEdit(activity).getText() == null || EditGroupActivity.getTitleEdit(activity).getText().length() == 0) &&
			(EditGroupActivity.getGroup(activity).getName() != null && EditGroupActivity.getGroup(activity).getName().length() > 0))
				changed = true;
			
			if (EditGroupActivity.getTitleEdit(activity).getText() != null && EditGroupActivity.getTitleEdit(activity).getText().length() > 0 && 
			(EditGroupActivity.getGroup(activity).getName() == null || EditGroupActivity.getGroup(activity).getName().length() == 0))
				changed = true;
			
			if (EditGroupActivity.getTitleEdit(activity).getText() != null && EditGroupActivity.getTitleEdit(activity).getText().length() > 0 && 
			(EditGroupActivity.getGroup(activity).getName() != null && EditGroupActivity.getGroup(activity).getName().length() > 0 && 
			!EditGroupActivity.getTitleEdit(activity).getText().toString().equals(EditGroupActivity.getGroup(activity).getName())))
				changed = true;						
		}
		finally {
			db.close();
		}
		
		if (changed) {
			new QuestionDialog().showResourcesQuestion(activity, R.string.close_the_window_without_saving_the_data, R.string.click_back_twice_to_close_the_window, EditGroupActivity.getOkButtonHidden(activity), null, EditGroupActivity.getOkButtonHidden(activity));					
		}
		else {						
			EditGroupActivity.getOkButtonHidden(activity).performClick();
		}
		
	}
}
