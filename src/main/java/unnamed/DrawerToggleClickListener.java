package unnamed;

import android.view.View;

import countdown.events.ANavigationDrawerFragment;

public final class DrawerToggleClickListener
    implements android.view.View.OnClickListener
{

    public DrawerToggleClickListener(ANavigationDrawerFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        // Inverts the display flag, then rebuilds the grid items for the new value.
        ANavigationDrawerFragment.setDisplayFlag(fragment, !ANavigationDrawerFragment.getDisplayFlag(fragment));
        ANavigationDrawerFragment.updateGridItems(fragment);
    }

    final ANavigationDrawerFragment fragment;
}
