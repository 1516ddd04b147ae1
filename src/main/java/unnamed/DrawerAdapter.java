package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import countdown.events.ANavigationDrawerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the drawer grid: "all" first, then one row per group in their stored order, then "add"
 * and "settings". A group row's position is therefore one more than its index in groups.
 */
public final class DrawerAdapter extends BaseAdapter {

    final ANavigationDrawerFragment fragment;
    private final Activity activity;
    /**
     * Copies of the cached groups, sorted by position; read by DrawerItemClickListener.
     */
    public List groups;

    public DrawerAdapter(ANavigationDrawerFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        groups = FormatSettings.groupList != null ? ItemLists.values(FormatSettings.groupList) : new ArrayList();
        Collections.sort(groups, new DrawerGroupComparator(this));
    }

    @Override
    public final int getCount() {
        return groups.size() + 3;
    }

    @Override
    public final Object getItem(int position) {
        // Only group rows have an item; "all", "add" and "settings" give null.
        if (position >= 1 && position <= groups.size())
            return groups.get(position - 1);
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupListItemView row;
        // bind sets every visibility, so a recycled row keeps nothing from its earlier mode.
        if (convertView instanceof GroupListItemView)
            row = (GroupListItemView) convertView;
        else
            row = new GroupListItemView(activity, ANavigationDrawerFragment.getOptionButton(fragment));

        boolean expanded = ANavigationDrawerFragment.isEditMode(fragment);
        if (position == 0)
            row.bind(null, expanded, 3);
        else if (position <= groups.size())
            row.bind((GroupItem) groups.get(position - 1), expanded, 1);
        else if (position == groups.size() + 1)
            row.bind(null, expanded, 0);
        else
            row.bind(null, expanded, 2);
        return row;
    }
}
