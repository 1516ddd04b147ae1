/*
 * Draws a home-screen countdown widget for one stored event per widget id and keeps it current
 * with self-scheduled alarms. Both onUpdate and onReceive pass every widget id to updateWidget. It
 * reads the event id saved in shared preferences under that widget id and auto-picks an event the
 * first time none is found. It then fills the text views and background color and schedules an
 * alarm timed to the next change in the minute count. Alarm and click intents use the widget id as
 * request code, and a tap broadcasts GO_CHANGE_EVENT back here, which opens ChoiseEventActivity
 * for that widget.
 */
package countdown.events;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;

import countdown.calendar.lite.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.TimeFormatter;
import unnamed.EventRecord;
import unnamed.DatabaseManager;
import unnamed.GroupItem;
import unnamed.FormatSettings;
import unnamed.ReminderUtils;
import unnamed.WidgetUpdater;

public class WidgetPanel_2 extends AppWidgetProvider {
    
    /**
     * Looks up the event whose id is stored for widget wi; with a null context or database it
     * returns null without touching preferences.
     */
    private EventRecord loadSelectedEvent(DatabaseManager db, Context ctx, int wi) {
    	EventRecord event = null;
    	
    	if( ctx != null && db != null){
    		int eventId = loadEventId(ctx, wi);
    		event = db.getEventTable().get(Integer.valueOf(eventId));
    	}
    	
    	return event;
    }
    
