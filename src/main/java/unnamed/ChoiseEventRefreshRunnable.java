/*
 * Reloads all of the activity's data and only then hides the mask, so the mask stays up during the
 * reload.
 */
package unnamed;

import countdown.events.ChoiseEventActivity;

public final class ChoiseEventRefreshRunnable implements Runnable {

    final ChoiseEventActivity host;

    public ChoiseEventRefreshRunnable(ChoiseEventActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ChoiseEventActivity.reloadAll(host);
        ChoiseEventActivity.hideMask(host);
    }
}
