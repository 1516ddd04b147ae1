/*
 * Passes the checked backup rows' titles to FileDeleter.deleteFiles and then presses the screen's
 * close button. Rows are split by their hideSize flag: flagged rows go with the internal flag
 * true, the others with it false.
 */
package unnamed;

import android.view.View;

import countdown.events.backup.ARecovery_file;

import java.util.ArrayList;
import java.util.List;

public final class ExportClickListener implements View.OnClickListener {

	final ARecovery_file activity;

	public ExportClickListener(ARecovery_file activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ARecovery_file.showProgress(activity, false);
		List externalFiles = new ArrayList();
		List internalFiles = new ArrayList();
		// Only GroupRowView children count, and a checked row with a null title is skipped.
		for (int i = 0; i < ARecovery_file.getMainLayout(activity)
				.getChildCount(); i++) {
			if (ARecovery_file.getMainLayout(activity).getChildAt(i) != null
					&& ARecovery_file.getMainLayout(activity).getChildAt(i) instanceof GroupRowView) {
				GroupRowView row = ((GroupRowView) ARecovery_file
						.getMainLayout(activity).getChildAt(i));
				if (row.isChecked() && row.getTitle() != null) {
					if (row.isHideSize()) {
						internalFiles.add(row.getTitle());
					} else {
						externalFiles.add(row.getTitle());
					}
				}
			}
		}
		// External titles go first and internal ones second, each under CountdownCalendar/Backup,
		// and the close button is clicked only after both calls return.
		FileDeleter deleter = new FileDeleter();
		deleter.deleteFiles(
				activity,
				externalFiles,
				"CountdownCalendar",
				"Backup",
				Boolean.valueOf(false));
		deleter.deleteFiles(
				activity,
				internalFiles,
				"CountdownCalendar",
				"Backup",
				Boolean.valueOf(true));
		ARecovery_file.getCloseButton(activity).performClick();
	}
}
