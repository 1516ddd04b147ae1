package unnamed;

import android.view.View;
import android.widget.Button;

/**
 * If a row is clicked, forward the click to a button hook.
 */
final class ButtonForwardListener implements View.OnClickListener {
	
	private final Button hookText;
	final GroupRowView groupRow;

	ButtonForwardListener(GroupRowView groupRow, Button hookText) {
		this.groupRow = groupRow;
		this.hookText = hookText;
	}

	@Override
	public final void onClick(View view) {
		// Without a hook, clicks on the text area are ignored.
		if(hookText != null) {
			// performClick runs the hook's own listener.
			hookText.performClick();
		}
	}

}
