package countdown.events.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DatabaseManager;
import unnamed.ReminderUtils;

/**
 * Broadcast receiver executed on system boot.
 */
public class ReceiverBootNotification extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// reschedule the reminders after a reboot
			DatabaseManager mgr = new DatabaseManager(context);
			try {
				// Scheduling reads every event, setting, notification and repeat entry, so all of
				// them must load before any alarm is set.
				ReminderUtils.scheduleAlarms(mgr, context, mgr.getEventTable().loadEvents(), mgr.getSettingsTable().loadSettings(), mgr.getNotificationTable().loadEntries(), mgr.getRepeatTable().loadEntries());
			} finally {
				// Closing in finally releases the database even when loading or scheduling throws.
				mgr.closeAll(true, true);
			}
		} catch (Exception e) {
			// A failure is only printed and the receiver returns normally, so no alarms are set
			// for this boot.
			e.printStackTrace();
		}
	}

}
