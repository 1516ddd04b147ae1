/*
 * Finishes the notification activity without calling setResult, so the caller gets any result set
 * earlier, or RESULT_CANCELED by default.
 */
package unnamed;

import android.view.View;

import countdown.events.AddNotificationActivity;

public final class AddNotificationCancelClickListener implements View.OnClickListener {

    final AddNotificationActivity host;

    public AddNotificationCancelClickListener(AddNotificationActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.finish();
    }
}
