/*
 * Toggles the stored time format. It writes the opposite of the current FormatSettings.use24Hour,
 * reloads the settings, and drops the cached formats. It then picks the icon from use24Hour as it
 * stands after the reload.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.AProperty;

/**
 * Switches between 24-hour (FORMAT_TIME 0) and 12-hour (1) time, drops the cached time formats and
 * updates the icon.
 */
public final class TimeFormatClickListener implements View.OnClickListener {
    final AProperty activity;

    public TimeFormatClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final DatabaseManager db = new DatabaseManager(this.activity);
        try {
            // Writes 1 when use24Hour is true and 0 otherwise. For example, in 24-hour mode it
            // stores 1, which means 12-hour.
            db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), (FormatSettings.use24Hour ? 1 : 0), null));
            db.getSettingsTable().reloadSettings();
        } finally {
            // Closed in finally, so the database is released even if the update or the reload
            // throws.
            db.close();
        }
        // Both cached formats are cleared so that none built for the old setting is reused.
        FormatSettings.timeFormat = null;
        FormatSettings.shortTimeFormat = null;
        AProperty.getTimeFormatButton(this.activity).setBackgroundResource((FormatSettings.use24Hour) ? R.drawable.ic_menu_toggle_time_24 : R.drawable.ic_menu_toggle_time_12);
    }
}
