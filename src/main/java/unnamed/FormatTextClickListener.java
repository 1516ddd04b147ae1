package unnamed;

import android.view.View;

import countdown.events.AProperty;

/**
 * Tapping the display mode row opens its spinner, which is not focusable itself.
 */
public final class FormatTextClickListener implements View.OnClickListener {
    final AProperty activity;

    public FormatTextClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AProperty.getFormatTextSpinner(this.activity).performClick();
    }
}
