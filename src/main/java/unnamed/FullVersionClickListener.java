/*
 * Opens the full version's store page by sending a view intent with a market: URI.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import countdown.events.AProperty;

/**
 * Opens the full version's page in the store.
 */
public final class FullVersionClickListener implements View.OnClickListener {
    final AProperty activity;

    public FullVersionClickListener(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=countdown.calendar"));
        // If no installed app handles market: links, startActivity throws
        // ActivityNotFoundException.
        this.activity.startActivity(intent);
    }
}
