/*
 * Back-key handler for the question dialog. On KEYCODE_BACK it clicks the hidden button, if one
 * was given, and dismisses the dialog; other keys pass through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

final class QuestionDialogBackKeyListener implements DialogInterface.OnKeyListener {

	QuestionDialogBackKeyListener(QuestionDialogKeyRunnable questionDialogKeyRunnable, Button hidden) {
		this.parent = questionDialogKeyRunnable;
		this.button = hidden;
	}

	final QuestionDialogKeyRunnable parent;
	private final Button button ;

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			if (button != null) button.performClick();
			
			dialog.dismiss();
			
			// Returning false leaves Back unconsumed, so the key event goes on to the dialog's
			// default handling.
			return false;
		}
		
		return false;
	}

}
