package unnamed;

import android.view.View;

import countdown.events.AProperty;

/**
 * Tapping the language row opens its spinner, which is not focusable itself.
 */
public final class LanguageClickListener implements View.OnClickListener {
    final AProperty activity;

    public LanguageClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AProperty.getLanguageSpinner(this.activity).performClick();
    }
}
