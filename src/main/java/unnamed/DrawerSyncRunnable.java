/*
 * When run, syncs the fragment's drawer toggle indicator with the drawer's current open or closed
 * state.
 */
package unnamed;

import countdown.events.ANavigationDrawerFragment;

public final class DrawerSyncRunnable
    implements Runnable
{

    public DrawerSyncRunnable(ANavigationDrawerFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        ANavigationDrawerFragment.getDrawerToggle(fragment).syncState();
    }

    final ANavigationDrawerFragment fragment;
}
