/*
 * On a click, puts the activity's notify time under time_before_event, along with its position and
 * item id, into a result intent. It sets that intent as the result with RESULT_CANCELED, then
 * clicks the hidden button so that button's handler carries on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import countdown.events.EditNotificationActivity;

public final class SaveClickListener implements View.OnClickListener
{
    final EditNotificationActivity activity;
    public SaveClickListener(final EditNotificationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        Intent intent = new Intent();
        intent.putExtra("time_before_event", EditNotificationActivity.getNotifyTime(activity));
        intent.putExtra("position", EditNotificationActivity.getPosition(activity));
        intent.putExtra("id", EditNotificationActivity.getItemId(activity));
        activity.setResult(Activity.RESULT_CANCELED, intent);
        EditNotificationActivity.getHiddenButton(activity).performClick();
    }
}
