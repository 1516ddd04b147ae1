/*
 * Posted by SaveEventClickListener, this saves the prepared event copy through
 * AddEventActivity.saveEvent, then dismisses the progress dialog that the listener showed.
 */
package unnamed;

import countdown.events.AddEventActivity;

final class SaveEventRunnable
    implements Runnable
{

    SaveEventRunnable(SaveEventClickListener listener, EventRecord preparedEvent)
    {
        owner = listener;
        event = preparedEvent;
    }

    public final void run()
    {
        AddEventActivity.saveEvent(owner.activity, event);
        AddEventActivity.dismissProgressDialogOf(owner.activity);
    }

    private final EventRecord event;
    final SaveEventClickListener owner;
}
