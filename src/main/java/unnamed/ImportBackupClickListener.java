package unnamed;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.backup.ARecovery_file;

import java.io.File;

/**
 * Asks for confirmation and then restores one backup file. When checked is true the file is read
 * from internal app storage; otherwise external storage must be mounted.
 */
final class ImportBackupClickListener implements View.OnClickListener {
	final BackupListRefresher owner;
	private final String fileName;
	private final boolean checked;

	ImportBackupClickListener(BackupListRefresher owner, String fileName,
			boolean hideSize) {
		this.owner = owner;
		this.fileName = fileName;
		this.checked = hideSize;
	}

	@Override
	public final void onClick(View v) {
		Button buttonNeg = new Button(owner.activity);
		buttonNeg.setOnClickListener(new ImportProxyClickListener(this));
		DatabaseRestorer databaseRestorer = ARecovery_file
				.getFileFinder(owner.activity);
		Context context = owner.activity;
		if (context != null) {
			String srcFileName = fileName;
			if (srcFileName != null) {
				String dstFileName = "CountdownCalendar";
				if (dstFileName != null) {
					String directory = "Backup";
					if (directory != null) {
						Boolean hideSize = checked;
						hideSize = hideSize != null ? hideSize : false;
						// Backups on external storage need a mounted card
						if (!hideSize) {
							StorageState storageState = new StorageState();
							Integer state = storageState.getState();
							if (state == null) {
								return;
							} else {
								int stateMounted = storageState.stateMounted;
								// A read-only or any other non-mounted state returns without
								// showing anything.
								if (!state.equals(Integer.valueOf(stateMounted))) {
									return;
								}
							}
						}
						String dstPath = null;
						if (hideSize) {
							dstPath = context.getFilesDir().toString();
						} else {
							dstPath = Environment.getExternalStorageDirectory()
									.toString();
						}
						// Path is <root>/CountdownCalendar/Backup/<fileName>, where root is the
						// app files dir or the external storage directory.
						File backupFile = new File(new StringBuilder(
								String.valueOf(dstPath)).append("/")
								.append(dstFileName).append("/")
								.append(directory).append("/")
								.append(srcFileName).toString());
						// A missing file returns silently, and no dialog is shown.
						if (backupFile.exists()) {
							Button okButton = new Button(context);
							// buttonNeg goes to the restorer, and its listener clicks the
							// activity's close button.
							okButton.setOnClickListener(new RestoreFileClickListener(databaseRestorer, context, backupFile, buttonNeg));
							new QuestionDialog().showResourceQuestion(
									context,
									R.string.during_import_the_application_base_will_be,
									okButton,
									null,
									null);
						}
					}
				}
			}
		}
	}
}
