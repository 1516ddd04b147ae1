/*
 * The done button delegates to the activity's offset button through performClick, so the offset
 * button's listener does the work.
 */
package unnamed;

import android.view.View;

import countdown.events.AddNotificationActivity;

public final class AddNotificationDoneClickListener implements View.OnClickListener {

    final AddNotificationActivity host;

    public AddNotificationDoneClickListener(AddNotificationActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AddNotificationActivity.getOffsetButton(host).performClick();
    }
}
