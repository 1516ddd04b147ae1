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
		// Each table is checked in turn. Closing sits in finally, so the database is closed even
		// if a check throws.
		try {
			RepeatTable rt_repeat = databaseManager.getRepeatTable();
			rt_repeat.checkTable();
			SettingsTable st_s = databaseManager.getSettingsTable();
			st_s.checkTable();
			GroupTable gct = databaseManager.getGroupTable();
			gct.checkTable();
			RepeatParamTable rt_rp = databaseManager.getRepeatParamTable();
			rt_rp.checkTable();
			NotificationTable gt = databaseManager.getNotificationTable();
			gt.checkTable();
			new GroupDao(databaseManager.database);
		} finally {
			databaseManager.closeAfter(true, true);
		}
		// The dialog is reached only when every check returned without throwing. Its positive
		// button is a detached Button that carries the result listener.
		Button buttonPos = new Button(activity);
		buttonPos.setOnClickListener(new ResultClickListener(this));
		new QuestionDialog().showTextQuestion(activity,
				activity.getString(R.string.base_was_successful_recovery),
				buttonPos);
	}
}
