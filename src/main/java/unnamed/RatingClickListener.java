/*
 * Builds a market view intent from the running package name, so the link follows whatever package
 * the app is installed as, and starts it from the settings activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import countdown.events.AProperty;

/**
 * Opens this app's page in the store.
 */
public final class RatingClickListener implements View.OnClickListener {
    final AProperty activity;

    public RatingClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
    }
}
