package unnamed;

import android.view.View;

import countdown.events.AMain;

import java.util.List;

final class LoadMoreOneShotClickListener implements View.OnClickListener {

    final LoadMoreRunnable parent;
    private final boolean[] flags;
    private final List list;

    LoadMoreOneShotClickListener(LoadMoreRunnable parent, boolean[] flags, List list) {
        this.parent = parent;
        this.flags = flags;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // The first click sets the shared flag, so later clicks do nothing and the list is
        // appended once.
        if (!flags[0]) {
            flags[0] = true;
            if (AMain.getLoadMoreButton(parent.host) != null) {
                AMain.getLoadMoreButton(parent.host).setVisibility(View.GONE);
                AMain.getEventContainer(parent.host).removeView(AMain.getLoadMoreButton(parent.host));
                // The load-more button is hidden, removed from the container and its reference
                // cleared before the next page is appended after the last row shown.
                AMain.clearLoadMoreButton(parent.host, null);
                AMain.renderEventsOf(parent.host, list);
            }
        }
    }
}
