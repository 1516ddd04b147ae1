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
        // Inverts the edit mode, then rebuilds the grid items for the new value.
        ANavigationDrawerFragment.setEditMode(fragment, !ANavigationDrawerFragment.isEditMode(fragment));
        ANavigationDrawerFragment.updateGridItems(fragment);
    }

    final ANavigationDrawerFragment fragment;
}
