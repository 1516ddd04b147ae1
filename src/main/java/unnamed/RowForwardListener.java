package unnamed;

import android.view.View;
import android.widget.Button;

/**
 * Forwards a click on the checkbox area to the checkbox button.
 */
final class RowForwardListener implements View.OnClickListener {
	
	final GroupRowView groupRow;
	private final Button checkBox;
	
	RowForwardListener(GroupRowView groupRow, Button checkBox) {
		this.groupRow = groupRow;
		this.checkBox = checkBox;
	}
	
	@Override
	public final void onClick(View view) {
		// The click runs CheckToggleListener, so the area and the button toggle in the same way.
		checkBox.performClick();
	}

}
