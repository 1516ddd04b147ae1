/*
 * On a click, tells the activity to show its progress display and then finishes the activity, in
 * that order.
 */
package unnamed;

import android.view.View;

import countdown.events.InfoEventActivity;

public final class DoneClickListener
    implements
    View.OnClickListener
{
    final InfoEventActivity activity;

    public DoneClickListener(final InfoEventActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        InfoEventActivity.showProgress(activity);
        activity.finish();
    }
}
