/*
 * Click handler for a GroupRowView checkbox: it flips the row's shared checked flag, swaps the
 * checkbox image to match, and then clicks the optional hook button so that outside code can react
 * to the new state.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;

/**
 * Listener to toggle a checkbox and forward a click event to a hook.
 */
final class CheckToggleListener implements View.OnClickListener {
	
	private final Button checkBox;
	private final Button checkBoxHook;
	final GroupRowView groupRow;

	CheckToggleListener(GroupRowView groupRow, Button checkBox, Button checkBoxHook) {
		this.groupRow = groupRow;
		this.checkBox = checkBox;
		this.checkBoxHook = checkBoxHook;
	}

	@Override
	public final void onClick(View view) {
		this.groupRow.checked = !this.groupRow.checked;
		checkBox.setBackgroundResource(this.groupRow.checked? R.drawable.ic_menu_checkbox_1 : R.drawable.ic_menu_checkbox);
		if (checkBoxHook != null) {
			checkBoxHook.performClick();
		}
	}

}
