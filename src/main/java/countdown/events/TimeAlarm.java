/*
 * Each received broadcast reloads all events, alarm records, repeats and repeat params and passes
 * them to ReminderUtils.scheduleAlarms. showNotification builds one notification for an Alarm
 * whose kind holds an event id, using a custom RemoteViews layout with the event's date, title,
 * group and color. onReceive does not call it. The NotificationManager is fetched on first use and
 * cached in a field.
 */
package countdown.events;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import countdown.calendar.lite.R;

import java.util.Date;
import java.util.List;
import java.util.Random;

import unnamed.Alarm;
import unnamed.DatabaseManager;
import unnamed.EventDao;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.ReminderUtils;
import unnamed.TimeFormatter;

/**
 * Alarm通知
 */
public class TimeAlarm extends BroadcastReceiver {

	/**
	 * Cached after the first lookup and reused by later showNotification calls on the same
	 * instance.
	 */
	private NotificationManager manager;

	/**
	 * The caller supplies an open DatabaseManager. Nothing is posted for a null alarm, a missing
	 * event or an event with no next run.
	 */
	public final void showNotification(DatabaseManager mgr, Context context, Alarm alarm) {
		if (alarm != null) {
			NotificationManager notificationManager = 
					manager != null ? manager : 
						(manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
			// The alarm's kind is read as the event id, the same mapping that StartAppActivity
			// uses when it creates alarms.
			EventRecord current = mgr.getEventTable().get(Integer.valueOf(alarm.getKind()));
			current = current != null && current.getNextRun() != null ? current : null;
			if (current != null) {
				// the resolved timestamp is not used further
				long tstamp = alarm.getTime() > 0 ? alarm.getTime() : 0;
				if (tstamp <= 0) {
					tstamp = current.getNextRun();
					tstamp = alarm.getCreatedTime();
				}
				
				// Date and time both come from the event's next run and are joined with a space on
				// the n_dead row.
				Date nextCal = new Date(current.getNextRun());
		        String dateText = 
		        		TimeFormatter.getLocalizedDateFormat(context).format(nextCal);
		        
		        String timeText = 
		        		TimeFormatter.getCompactDateFormat().format(nextCal);
		        
		        String currentEventTitle = current.getTitle();
		        String groupName = null;
		        // A missing background counts as 0 and is mapped to the banner color by
		        // colorForId.
		        int kind = (current.getBackground() != null ? current.getBackground() : 0);
		        // The group name stays null when the event has no group or the group row is
		        // missing.
		        if (current.getGroupId() != null) {
		        	GroupItem group = mgr.getGroupTable().get(current.getGroupId().intValue());
		        	if (group != null) {
		        		groupName = group.getName();
		        	}  
		        }  
		        // Tapping the notification opens AMain.
		        Intent activityIntent = new Intent(context, AMain.class);  
		        PendingIntent l_pendingIntent = 
		        		PendingIntent.getActivity(context, 0, activityIntent, 0);     
		        Notification notification =   
		            	new Notification(R.drawable.icon_notification, //icon,
		            						currentEventTitle, //tickerText,
		            						System.currentTimeMillis()); // when
		            // The notification clears itself when tapped and uses the default lights,
		            // vibration and sound.
		            notification.flags  |= Notification.FLAG_AUTO_CANCEL;
		            notification.defaults |= Notification.DEFAULT_LIGHTS;
		            notification.defaults |= Notification.DEFAULT_VIBRATE;
		            notification.defaults |= Notification.DEFAULT_SOUND;
		            RemoteViews contentView = new RemoteViews(
		            		context.getPackageName(),  
		            		R.layout.custom_notification);
		            int l_color = ReminderUtils.colorForId(kind);
            		contentView.setImageViewResource(
            				R.id.n_image,
            				R.drawable.icon);
            		contentView.setTextViewText(
            				R.id.n_dead, 
            				new StringBuilder(dateText).append(" ").append(timeText).toString());
            		contentView.setTextViewText(
            				R.id.n_title, 
            				currentEventTitle);
            		contentView.setTextViewText(
            				R.id.n_group, 
            				groupName);
            		contentView.setInt(
            				R.id.n_background, 
            				"setBackgroundColor", 
            				l_color);   
            		notification.contentView = contentView;
            		notification.contentIntent = l_pendingIntent;
            		// A random id below 10000 usually adds a new entry. If an id repeats, the
            		// newer notification replaces the earlier one.
            		int notificationId = (new Random()).nextInt(10000);            		
            		notificationManager.notify(notificationId, notification);    
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Loads the stored language and date/time formats before any notification is drawn.
	    TimeFormatter.initResources(context);
	    // Every broadcast rebuilds the schedule from the database: events with notifications and
	    // no scope, all alarm records, repeats and repeat params.
	    final DatabaseManager mgr = new DatabaseManager(context); 
	    try {
		    // reschedules alarms
	    	EventDao eventTable = mgr.getEventTable(); 
	        List<EventRecord> eventsToWatch = eventTable.getWithNotificationAndWithoutScope();
	        List<Alarm> alarms = mgr.getNotificationTable().getAll();
	    	// Events, alarm records, repeats and repeat params are all handed over in one call, so
	    	// the schedule is rebuilt from current data each time.
	    	ReminderUtils.scheduleAlarms(
	    			mgr, context, 
	    			eventsToWatch,
	    			alarms, 
	    			mgr.getRepeatTable().getAll(), 
	    			mgr.getRepeatParamTable().getAll());
		} finally { 
			mgr.closeAfter(true, true);
        }  
	}
	
}
