/*
 * A TimerTask that, each time it runs, sends an empty message to the activity's handler. The
 * refresh then happens on the handler's thread, not the timer thread. Exceptions are printed and
 * caught, so they do not end the timer.
 */
package unnamed;

import android.os.Message;

import countdown.events.InfoEventActivity;

import java.util.TimerTask;

public final class RefreshTask
        extends TimerTask
{
    final InfoEventActivity activity;

    public RefreshTask(final InfoEventActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            Message message = InfoEventActivity.getHandler(activity).obtainMessage();
            InfoEventActivity.getHandler(activity).sendMessage(message);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
