/*
 * OK handler of the question dialog. It clicks the caller's ok_click button, when one was given,
 * so that button's listener performs the confirmed action, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

final class QuestionOkClickListener implements
		android.view.View.OnClickListener {

	QuestionOkClickListener(QuestionDialog questionDialog, Button ok_click,
			Dialog dialog) {
		this.parent = questionDialog;
		this.button = ok_click;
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
