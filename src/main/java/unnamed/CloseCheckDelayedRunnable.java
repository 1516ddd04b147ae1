/*
 * Runs 600 ms after CloseCheckRunnable fires. It closes the editor when no event is shared;
 * otherwise it refreshes the group and color selections of the editor held by that runnable.
 */
package unnamed;

import countdown.events.EditEventActivity;

final class CloseCheckDelayedRunnable implements Runnable {

	CloseCheckDelayedRunnable(CloseCheckRunnable closeCheckRunnable) {
		this.parent = closeCheckRunnable;
	}

	final CloseCheckRunnable parent;
	
	@Override
	public final void run() {
		// если события нет - просто закрываем окно
		if (EditEventActivity.getEvent() == null) {
			parent.activity.finish();	        			
		}
		else {
			//обновляем группу и цвет события
	  		EditEventActivity.updateGroupSelection(parent.activity, true);
	  		EditEventActivity.updateColorSelection(parent.activity, true);
		}
	}

}
