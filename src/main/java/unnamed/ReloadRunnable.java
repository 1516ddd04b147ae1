/*
 * Reloads all of the host's events, then hides the loading mask that covered the list.
 */
package unnamed;

import countdown.events.AMain;

public final class ReloadRunnable implements Runnable {

    final AMain host;

    public ReloadRunnable(AMain host) {
        this.host = host;
    }

    @Override
    public final void run() {
        AMain.reloadAllEventsOf(host);
        // Runs only after the reload call has returned.
        AMain.hideLoadingMask(host);
    }
}
