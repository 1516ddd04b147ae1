package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AProperty;
import countdown.events.backup.ARecovery_file;

/**
 * Opens the list of backup files. AProperty.onActivityResult closes the settings after a
 * successful restore.
 */
public final class RestoreClickListener implements View.OnClickListener {
    final AProperty activity;

    public RestoreClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivityForResult(new Intent(this.activity, ARecovery_file.class), 0);
    }
}
