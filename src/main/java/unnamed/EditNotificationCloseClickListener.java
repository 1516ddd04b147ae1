package unnamed;

import android.view.View;

import countdown.events.EditNotificationActivity;

public final class EditNotificationCloseClickListener implements View.OnClickListener
{
    final EditNotificationActivity activity;
    public EditNotificationCloseClickListener(final EditNotificationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // Runs for the hidden button: finishes directly, setting no result intent.
        activity.finish();
    }
}
