package unnamed;

import countdown.events.AddEventActivity;

/**
 * Deferred step of the save: stores the prepared copy, then refreshes ads on the same activity.
 */
final class SaveEventRunnable
    implements Runnable
{

    SaveEventRunnable(SaveEventClickListener saveeventclicklistener, EventRecord eventreminder)
    {
        owner = saveeventclicklistener;
        event = eventreminder;
    }

    public final void run()
    {
        AddEventActivity.saveEvent(owner.activity, event);
        AddEventActivity.dismissProgressDialogOf(owner.activity);
    }

    private final EventRecord event;
    final SaveEventClickListener owner;
}
