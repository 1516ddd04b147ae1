package unnamed;

import countdown.events.ChoiseEventActivity;

/**
 * Runnable that reloads the activity's events and then dismisses its progress indicator.
 */
public final class EventActivityRefresher implements Runnable {
    
    final ChoiseEventActivity activity;
    
    public EventActivityRefresher(ChoiseEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ChoiseEventActivity.reloadAll(this.activity);
        ChoiseEventActivity.dismissProgress(this.activity);
    }
}
