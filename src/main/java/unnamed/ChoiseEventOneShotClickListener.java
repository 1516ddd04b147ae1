/*
 * Click handler for the 'more' button. On the first click only, it removes the button from the
 * event container and appends the held list through the activity.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseEventActivity;

import java.util.List;

final class ChoiseEventOneShotClickListener implements View.OnClickListener {

    final ChoiseEventButtonRunnable parent;
    private final boolean[] flags;
    private final List list;

    ChoiseEventOneShotClickListener(ChoiseEventButtonRunnable parent, boolean[] flags, List list) {
        this.parent = parent;
        this.flags = flags;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before anything else, so later clicks do nothing and the list is
        // appended at most once.
        if (!flags[0]) {
            flags[0] = true;
            // If the activity has no more button, the flag is still set and the list is not
            // appended.
            if (ChoiseEventActivity.getMoreButton(parent.host) != null) {
                ChoiseEventActivity.getMoreButton(parent.host).setVisibility(View.GONE);
                if (ChoiseEventActivity.getMoreButton(parent.host) != null) {
                    ChoiseEventActivity.getEventContainer(parent.host).removeView(ChoiseEventActivity.getMoreButton(parent.host));
                }
                // The activity's reference to the button is cleared after removal, so later checks
                // see no button.
                ChoiseEventActivity.resetMoreButton(parent.host, null);
                ChoiseEventActivity.appendEvents(parent.host, list);
            }
        }
    }
}
