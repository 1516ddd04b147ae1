/*
 * Hosts the navigation drawer, which holds a grid of items filled by DrawerAdapter, an edit button
 * from the layout and an option button built in code. The host activity must implement
 * NavigationDrawerCallbacks, which onAttach enforces. It must also call setUp once the fragment
 * view exists, to bind the DrawerLayout, the shadow, the action-bar toggle and the first-run
 * opening. The drawer view and layout sit in static fields, so isDrawerOpen, closeDrawer and their
 * getters work without an instance and are shared by every instance. The other static helpers take
 * the fragment and expose its private state to the listener classes, and onResume rebuilds the
 * adapter and its listeners each time.
 */
package countdown.events;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;

import countdown.calendar.lite.R;

import unnamed.AnalyticsTracker;
import unnamed.DrawerAdapter;
import unnamed.DrawerItemClickListener;
import unnamed.DrawerItemLongClickListener;
import unnamed.DrawerMenuClickListener;
import unnamed.DrawerSyncRunnable;
import unnamed.DrawerToggle;
import unnamed.DrawerToggleClickListener;
import unnamed.FormatSettings;
import unnamed.GroupListItemView;
import unnamed.NavigationDrawerCallbacks;

/**
 * 导航条
 */
public class ANavigationDrawerFragment extends Fragment {

    /**
     * Set in onAttach from the activity and cleared in onDetach; onCreate only reports a selection
     * through it when it is non-null.
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Built in setUp; onConfigurationChanged and onOptionsItemSelected dereference it, so both
     * rely on setUp having run first.
     */
    private ActionBarDrawerToggle drawerToggle;

    private GridView gridView;
    private Button editButton;
    private Button optionButton;
    /**
     * Static, so it keeps the view stored by the most recent setUp across all instances and stays
     * null until setUp runs.
     */
    private static View drawerView;
    private static DrawerLayout drawerLayout;

    /**
     * Read from the "navigation_drawer_learned" preference in onCreate; together with
     * hasSavedState it decides in setUp whether the drawer opens by itself.
     */
    private boolean drawerLearned;
    /**
     * True only when onCreate received a saved bundle, meaning the fragment is being recreated
     * rather than created fresh.
     */
    private boolean hasSavedState;
    /**
     * Restored in onCreate and saved in onSaveInstanceState under
     * "selected_navigation_drawer_position"; both places must use the same key.
     */
    private int     selectedPosition = 0;

    private boolean editMode = false;

    private Activity attachedActivity;

    public ANavigationDrawerFragment()
    {
        super();
    }

    /**
     * Static accessors like this one take the fragment as an argument so the separate listener
     * classes can reach its private fields.
     */
    public static Button getOptionButton(ANavigationDrawerFragment navFrag)
    {
        return navFrag.optionButton;
    }

    public static void setEditMode(ANavigationDrawerFragment navFrag, boolean editMode)
    {
        navFrag.editMode = editMode;
    }

    private void logMessage(String msgString)
    {
        // the message is built but not written anywhere
        StringBuilder sb = new StringBuilder(String.valueOf(this.getClass().getSimpleName()));
        sb.append(" -> ");
        sb.append(msgString);
        sb.toString();
    }

