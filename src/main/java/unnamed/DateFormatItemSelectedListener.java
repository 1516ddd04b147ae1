package unnamed;

import android.view.View;
import android.widget.AdapterView;

import countdown.events.AProperty;

/**
 * Stores the chosen date format (FORMAT_DATE, the spinner position into FormatSettings.dateFormats),
 * drops the cached date format and refreshes the screen. The preset position, which the spinner
 * also reports once laid out, and the stored value are not stored again.
 */
public final class DateFormatItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AProperty activity;
    private final int preset;

    public DateFormatItemSelectedListener(final AProperty activity) {
        this.activity = activity;
        this.preset = AProperty.getDateFormatSpinner(activity).getSelectedItemPosition();
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (position == this.preset || position == FormatSettings.dateFormatStyle || position < 0 || position >= FormatSettings.dateFormats.length) {
            return;
        }
        final DatabaseManager db = new DatabaseManager(this.activity);
        try {
            db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), position, null));
            db.getSettingsTable().reloadSettings();
        } finally {
            db.close();
        }
        FormatSettings.dateFormat = null;
        AProperty.refreshViews(this.activity);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
