package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.backup.ARecovery_file;

public final class RecoveryClickListener implements View.OnClickListener {

	final ARecovery_file activity;

	public RecoveryClickListener(ARecovery_file activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DatabaseManager databaseManager = new DatabaseManager(activity);
		// Each table cache is reloaded from the restored database in turn. Closing sits in
		// finally, so the database is closed even if a reload throws.
		try {
			databaseManager.getGroupTable().refresh();
			databaseManager.getSettingsTable().reloadSettings();
			// The formats cached from the old settings are dropped, so the restored ones show.
			FormatSettings.dateFormat = FormatSettings.timeFormat = FormatSettings.shortTimeFormat = null;
			FormatSettings.monthYearFormat = null;
			FormatSettings.typeface = null;
			databaseManager.getRepeatParamTable().reloadAll();
			databaseManager.getRepeatTable().refresh();
			databaseManager.getEventTable().refresh();
			new GroupDao(databaseManager.database);
		} finally {
			databaseManager.closeAfter(true, true);
		}
		// The dialog is reached only when every reload returned without throwing. Its positive
		// button is a detached Button that carries the result listener.
		Button buttonPos = new Button(activity);
		buttonPos.setOnClickListener(new ResultClickListener(this));
		new QuestionDialog().showTextQuestion(activity,
				activity.getString(R.string.base_was_successful_recovery),
				buttonPos);
	}
}
