package unnamed;

import android.view.View;

import countdown.events.AProperty;

/**
 * Tapping the date format row opens its spinner, which is not focusable itself.
 */
public final class DateFormatClickListener implements View.OnClickListener {
    final AProperty activity;

    public DateFormatClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        AProperty.getDateFormatSpinner(this.activity).performClick();
    }
}
