/*
 * Opens the notification-adding screen from the event editor, putting the current event's next run
 * under "time_before_event" and starting it for a result with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.AddNotificationActivity;
import countdown.events.EditEventActivity;

public final class AddNotificationClickListener implements android.view.View.OnClickListener {

	public AddNotificationClickListener(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	@Override
	public final void onClick(View v) {
		EditEventActivity.closeKeyboard(activity);
		
		Intent intent = new Intent(activity, AddNotificationActivity.class);
		// getEvent is static, so the value comes from the event that the editor shares.
		intent.putExtra("time_before_event", EditEventActivity.getEvent().getNextRun());
		activity.startActivityForResult(intent, 0);
		
	}
}
