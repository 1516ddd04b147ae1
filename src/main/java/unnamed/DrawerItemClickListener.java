/*
 * Dispatches taps in the navigation drawer list by the mode of the tapped GroupListItemView. The
 * modes open the property screen, open the group editor, select a group, or clear the selection.
 * Selecting or clearing sets the static AMain.currentGroup and stores or removes the last group id
 * in the MY_WALLET_SETTINGS preferences. It then refreshes the selection on every attached row and
 * closes the drawer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import countdown.events.AMain;
import countdown.events.ANavigationDrawerFragment;
import countdown.events.AProperty;
import countdown.events.AddGroupActivity;

public final class DrawerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public DrawerItemClickListener(ANavigationDrawerFragment fragment, DrawerAdapter adapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Taps on rows of any other view type are ignored.
        if (!(view instanceof GroupListItemView))
            return;
        switch (((GroupListItemView)view).getMode())
        {
        // Modes other than 0 to 3 do nothing.
        default:
            break;

        case 2:
            Intent intent2 = new Intent(ANavigationDrawerFragment.getHostActivity(fragment), AProperty.class);
            // Started for a result with request code 0 through the fragment, so the fragment
            // receives the result.
            fragment.startActivityForResult(intent2, 0);
            break;

        case 0:
            AddGroupActivity.clearSharedGroup();
            Intent intent1 = new Intent(ANavigationDrawerFragment.getHostActivity(fragment), AddGroupActivity.class);
            fragment.startActivity(intent1);
            break;

        case 1:
            // The list position is shifted by one, so position 3 selects groups.get(2). Position
            // 0, or any index out of range, yields a null group.
            int index = position - 1;
            GroupItem group;
            if (index >= 0 && index < adapter.groups.size())
                group = (GroupItem)adapter.groups.get(index);
            else
                group = null;
            AMain.currentGroup = group;
            SharedPreferences.Editor editor2 = ANavigationDrawerFragment.getHostActivity(fragment).getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE).edit();
            editor2.putInt("SETT_LAST_GROUP", group.getId());
            // commit writes synchronously, so the stored id is on disk before the rows refresh.
            editor2.commit();
            // Each attached row re-checks its selection, since AMain.currentGroup has just
            // changed.
            int childCount = parent.getChildCount();
            for (int child = 0; child < childCount; child++)
            {
                View view2 = parent.getChildAt(child);
                if (view2 instanceof GroupListItemView)
                    ((GroupListItemView)view2).updateSelection();
            }

            // The drawer layout can be absent, so it is closed only when present.
            if (ANavigationDrawerFragment.getDrawerLayout() != null)
                ANavigationDrawerFragment.getDrawerLayout().closeDrawer(ANavigationDrawerFragment.getDrawerView());
            break;

        case 3:
            // Clearing mirrors selecting, but it removes the stored key instead of writing an id.
            AMain.currentGroup = null;
            SharedPreferences.Editor editor1 = ANavigationDrawerFragment.getHostActivity(fragment).getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE).edit();
            editor1.remove("SETT_LAST_GROUP");
            editor1.commit();
            int rowCount = parent.getChildCount();
            for (int child = 0; child < rowCount; child++)
            {
                View view1 = parent.getChildAt(child);
                if (view1 instanceof GroupListItemView)
                    ((GroupListItemView)view1).updateSelection();
            }

            if (ANavigationDrawerFragment.getDrawerLayout() != null)
                ANavigationDrawerFragment.getDrawerLayout().closeDrawer(ANavigationDrawerFragment.getDrawerView());
            break;
        }
    }

    final ANavigationDrawerFragment fragment;
    private final DrawerAdapter adapter;
}
