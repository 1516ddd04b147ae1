package unnamed;

import android.view.View;

import countdown.events.AProperty;

/**
 * Closes the settings screen. Back and a successful restore also arrive here.
 */
public final class PropertyCloseClickListener implements View.OnClickListener {
    final AProperty activity;

    public PropertyCloseClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
