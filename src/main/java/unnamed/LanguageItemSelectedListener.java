package unnamed;

import android.view.View;
import android.widget.AdapterView;

import countdown.events.AProperty;

/**
 * Stores the code of the chosen language (LANGUAGE; codes have gaps, so not the position), drops
 * the cached formats and typeface that depend on it, applies the locale and refreshes the screen.
 * labels and langs are parallel to the spinner items. The preset position, which the spinner also
 * reports once laid out, and the stored language are not stored again.
 */
public final class LanguageItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AProperty activity;
    private final Language[] langs;
    private final int preset;

    public LanguageItemSelectedListener(final AProperty activity, final String[] labels, final Language[] langs) {
        this.activity = activity;
        this.langs = langs;
        this.preset = AProperty.getLanguageSpinner(activity).getSelectedItemPosition();
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (position == this.preset || position < 0 || position >= this.langs.length
                || this.langs[position].getCode() == FormatSettings.language) {
            return;
        }
        final DatabaseManager db = new DatabaseManager(this.activity);
        try {
            db.getSettingsTable().update(new SettingRow(null, SettingKind.LANGUAGE.getCode(), this.langs[position].getCode(), null));
            db.getSettingsTable().reloadSettings();
        } finally {
            db.close();
        }
        FormatSettings.dateFormat = null;
        FormatSettings.monthYearFormat = null;
        FormatSettings.typeface = null;
        TimeFormatter.applyLocale(this.activity);
        AProperty.refreshViews(this.activity);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
