/*
 * QuestionDialog posts this 100 ms after showing. It attaches QuestionDialogBackKeyListener, so
 * Back clicks the given hidden button before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

final class QuestionDialogKeyRunnable implements Runnable {

	QuestionDialogKeyRunnable(QuestionDialog questionDialog, Dialog dialog,
			Button hidden) {
		this.parent = questionDialog;
		this.dialog = dialog;
		this.button = hidden;
	}

	final QuestionDialog parent;
	private final Dialog dialog;
	private final Button button;

	@Override
	public final void run() {
		dialog.setOnKeyListener(new QuestionDialogBackKeyListener(this, button));		
	}

}