    /**
     * Returns false rather than failing when setUp has not yet stored a layout.
     */
    public static boolean isDrawerOpen()
    {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Returns true only when the drawer was open and a close was started; false when setUp has not
     * run or the drawer is already closed.
     */
    public static boolean closeDrawer()
    {
        if (drawerLayout != null && ANavigationDrawerFragment.isDrawerOpen())
        {
            drawerLayout.closeDrawer(drawerView);
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isEditMode(ANavigationDrawerFragment navFrag)
    {
        return navFrag.editMode;
    }

    public static void setDrawerLearned(ANavigationDrawerFragment navFrag, boolean learned)
    {
        navFrag.drawerLearned = learned;
    }

    public static DrawerLayout getDrawerLayout()
    {
        return drawerLayout;
    }

    public static void updateGridItems(ANavigationDrawerFragment navFrag)
    {
        // getCount counts adapter items, but getChildAt only covers views currently laid out;
        // higher indexes give null, which fails instanceof and is skipped. With 20 items and 8 on
        // screen, only those 8 animate.
        for (int idx = 0; idx < navFrag.gridView.getCount(); ++idx)
        {
            View itemView = navFrag.gridView.getChildAt(idx);
            if (itemView instanceof GroupListItemView)
            {
                ((GroupListItemView)itemView).animateExpansion(navFrag.editMode, true);
            }
        }
    }

    public static View getDrawerView()
    {
        return drawerView;
    }

    public static void triggerReload(ANavigationDrawerFragment navFrag)
    {
        navFrag.reloadAdapter();
    }

    /**
     * Prefers the activity stored in onAttach and falls back to getActivity while that field is
     * still null.
     */
    private Activity resolveActivity()
    {
        return attachedActivity != null ? attachedActivity : this.getActivity();
    }

    public static boolean isDrawerLearned(ANavigationDrawerFragment navFrag)
    {
        return navFrag.drawerLearned;
    }

    public static ActionBarDrawerToggle getDrawerToggle(ANavigationDrawerFragment navFrag)
    {
        return navFrag.drawerToggle;
    }

    /**
     * A new adapter is made on every call and both click listeners are rebound to that same
     * adapter. gridView must already be set by onCreateView.
     */
    private void reloadAdapter()
    {
        logMessage("#-> reload");
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, resolveActivity());
        gridView.setAdapter(drawerAdapter);

        gridView.setOnItemClickListener(new DrawerItemClickListener(this, drawerAdapter));
        gridView.setOnItemLongClickListener(new DrawerItemLongClickListener(this, drawerAdapter));
    }

    public static Activity getHostActivity(ANavigationDrawerFragment navFrag)
    {
        return navFrag.resolveActivity();
    }

    /**
     * Uses editButton's window token, so onCreateView must have run before any lifecycle step that
     * calls this.
     */
    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)resolveActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editButton.getWindowToken(), 0);
    }

    public static void dismissKeyboard(ANavigationDrawerFragment navFrag)
    {
        navFrag.hideKeyboard();
    }

    /**
     * The host calls this after the view exists. It looks up R.id.navigation_drawer in the
     * activity and casts the activity to ActionBarActivity. fragId is not read in the body.
     */
    public final void setUp(int fragId, DrawerLayout drawerLayout)
    {
        logMessage("#-> setUp");

        ANavigationDrawerFragment.drawerView = getActivity().findViewById(R.id.navigation_drawer);
        ANavigationDrawerFragment.drawerLayout = drawerLayout;
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Home and up are enabled so that taps on the action-bar icon reach the toggle through
        // onOptionsItemSelected.
        ActionBar actionBar = ((ActionBarActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerToggle = new DrawerToggle(this, getActivity(), ANavigationDrawerFragment.drawerLayout, R.drawable.ic_drawer, R.string.empty, R.string.empty);

        //只有第一次启动才打开Drawer，再次启动会显示上一次打开前的状态
        if (!drawerLearned && !hasSavedState)
        {
            ANavigationDrawerFragment.drawerLayout.openDrawer(drawerView);
            // Only the preference is written here, and drawerLearned stays as read. On a first
            // launch, with no preference and no bundle, the drawer opens and true is stored. The
            // next fresh onCreate reads true, so the drawer starts closed.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        // Posting defers DrawerSyncRunnable until the layout's message queue runs it, after the
        // setup above. The toggle is then installed as the drawer listener.
        ANavigationDrawerFragment.drawerLayout.post(new DrawerSyncRunnable(this));
        ANavigationDrawerFragment.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        logMessage("#-> onActivityCreated");

        // Without this the framework does not call this fragment's menu callbacks, so the toggle
        // would never see taps on the home icon.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity)
    {
        logMessage("#-> onAttach");
        super.onAttach(activity);
        attachedActivity = activity;

        try
        {
            callbacks = (NavigationDrawerCallbacks)activity;
        }
        catch (ClassCastException e)
        {
            // Replaces the bare cast failure with a message naming the required interface.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration conf)
    {
        logMessage("#-> onConfigurationChanged");
        super.onConfigurationChanged(conf);
        // Forwards the new configuration to the toggle; this needs drawerToggle from setUp.
        drawerToggle.onConfigurationChanged(conf);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read before the saved position, so setUp has the stored flag when it decides whether to
        // open the drawer.
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null)
        {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            hasSavedState = true;
        }

        // Selects the item inline: it keeps the position, closes the static drawer if any instance
        // ran setUp, and reports to the host. With no saved bundle pos is 0, so item 0 is reported
        // on each fresh create.
        int pos = selectedPosition;
        logMessage("#-> selectItem");
        selectedPosition = pos;
        if (drawerLayout != null)
        {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null)
        {
            callbacks.onNavigationDrawerItemSelected(pos);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        logMessage("#-> onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        logMessage("#-> onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        gridView = (GridView)rootView.findViewById(R.id.m_gv_main);
        editButton = (Button)rootView.findViewById(R.id.m_btn_edit);

        // The option button is not added to the inflated layout; other code reaches it only
        // through getOptionButton.
        optionButton = new Button(resolveActivity());
        editButton.setOnClickListener(new DrawerToggleClickListener(this));
        optionButton.setOnClickListener(new DrawerMenuClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        logMessage("#-> onDestroy");

        hideKeyboard();
    }

    @Override
    public void onDetach()
    {
        logMessage("#-> onDetach");
        super.onDetach();
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        logMessage("#-> onOptionsItemSelected");

        // The keyboard is hidden on every menu tap, before the toggle check and whether or not the
        // toggle consumes the tap.
        hideKeyboard();

        // The toggle consumes the home tap that opens or closes the drawer; any other item falls
        // through to the superclass.
        if (drawerToggle.onOptionsItemSelected(menuItem))
        {
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        logMessage("#-> onPause");
        hideKeyboard();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        logMessage("#-> onResume");

        // Rebuilding on each resume gives the grid a fresh adapter and listeners every time the
        // fragment returns to the foreground.
        reloadAdapter();

        hideKeyboard();

        // Uses the same FormatSettings.keepScreenOn flag that AProperty shows as the
        // screen-always-on toggle.
        gridView.setKeepScreenOn(FormatSettings.keepScreenOn);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        logMessage("#-> onSaveInstanceState");

        super.onSaveInstanceState(savedInstanceState);

        // Written under the same key that onCreate reads back.
        savedInstanceState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        logMessage("#-> onStart");

        hideKeyboard();

        // Started here and stopped in onStop, so tracking covers the period while the fragment is
        // started.
        AnalyticsTracker.startTracking(resolveActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();

        logMessage("#-> onStop");
        AnalyticsTracker.stopTracking(resolveActivity());
    }
}
