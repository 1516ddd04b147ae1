/*
 * Runs one-time data migrations before the main screen opens, tracked by an integer stored in
 * private shared preferences. Step 1 moves the repeat fields kept on each event into separate
 * Schedule records. Step 2 creates one Alarm per event and turns on each event's notification
 * flag. Each step stores its version as soon as it ends, so a later launch resumes at the next
 * step. Each step also skips its writes when its target tables already hold rows. One
 * DatabaseManager serves both steps and is closed in finally, after which AMain is started and
 * this activity finishes.
 */
package countdown.events;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Window;

import countdown.calendar.lite.R;

import java.util.List;

import unnamed.Alarm;
import unnamed.AnalyticsTracker;
import unnamed.DatabaseManager;
import unnamed.DebugLog;
import unnamed.EventDao;
import unnamed.EventRecord;
import unnamed.NotificationDao;
import unnamed.RepeatDao;
import unnamed.Schedule;

public class StartAppActivity extends Activity { 
	public StartAppActivity() {
	}
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start);
        
        SharedPreferences pref = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
        // 0 when nothing has been stored yet. The migration block runs only below 2.
        int last_migrate_version = pref.getInt("SETT_MIGRATION_VERSION", 0);
        if (last_migrate_version < 2) {
            DebugLog l_log = new DebugLog();
            // l_pref is the preferences handle that the later editors write through.
            SharedPreferences l_pref = this.getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
            last_migrate_version = l_pref.getInt("SETT_MIGRATION_VERSION", 0);
            l_log.log("migrate, last_migrate_version: " + last_migrate_version + ", actual: " + 2);
            DatabaseManager mgr = new DatabaseManager(this); 
            try {
                // migration to version 1: move notification settings of events into separate records
                if (last_migrate_version <= 0) {                   
                    List l_repeatparam = mgr.getRepeatTable().getAll();
                    List l_group = mgr.getRepeatParamTable().getAll();
                    // Non-empty repeats and repeat params mean the data already has the new layout;
                    // the step is then only marked done.
                    if ((l_repeatparam != null && l_repeatparam.size() > 0) 
                    		&& (l_group != null && l_group.size() > 0)) {
                        l_log.log("migrate, last_migrate_version: " + last_migrate_version + " migrate do not needed");
                    } else {
	                    // Every event is visited, but only events with a positive repeat value get
	                    // a Schedule record.
	                    List<EventRecord> l_events = mgr.getEventTable().getAll();
	                    l_log.log("migrate, last_migrate_version: " + last_migrate_version + " start migrate to " + 1 + ", l_event: " + (l_events != null ? l_events.size() : null));
	                    if (l_events != null) {
		                    RepeatDao l_repeatparamTable = mgr.getRepeatTable();
		                    EventDao l_eventTable = mgr.getEventTable();
		                    for (EventRecord l_item : l_events) {
		                        Schedule l_paramNew;
		                        // Each of the four repeat fields counts only when present and
		                        // positive; otherwise it is 0. An event with all four at 0 is
		                        // skipped and left unchanged.
		                        int eventId = l_item.getRepeatYear() != null && l_item.getRepeatYear() > 0 ? l_item.getRepeatYear() : 0;
		                        int notifi = l_item.getRepeatMonth() != null && l_item.getRepeatMonth() > 0 ? l_item.getRepeatMonth() : 0;
		                        long kind = l_item.getRepeatDay() != null && l_item.getRepeatDay() > 0 ? l_item.getRepeatDay() : 0;
		                        long offset = l_item.getRepeatHour() != null && l_item.getRepeatHour() > 0 ? l_item.getRepeatHour() : 0;
	                            if (eventId == 0 && notifi == 0 && kind == 0 && offset == 0) {
	                                continue;
	                            }
	                            // days and hours in milliseconds
	                            long startTime = (kind * DateUtils.DAY_IN_MILLIS) + (offset * DateUtils.HOUR_IN_MILLIS);
	                            (l_paramNew = new Schedule()).setYears(eventId);
	                            l_paramNew.setMonths(notifi);
	                            l_paramNew.setInterval(startTime);
	                            l_paramNew.setEventId(l_item.getId().intValue());
	                            l_paramNew.setKind(5);
	                             
	                            l_repeatparamTable.add(l_paramNew);
	                            
	                            // The fields are cleared after copying, so the Schedule record
	                            // holds the only copy of the repeat values.
	                            l_item.setRepeatDay(null);
	                            l_item.setRepeatHour(null);
	                            
	                            l_item.setRepeatMonth(null);
	                            
	                            l_item.setRepeatYear(null);
	                            
	                            l_item.setTime(l_item.getNextRun());  
	                            // The flag is set when a year or month value is present, or when
	                            // the interval is at least one day. For example, 0 days and 5
	                            // hours gives 18,000,000 ms, which is below 86,400,000, so the
	                            // flag is false unless a year or month is set.
	                            l_item.setSavePast(eventId > 0 || notifi > 0 || startTime >= DateUtils.DAY_IN_MILLIS);  
	                            
	                            l_eventTable.edit(l_item);
		                    }
	                    }
                    }
	                // The version is stored even when the step was skipped, so the check does not
	                // run again.
	                last_migrate_version = 1;
	                SharedPreferences.Editor l_editor = l_pref.edit();
	                l_editor.putInt("SETT_MIGRATION_VERSION", 1);
	                l_editor.commit();
                }
	            
	            // migration to version 2: create an alarm record for each event
	            if (last_migrate_version < 2) {
	                SharedPreferences.Editor l_editor = l_pref.edit();
	                // The current time is stored before any alarm records are created.
	                l_editor.putLong("SETT_NOTIFICATION_LAST_TIME", System.currentTimeMillis());
	                l_editor.commit();
 
	                // Any existing alarm record means this step has already run.
	                List<Alarm> l_events = mgr.getNotificationTable().getAll();
	                if (l_events != null && l_events.size() > 0) {
	                    l_log.log("migrate, last_migrate_version: " + last_migrate_version + " migrate do not needed");
	                } else {
	                    List<EventRecord> l_list = mgr.getEventTable().getAll();
	                    l_log.log("migrate, last_migrate_version: " + last_migrate_version + " start migrate to " + (2) + ", l_event: " + (l_list != null ? l_list.size() : null));
	                    if (l_list != null) {
		                    NotificationDao l_attachmentTable = mgr.getNotificationTable();
		                    EventDao l_eventTable = mgr.getEventTable();
		                    for (EventRecord l_item : l_list) {
		                        // Each alarm's kind holds its event's id, which
		                        // TimeAlarm.showNotification uses to look the event up. Its time
		                        // is 0.
		                        Alarm l_alarm = new Alarm();
		                        l_alarm.setTime(0L);
		                        l_alarm.setKind(l_item.getId().intValue());
		                        l_item.setNotification(true);
		                        l_attachmentTable.add(l_alarm);
		                        l_eventTable.edit(l_item);
		                    }
	                    }
	                }
	                
	                SharedPreferences.Editor l_editor1 = l_pref.edit();
	                // From here on, later launches skip the whole migration block.
	                l_editor1.putInt("SETT_MIGRATION_VERSION", 2);
	                l_editor1.commit();
	            }
            } finally {
            	mgr.close();
            }
        }
        // AMain is started whether or not a migration ran, and finish removes this screen from the
        // back stack.
        startActivityForResult(new Intent(this, AMain.class), 0);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.startTracking(this);
    }
	
	@Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.stopTracking(this);
    }
}
