/*
 * On a click, sets the activity's display index to the position given at construction and then
 * triggers a refresh, so the refresh runs with the new index.
 */
package unnamed;

import android.view.View;

import countdown.events.InfoEventActivity;

public final class ButtonClickListener
    implements
    View.OnClickListener
{
    final InfoEventActivity activity;
    private final int position;

    public ButtonClickListener(final InfoEventActivity activity, final int position)
    {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(final View view)
    {
        InfoEventActivity.setDisplayIndex(activity, position);
        InfoEventActivity.triggerRefresh(activity);
    }
}
