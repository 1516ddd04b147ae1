/*
 * Forwards a click to the activity's hidden button, so that button's own listener runs just as if
 * it had been clicked.
 */
package unnamed;

import android.view.View;

import countdown.events.EditNotificationActivity;

public final class ProxyClickListener implements View.OnClickListener
{
    final EditNotificationActivity activity;

    public ProxyClickListener(final EditNotificationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        EditNotificationActivity.getHiddenButton(activity).performClick();
    }
}
