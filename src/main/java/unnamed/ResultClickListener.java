package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import countdown.events.backup.ARecovery_file;

/**
 * Runs when the recovery success dialog is confirmed. It returns RESULT_OK with a true boolean
 * extra under CountdownCalendar. The result is set before the close click, so it is already in
 * place if that click ends the activity.
 */
final class ResultClickListener implements View.OnClickListener {
	final RecoveryClickListener owner;

	ResultClickListener(RecoveryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("CountdownCalendar", true);
		owner.activity.setResult(Activity.RESULT_OK, data);
		ARecovery_file.getCloseButton(owner.activity).performClick();
	}
}
