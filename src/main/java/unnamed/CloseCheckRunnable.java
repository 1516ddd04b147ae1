/*
 * Delays the close-or-refresh check in CloseCheckDelayedRunnable by 600 ms, using a Handler on the
 * calling thread's looper.
 */
package unnamed;

import android.os.Handler;

import countdown.events.EditEventActivity;

public final class CloseCheckRunnable implements Runnable {

	public CloseCheckRunnable(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	@Override
	public final void run() {
		Handler handler = new Handler();
  		handler.postDelayed(new CloseCheckDelayedRunnable(this), 600);
	}

}
