/*
 * Flips the stored keep-screen-on setting, then redraws the toggle from the settings cache once it
 * has been reloaded.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.AProperty;

/**
 * Switches "screen always on" (ALWAYS_ON 1 or 0) and updates the icon.
 */
public final class AlwaysOnClickListener implements View.OnClickListener {
    final AProperty activity;

    public AlwaysOnClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final DatabaseManager db = new DatabaseManager(this.activity);
        try {
            // The value written is the opposite of the cached flag: with keepScreenOn true it
            // stores 0, with false it stores 1.
            db.getSettingsTable().update(new SettingRow(null, SettingKind.ALWAYS_ON.getCode(), (FormatSettings.keepScreenOn ? 0 : 1), null));
            db.getSettingsTable().reloadSettings();
        } finally {
            // Runs in finally, so the connection closes even if the update or the reload throws.
            db.close();
        }
        AProperty.getAlwaysOnButton(this.activity).setBackgroundResource((FormatSettings.keepScreenOn) ? R.drawable.ic_menu_toggle_on : R.drawable.ic_menu_toggle_off);
    }
}
