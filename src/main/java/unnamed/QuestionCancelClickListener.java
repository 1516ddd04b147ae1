/*
 * Cancel handler of the question dialog. It clicks the caller's cancel_click button, when one was
 * given, so that button's listener runs, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

final class QuestionCancelClickListener implements
		android.view.View.OnClickListener {

	QuestionCancelClickListener(QuestionDialog questionDialog,
			Button cancel_click, Dialog dialog) {
		this.parent = questionDialog;
		this.button = cancel_click;
		this.dialog = dialog;
	}

	final QuestionDialog parent;
	private final Button button;
	private final Dialog dialog;
	@Override
	public final void onClick(View v) {
		if (button != null) button.performClick();				
		
		dialog.dismiss();
	}

}
