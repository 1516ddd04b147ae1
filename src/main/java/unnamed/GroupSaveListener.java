package unnamed;

import android.view.View;

import countdown.events.AddGroupActivity;

public final class GroupSaveListener implements View.OnClickListener {
    
    final AddGroupActivity activity;
    
    public GroupSaveListener (AddGroupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View ignore) {
        AddGroupActivity.showProgress(this.activity);
        AddGroupActivity.hideKeyboard(this.activity);
        // With no shared group, a new one with color 0 is created first, so the copy below always
        // has a source.
        if(AddGroupActivity.getSharedGroup() == null) {
            AddGroupActivity.setSharedGroup(new GroupItem());
            AddGroupActivity.getSharedGroup().setColor(0);
        }
        final GroupItem workCopy = AddGroupActivity.getSharedGroup().copy();
        workCopy.setName(AddGroupActivity.getTitleEdit(this.activity).getText() != null ? AddGroupActivity.getTitleEdit(this.activity).getText().toString() : null);
        // The default position is one more than the groupList size, so 4 when it holds 3 items, or
        // 0 when the list is null.
        workCopy.setPosition(FormatSettings.groupList != null ? FormatSettings.groupList.size() + 1 : 0);
        for(int i = 0; i<AddGroupActivity.getSortLayout(this.activity).getChildCount(); i++) {
            if(null != AddGroupActivity.getSortLayout(this.activity).getChildAt(i)
                && AddGroupActivity.getSortLayout(this.activity).getChildAt(i) instanceof SortHeaderView) {
                final SortHeaderView header = (SortHeaderView) AddGroupActivity.getSortLayout(this.activity).getChildAt(i);
                // The first sort header whose item id is 0 supplies the position when it has one. The
                // search stops there either way.
                if (header != null && header.getItem() != null && header.getItem().getId() == 0) {
                    if (header.getItem().getPosition() != null) {
                        workCopy.setPosition(header.getItem().getPosition());
                    }
                    break;
                }
            }  
        }
        
        final DatabaseManager dbm = new DatabaseManager(this.activity);
        try {
            dbm.getGroupTable().add(workCopy);
            dbm.getGroupTable().refresh();
        } finally {
            dbm.close();
        }
        AddGroupActivity.getCloseButton(this.activity).performClick();
        return;
    }
}
