/*
 * Drawer toggle for the navigation drawer fragment that refreshes the host activity's options menu
 * when the drawer opens or closes. On the first open, it also records in the default shared
 * preferences that the user has learned the drawer.
 */
package unnamed;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import countdown.events.ANavigationDrawerFragment;

public final class DrawerToggle extends ActionBarDrawerToggle
{

    public DrawerToggle(ANavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        // The superclass always receives the ic_drawer drawable and the empty string for both
        // content descriptions.
        super(activity, drawerLayout, countdown.calendar.lite.R.drawable.ic_drawer, countdown.calendar.lite.R.string.empty, countdown.calendar.lite.R.string.empty);
        this.fragment = fragment;
    }

    public final void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);
        // getActivity returns null once the fragment is detached, so the menu is invalidated only
        // while the fragment is added.
        if (fragment.isAdded())
            fragment.getActivity().supportInvalidateOptionsMenu();
    }

    public final void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);
        if (fragment.isAdded())
        {
            // The learned flag is set in memory and persisted with apply, which writes
            // asynchronously, so later opens skip this write.
            if (!ANavigationDrawerFragment.isDrawerLearned(fragment))
            {
                ANavigationDrawerFragment.setDrawerLearned(fragment, true);
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    final ANavigationDrawerFragment fragment;
}
