package unnamed;

import android.view.View;

import countdown.events.AProperty;

/**
 * Saves a backup copy of the database while the progress dialog is shown, then shows the message
 * that DatabaseBackup returns.
 */
public final class BackupClickListener implements View.OnClickListener {
    final AProperty activity;

    public BackupClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AProperty.showProgressDialog(this.activity);
        final String message = new DatabaseBackup().backupDatabase(this.activity);
        AProperty.dismissProgressDialog(this.activity);
        new QuestionDialog().showTextQuestion(this.activity, message, null);
    }
}