    /**
     * Cancelling first replaces any earlier alarm for this widget, because both calls build the
     * same PendingIntent (same action, request code wi). The alarm then repeats every delay
     * milliseconds until replaced or cancelled.
     */
    private void scheduleAlarm(Context context, long delay, int wi) {
	    cancelAlarm(context, Integer.valueOf(wi));
	    
	    AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, delay, buildUpdateIntent(context, wi));
    }

    private void updateWidget(Context context, RemoteViews views, AppWidgetManager appWidgetManager, int wi) {
	
	    if (appWidgetManager == null) {
	        
	    	scheduleAlarm(context, 55000L, wi);
	    } else {
	        
	        // A widget id that is no longer among this provider's ids has its alarm cancelled so a
	        // removed widget stops waking the device; if the id list is null the check is skipped.
	        boolean widgetStillExists = false;
	        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
	            
	        if (widgetIds != null) {
	            
	            for (int x = 0; x < widgetIds.length; x++) {
	                if (widgetIds[x] == wi) {
	                   widgetStillExists = true;
	                }
	            }
	            
	            if (widgetStillExists == false) {
	                cancelAlarm(context, Integer.valueOf(wi));
	
	                return;
	            }
	        }
	
		    // Opened only after the existence check, and closed in the finally block on every
		    // later path.
		    DatabaseManager db = new DatabaseManager(context);
			
			try {
				
				EventRecord selected = loadSelectedEvent(db, context, wi);
				
				if( selected == null ) {
					
				    SharedPreferences settings = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
					
					// The flag is set before any event is searched for, so the automatic pick runs
					// only once per widget id, even when no event exists yet.
					boolean showChoice = settings.getBoolean("SETT_WIDGET_EVENT_SHOW_CHOICE_" + wi, false);
					
					if( !showChoice ){
						
						SharedPreferences.Editor editor = settings.edit();
																
						editor.putBoolean("SETT_WIDGET_EVENT_SHOW_CHOICE_" + wi, true);
						editor.commit();
						
						EventRecord lastEvent = null;
						
						// The last entry of the in-memory event list is preferred; the database
						// table is read only when that list is null, empty or ends in null.
						if (FormatSettings.eventList != null && FormatSettings.eventList.size() > 0){
						    
							lastEvent = (EventRecord) FormatSettings.eventList.get(FormatSettings.eventList.size() - 1);
						}
						
						if( lastEvent == null ){
							
							List<EventRecord> tmpList = db.getEventTable().getAll();
							
							if(tmpList != null && tmpList.size() > 0){
								
								lastEvent = tmpList.get(tmpList.size() - 1);
							}	
						}
					
						if( lastEvent != null ){
							
							// selected stays null for this pass, so the widget is drawn empty now;
							// the stored id is read on the next pass, which sendUpdate requests.
							editor.putInt("SETT_WIDGET_EVENT_ID_" + wi, lastEvent.getId());
							editor.commit();
							
					        new WidgetUpdater();
					        WidgetUpdater.sendUpdate(context);
						}
					}
				}
				
		        if (views == null) {
		        	
		        	views = new RemoteViews(context.getPackageName(), R.layout.main_desktop_2);
		        }

				String title = null;
				String nextrunTxt = null;
				String remainingTxt = null;
				String groupName = null;
				    
				// Background used when no event is selected; a selected event replaces it with the
				// color for its background id.
				int groupColor = context.getResources().getColor(R.color.fone_3);
				
				if(selected != null){
   				    
				    // A next run already in the past is handed to processReminderSimple; only when
				    // it reports a change is the event reloaded, so the shown date and countdown
				    // come from the stored record.
				    if (selected.getNextRun() != null && selected.getNextRun() < System.currentTimeMillis()) {
				        boolean changed = ReminderUtils.processReminderSimple(db, System.currentTimeMillis(),
						selected, context, false, false);
				        if (changed) {
						    selected = loadSelectedEvent(db, context, wi);
				        }
				    }
				    title = selected.getTitle();
				    if (selected.getNextRun() != null) {
				    	
					    nextrunTxt = TimeFormatter.getLocalizedDateFormat(context).format(selected.getNextRun()) + " ";
					
					    if( FormatSettings.shortTimeFormat != null ) {
						    
						    nextrunTxt += FormatSettings.shortTimeFormat.format(selected.getNextRun());
					    } else {
						    
						    // The formatter is created once and cached in a static field. Index 0
						    // is used when use24Hour is set, otherwise 1.
						    FormatSettings.shortTimeFormat = new SimpleDateFormat(FormatSettings.shortTimeFormats[(FormatSettings.use24Hour ? 0 : 1)], Locale.US);
						    nextrunTxt += FormatSettings.shortTimeFormat.format(selected.getNextRun());
					    }
				    } else {
				    	
				    	// Without a next run the countdown text stays null and no alarm is
				    	// scheduled, so the widget redraws only on the next broadcast or update.
				    	nextrunTxt = "";
				    }
				    
					if(selected.getNextRun() != null){
						
						long timeMs = selected.getNextRun() - System.currentTimeMillis();
						
						long eventDate = 0;
					    if (selected != null)
					    	eventDate = selected.getNextRun();
					    
					    remainingTxt = TimeFormatter.formatDurationFull(context, (eventDate - System.currentTimeMillis()),
							System.currentTimeMillis(), eventDate, false, true, false, true, true);
					   
					    // wake up again when the remaining minute count changes
					    long durationInSeconds = Math.abs(timeMs)/1000;
					    long seconds = durationInSeconds - (durationInSeconds / 60) * 60;
					    if( timeMs < 0 )
					        seconds = 60 - seconds;
					    if( timeMs > 0 )
					    	seconds++;
					    if( durationInSeconds == 0 && seconds > 1 )
					    	seconds = 1;
					    scheduleAlarm(context, 1000 * (seconds > 0 ? seconds : 60), wi);
					}
					
					if(selected.getGroupId() != null) {
					    
						GroupItem group = db.getGroupTable().get(selected.getGroupId());
					
						if( group != null ){
							
							groupName = group.getName();
						}
					}
					
					groupColor = ReminderUtils.colorForId(selected.getBackground());
				}
				
				// Title, date and group are trimmed before display; the countdown text is set as
				// returned.
				title =  title != null ? title.trim() : null;
				nextrunTxt = nextrunTxt != null ? nextrunTxt.trim() : null;
				groupName = groupName != null ? groupName.trim() : null;
				
				views.setTextViewText(R.id.md2_tv_title, title);
				views.setTextViewText(R.id.md2_tv_nextrun, nextrunTxt);
				views.setTextViewText(R.id.md2_tv_remaining, remainingTxt);
				views.setTextViewText(R.id.md2_tv_group, groupName);
				views.setInt(R.id.md2_ll_main, "setBackgroundColor", groupColor);
				
				if (context != null) {
					
				    // Explicit intent back to this provider carrying the widget id; using wi as
				    // request code keeps one distinct click intent per widget.
				    Intent updateIntent = new Intent(context, WidgetPanel_2.class);
				    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wi);
				    updateIntent.setAction("GO_CHANGE_EVENT");
				    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, wi, updateIntent, 0);
				    views.setOnClickPendingIntent(R.id.md2_rl_main, pendingIntent);
				}
				
				appWidgetManager.updateAppWidget(wi, views);
				
			} finally {
				db.close();
			}
	    }
    }

    private void cancelAlarm(Context context, Integer wi) {
        AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alm.cancel(buildUpdateIntent(context, wi));
    }

    private static PendingIntent buildUpdateIntent(Context context, int wi) {
	    Intent intent = new Intent("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE");
	    return PendingIntent.getBroadcast(context, wi, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Returns 0 when no event id has been stored for this widget.
     */
    private static int loadEventId(Context context, int id) {

        SharedPreferences prefs = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        return prefs.getInt("SETT_WIDGET_EVENT_ID_" + id, 0);
    }
    
    /**
     * Every broadcast first redraws all of this provider's widgets, then branches on the action.
     * The alarm's update action returns right after that redraw, skipping super.onReceive.
     * GO_CHANGE_EVENT with a positive widget id starts the chooser with the widget id and its
     * current event id. FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
     * activity. Other actions reach super.onReceive, which dispatches standard widget callbacks
     * such as onUpdate.
     */
    @Override
    public void onReceive(Context ctx, Intent intent) {
        
        // Loads the stored language and date/time formats before any widget is drawn.
        TimeFormatter.initResources(ctx);
        
        ComponentName thisWidgetName = new ComponentName(ctx.getPackageName(), this.getClass().getName());
           
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        
        int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidgetName);
        
        for (int i = 0; i < widgetIds.length; i++) {
            updateWidget(ctx, null, appWidgetManager, widgetIds[i]);
        }
        
		
        if(intent.getAction().equals("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE")) {
   
        	return;
        } else if(intent.getAction().equals("GO_CHANGE_EVENT")) {
		    
			Bundle extras = intent.getExtras();
			int widgetId = 0;
			
			if (extras != null) {
				widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
	        }
			
			if( widgetId <= 0 ){
				
				return;
			}		
			
			int eventId = loadEventId(ctx, widgetId);
			Intent chooserIntent = new Intent(ctx , ChoiseEventActivity.class);
				
			chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chooserIntent.putExtra("id", widgetId);
			chooserIntent.putExtra("event_id", eventId);
			
			ctx.startActivity(chooserIntent);
        }
        
        super.onReceive(ctx, intent);
    }
    
    /**
     * One RemoteViews is shared by all ids; updateWidget fills it and pushes it for each widget in
     * turn.
     */
    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int [] appWidgetIds) {
        
    	TimeFormatter.initResources(ctx);
    
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.main_desktop_2);
        
        for (int i = 0; i < appWidgetIds.length; i++) {
        	
            updateWidget(ctx, views, appWidgetManager, appWidgetIds[i]);
        }
    }
}
