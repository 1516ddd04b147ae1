/*
 * Closes the recovery screen by clicking its close button, reaching the activity through the
 * import listener's BackupListRefresher.
 */
package unnamed;

import android.view.View;

import countdown.events.backup.ARecovery_file;

		final class ImportProxyClickListener implements View.OnClickListener {
			final ImportBackupClickListener owner;

			ImportProxyClickListener(ImportBackupClickListener owner) {
				this.owner = owner;
			}

			@Override
			public final void onClick(View v) {
				ARecovery_file.getCloseButton(owner.owner.activity)
						.performClick();
			}
		}
