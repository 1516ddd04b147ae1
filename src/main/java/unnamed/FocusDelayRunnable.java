/*
 * When run, schedules ShowKeyboardRunnable 300 ms later on a new Handler. That Handler binds to
 * the calling thread's looper, so this must run on a looper thread.
 */
package unnamed;

import android.os.Handler;

import countdown.events.AddEventActivity;

public final class FocusDelayRunnable
    implements Runnable
{

    public FocusDelayRunnable(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void run()
    {
        (new Handler()).postDelayed(new ShowKeyboardRunnable(this), 300L);
    }

    final AddEventActivity activity;
}
