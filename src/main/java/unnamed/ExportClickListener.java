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
		// Checked rows are split by storage so that each group is deleted with the same flag its
		// row was built with.
		ARecovery_file.showProgress(activity, false);
		List summary = new ArrayList();
		List summary_hidden = new ArrayList();
		for (int g = 0; g < ARecovery_file.getMainLayout(activity)
				.getChildCount(); g++) {
			if (ARecovery_file.getMainLayout(activity).getChildAt(g) != null
					&& ARecovery_file.getMainLayout(activity).getChildAt(g) instanceof GroupRowView) {
				GroupRowView row = ((GroupRowView) ARecovery_file
						.getMainLayout(activity).getChildAt(g));
				// Rows without a title are skipped even when checked.
				if (row.isChecked() && row.getTitle() != null) {
					if (row.isHideSize()) {
						summary_hidden.add(row.getTitle());
					} else {
						summary.add(row.getTitle());
					}
				}
			}
		}
		FileDeleter files = new FileDeleter();
		files.deleteFiles(
				activity,
				summary,
				"CountdownCalendar",
				"Backup",
				Boolean.valueOf(false));
		// The true flag pairs with hideSize rows, matching the internal-storage path used on
		// import.
		files.deleteFiles(
				activity,
				summary_hidden,
				"CountdownCalendar",
				"Backup",
				Boolean.valueOf(true));
		// Runs after both deletions, even when both lists were empty.
		ARecovery_file.getCloseButton(activity).performClick();
	}
}
