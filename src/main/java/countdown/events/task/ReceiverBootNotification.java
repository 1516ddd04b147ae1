package countdown.events.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DatabaseManager;
import unnamed.ReminderUtils;
import unnamed.TimeFormatter;

/**
 * Broadcast receiver executed on system boot.
 */
public class ReceiverBootNotification extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Loads the stored language and date/time formats before any notification is drawn.
			TimeFormatter.initResources(context);
			// reschedule the reminders after a reboot
			DatabaseManager mgr = new DatabaseManager(context);
			try {
				// As TimeAlarm does: the events with notifications and no scope, every
				// notification, repeat and repeat parameter.
				ReminderUtils.scheduleAlarms(mgr, context, mgr.getEventTable().getWithNotificationAndWithoutScope(), mgr.getNotificationTable().getAll(), mgr.getRepeatTable().getAll(), mgr.getRepeatParamTable().getAll());
			} finally {
				// Closing in finally releases the database even when loading or scheduling throws.
				mgr.closeAfter(true, true);
			}
		} catch (Exception e) {
			// A failure is only printed and the receiver returns normally, so no alarms are set
			// for this boot.
			e.printStackTrace();
		}
	}

}
