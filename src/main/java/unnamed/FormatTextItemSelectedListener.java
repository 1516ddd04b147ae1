package unnamed;

import android.view.View;
import android.widget.AdapterView;

import countdown.events.AProperty;

/**
 * Stores the chosen display mode (FORMAT_TEXT, the spinner position into rIds) and refreshes the
 * screen. The preset position, which the spinner also reports once laid out, and the stored value
 * are not stored again.
 */
public final class FormatTextItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AProperty activity;
    private final int[] rIds;
    private final int preset;

    public FormatTextItemSelectedListener(final AProperty activity, final int[] rIds) {
        this.activity = activity;
        this.rIds = rIds;
        this.preset = AProperty.getFormatTextSpinner(activity).getSelectedItemPosition();
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (position == this.preset || position == FormatSettings.countdownFormat || position < 0 || position >= this.rIds.length) {
            return;
        }
        final DatabaseManager db = new DatabaseManager(this.activity);
        try {
            db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TEXT.getCode(), position, null));
            db.getSettingsTable().reloadSettings();
        } finally {
            db.close();
        }
        AProperty.refreshViews(this.activity);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
