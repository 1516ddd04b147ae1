/*
 * On a click, builds a result intent holding group_id -1 and the activity's position and item id.
 * It sets that intent as the activity's result with RESULT_CANCELED, then clicks the activity's
 * hidden button so that button's handler carries on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import countdown.events.EditNotificationActivity;

public final class NotificationRemoveClickListener implements View.OnClickListener
{
    final EditNotificationActivity activity;
    public NotificationRemoveClickListener(final EditNotificationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        Intent intent = new Intent();
        intent.putExtra("group_id", -1);
        intent.putExtra("position", EditNotificationActivity.getPosition(activity));
        intent.putExtra("id", EditNotificationActivity.getItemId(activity));
        activity.setResult(Activity.RESULT_CANCELED, intent);
        EditNotificationActivity.getHiddenButton(activity).performClick();
    }
}
