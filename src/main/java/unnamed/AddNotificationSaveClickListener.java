/*
 * Returns the selected time to the calling activity as a RESULT_OK result, then runs the offset
 * button's click handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import countdown.events.AddNotificationActivity;

public final class AddNotificationSaveClickListener implements View.OnClickListener {

    final AddNotificationActivity host;

    public AddNotificationSaveClickListener(AddNotificationActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent returnIntent = new Intent();
        // The value goes under the key time_before_event, so a reader of this result must use the
        // same key.
        returnIntent.putExtra("time_before_event", AddNotificationActivity.getSelectedTime(host));
        host.setResult(Activity.RESULT_OK, returnIntent);
        // The result is set first, so it is already in place when the offset button's handler
        // runs.
        AddNotificationActivity.getOffsetButton(host).performClick();
    }
}
