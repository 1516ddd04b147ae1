package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import countdown.events.ANavigationDrawerFragment;
import countdown.events.EditGroupActivity;

/**
 * Long-pressing a group row opens the group editor, as a long press on a group does in the event
 * editors. Other rows leave the press unconsumed.
 */
public final class DrawerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public DrawerItemLongClickListener(ANavigationDrawerFragment fragment, DrawerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (!(view instanceof GroupListItemView) || ((GroupListItemView) view).getMode() != 1)
            return false;
        GroupItem group = (GroupItem) adapter.getItem(position);
        if (group == null || group.getId() == 0)
            return false;
        ANavigationDrawerFragment.dismissKeyboard(fragment);
        Intent intent = new Intent(ANavigationDrawerFragment.getHostActivity(fragment), EditGroupActivity.class);
        intent.putExtra("id", group.getId());
        fragment.startActivity(intent);
        // Consumed, so the release does not also select the group.
        return true;
    }

    final ANavigationDrawerFragment fragment;
    private final DrawerAdapter adapter;
}
