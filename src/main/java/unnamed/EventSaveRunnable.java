/*
 * Runs the delayed save posted by EventSaveClickListener. It writes the prepared event copy
 * through saveEvent, then dismisses the progress dialog that listener showed.
 */
package unnamed;

import countdown.events.EditEventActivity;

final class EventSaveRunnable implements Runnable {

	EventSaveRunnable(EventSaveClickListener eventSaveClickListener, EventRecord event) {
		this.parent = eventSaveClickListener;
		this.event = event;
	}

	final EventSaveClickListener parent;
	private final EventRecord event;
	
	@Override
	public final void run() {
		// сохранение во внешнем классе
   		EditEventActivity.saveEvent(parent.activity, event);
   		
   		EditEventActivity.dismissProgressDialogOf(parent.activity);   								
	}

}
