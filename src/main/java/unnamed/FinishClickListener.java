/*
 * Ends the recovery activity and then hides its progress display.
 */
package unnamed;

import android.view.View;

import countdown.events.backup.ARecovery_file;

public final class FinishClickListener implements View.OnClickListener {

	final ARecovery_file activity;

	public FinishClickListener(ARecovery_file activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		ARecovery_file.hideProgress(activity);
	}
}
