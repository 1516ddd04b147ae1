package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AMain;
import countdown.events.AddEventActivity;

public final class AddClickListener implements View.OnClickListener {

    final AMain activity;

    public AddClickListener(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The release that ends a drag also arrives as a click; it opens nothing until
        // DragResetRunnable has cleared the flag.
        if (AMain.isDraggingOf(activity)) {
            return;
        }
        AMain.hideKeyboardOf(activity);
        Intent intent = new Intent(activity, AddEventActivity.class);
        // With a group selected in the drawer, the new event starts in that group.
        if (AMain.currentGroup != null) {
            intent.putExtra("id", AMain.currentGroup.getId());
        }
        activity.startActivity(intent);
    }
}
