package unnamed;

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

    public DrawerItemClickListener(ANavigationDrawerFragment anavigationdrawerfragment, DrawerAdapter draweradapter)
    {
        fragment = anavigationdrawerfragment;
        adapter = draweradapter;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Only GroupListItemView rows react; the row mode picks the action, and unknown modes do
        // nothing.
        if (!(view instanceof GroupListItemView))
            return;
        switch (((GroupListItemView)view).getMode())
        {
        default:
            break;

        // Mode 2 opens the property screen and waits for its result.
        case 2:
            Intent intent2 = new Intent(ANavigationDrawerFragment.getHostActivity(fragment), AProperty.class);
            fragment.startActivityForResult(intent2, 0);
            break;

        case 0:
            // Mode 0 clears the shared group before opening the group editor.
            AddGroupActivity.clearSharedGroup();
            Intent intent1 = new Intent(ANavigationDrawerFragment.getHostActivity(fragment), AddGroupActivity.class);
            fragment.startActivity(intent1);
            break;

        case 1:
            // Row positions run one ahead of group indices, so position 3 selects groups.get(2); a
            // position out of range gives null.
            int j = i - 1;
            GroupItem reminder;
            if (j >= 0 && j < adapter.groups.size())
                reminder = (GroupItem)adapter.groups.get(j);
            else
                reminder = null;
            AMain.currentGroup = reminder;
            // The chosen group id is committed synchronously, so it is saved before the drawer
            // closes.
            SharedPreferences.Editor editor2 = ANavigationDrawerFragment.getHostActivity(fragment).getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
            editor2.putInt("SETT_LAST_GROUP", reminder.getId());
            editor2.commit();
            // Only the visible children refresh their selection; the drawer closes only when its
            // layout exists.
            int k = adapterview.getChildCount();
            for (int l1 = 0; l1 < k; l1++)
            {
                View view2 = adapterview.getChildAt(l1);
                if (view2 instanceof GroupListItemView)
                    ((GroupListItemView)view2).updateSelection();
            }

            if (ANavigationDrawerFragment.getDrawerLayout() != null)
                ANavigationDrawerFragment.getDrawerLayout().closeDrawer(ANavigationDrawerFragment.getDrawerView());
            break;

        case 3:
            // Mode 3 clears the current group and removes the saved id, then refreshes the rows
            // the same way.
            AMain.currentGroup = null;
            SharedPreferences.Editor editor1 = ANavigationDrawerFragment.getHostActivity(fragment).getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
            editor1.remove("SETT_LAST_GROUP");
            editor1.commit();
            int i1 = adapterview.getChildCount();
            for (int j1 = 0; j1 < i1; j1++)
            {
                View view1 = adapterview.getChildAt(j1);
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
