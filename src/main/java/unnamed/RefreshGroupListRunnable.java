/*
 * Runnable wrapper around EditEventActivity.reloadGroups for the activity it holds, so the reload
 * can be passed anywhere a Runnable is taken.
 */
package unnamed;

import countdown.events.EditEventActivity;

public final class RefreshGroupListRunnable
        implements Runnable {
	final EditEventActivity activity;
    
    public RefreshGroupListRunnable(
            final EditEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        EditEventActivity.reloadGroups(this.activity);
    }
}
