/*
 * A Handler that answers every message, whatever it holds, by triggering a refresh of the activity
 * on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import countdown.events.InfoEventActivity;

public final class RefreshHandler
    extends Handler
{
  final InfoEventActivity activity;

    public RefreshHandler(final InfoEventActivity activity)
    {
        super();
        this.activity = activity;
    }

  @Override
  public final void handleMessage(Message msg)
  {
    InfoEventActivity.triggerRefresh(activity);
  }
}
