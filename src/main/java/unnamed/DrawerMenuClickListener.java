/*
 * Forwards a click to ANavigationDrawerFragment.triggerReload for the fragment given at
 * construction, so a view click starts the drawer's reload.
 */
package unnamed;

import android.view.View;

import countdown.events.ANavigationDrawerFragment;

public final class DrawerMenuClickListener
    implements android.view.View.OnClickListener
{

    public DrawerMenuClickListener(ANavigationDrawerFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        ANavigationDrawerFragment.triggerReload(fragment);
    }

    final ANavigationDrawerFragment fragment;
}
