/*
 * Handles the import button on one backup row. On a click it builds the backup file's path under
 * CountdownCalendar/Backup. The base is internal app storage or the external storage root, chosen
 * by the internal flag. If external storage is needed but not mounted, or the file does not exist,
 * the click does nothing. Otherwise it shows a confirmation dialog whose OK button runs
 * RestoreFileClickListener, which is also handed a button whose listener closes the screen.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.backup.ARecovery_file;

import java.io.File;

/**
 * Asks for confirmation and then restores one backup file. When internal is true the file is read
 * from internal app storage; otherwise external storage must be mounted.
 */
final class ImportBackupClickListener implements View.OnClickListener {
	final BackupListRefresher owner;
	private final String fileName;
	private final boolean internal;

	ImportBackupClickListener(BackupListRefresher owner, String fileName,
			boolean internal) {
		this.owner = owner;
		this.fileName = fileName;
		this.internal = internal;
	}

	@Override
	public final void onClick(View v) {
		Button buttonNeg = new Button(owner.activity);
		// This button is never shown here; RestoreFileClickListener receives it along with the
		// restorer, context and file.
		buttonNeg.setOnClickListener(new ImportProxyClickListener(this));
		DatabaseRestorer databaseRestorer = ARecovery_file
				.getFileFinder(owner.activity);
		Context context = owner.activity;
		if (context != null) {
			String srcFileName = fileName;
			if (srcFileName != null) {
				String rootDir = "CountdownCalendar";
				if (rootDir != null) {
					String subDir = "Backup";
					if (subDir != null) {
						Boolean isInternal = internal;
						isInternal = isInternal != null ? isInternal : false;
						// Backups on external storage need a mounted card
						if (!isInternal) {
							StorageState storageState = new StorageState();
							Integer state = storageState.getState();
							if (state == null) {
								return;
							} else {
								// Only the mounted state passes; read-only and every other state
								// return silently.
								if (!state.equals(Integer.valueOf(storageState.stateMounted))) {
									return;
								}
							}
						}
						String rootPath = null;
						if (isInternal) {
							rootPath = context.getFilesDir().toString();
						} else {
							rootPath = Environment.getExternalStorageDirectory()
									.toString();
						}
						// For example, an internal file named b1 resolves to the app's files
						// directory followed by /CountdownCalendar/Backup/b1.
						File backupFile = new File(new StringBuilder(
								String.valueOf(rootPath)).append("/")
								.append(rootDir).append("/")
								.append(subDir).append("/")
								.append(srcFileName).toString());
						if (backupFile.exists()) {
							Button okButton = new Button(context);
							okButton.setOnClickListener(new RestoreFileClickListener(databaseRestorer, context, backupFile, buttonNeg));
							// Without a click on okButton nothing is restored, and the two null
							// arguments add no other buttons to the dialog.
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
