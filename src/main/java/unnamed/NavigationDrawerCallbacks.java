package unnamed;

/**
 * Implemented by the activity that hosts ANavigationDrawerFragment; the fragment reports the
 * selected drawer position through it.
 */
public interface NavigationDrawerCallbacks {

    void onNavigationDrawerItemSelected(int position);
}
