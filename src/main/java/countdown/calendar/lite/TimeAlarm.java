/*
 * Handles a broadcast by loading the shared event list if needed and applying repeats, then
 * checking whether a deadline is due. When one is due, it posts one notification per queued title,
 * showing the title, its text, its background and the formatted deadline; each notification opens
 * CountdownCalendarActivity when tapped. The static deadline and the three parallel lists are read
 * and then cleared. checkEventForAlarm then runs on the events still in the future, and the widget
 * is refreshed.
 */
package countdown.calendar.lite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.operations.EventCCOp;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TimeAlarm extends BroadcastReceiver {
	
	/**
	 * Shared pending time; null means none is pending. After checkEventForAlarm runs, the code
	 * rereads it, and it is reset to null once consumed.
	 */
	public static Date deadline = null;
	/**
	 * The three lists run in parallel: index i of each belongs to one notification. Text and
	 * background lists may be shorter than the titles.
	 */
	public static List<String> listTitle = new ArrayList<String>();
	public static List<String> listText= new ArrayList<String>();
	public static List<Integer> listBackgr_id= new ArrayList<Integer>();
	 
	NotificationManager nm;
	
	@Override
	public void onReceive(Context context, Intent intent) {   
		nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reloads the shared events when the list is null or empty, so repeats and alarm checks
		// have data to work on.
		if(Titles.listEvent==null||
				Titles.listEvent.size()==0){
    			EventTableOp.reloadObjects(context);
    	} 
		EventCCOp.setRepeateForNeed(Titles.listEvent, context, true);
		// With no pending time, it tries to compute one. If there is still none, or the one found
		// is not due yet (its alarm is now set), it only refreshes the widget.
		if(deadline==null){
			CountdownCalendarActivity.checkEventForAlarm(context, Titles.listEvent);
			if(deadline==null || deadline.after(new Date())){
				WidgetPanel.reload(context);
				return;
			}
		
		}
		
		// Snapshots the queue before the shared lists and deadline are cleared, so the loop below
		// works from a fixed copy.
		List<String> list_title = new ArrayList<String>();
		List<String> list_text= new ArrayList<String>();
		List<Integer> list_backgr_id= new ArrayList<Integer>();
		if(listTitle!=null&&listTitle.size()>0){list_title.addAll(listTitle);}
		if(listText!=null&&listText.size()>0){list_text.addAll(listText);}
		if(listBackgr_id!=null&&listBackgr_id.size()>0){list_backgr_id.addAll(listBackgr_id);}
		// Copies the time before deadline is nulled, for formatting.
		Date dead = new Date(deadline.getTime());
		listTitle.clear();
		listText.clear();
		listBackgr_id.clear();
		deadline = null;
		
		Locale locale = new Locale(Titles.locale);
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		String deadName = df.format(dead);
			if(list_title!=null){
				for(int i=0; i<list_title.size();i++){
					String title = list_title.get(i);
					
					String text = "";
					// Example: three titles but two texts gives the third notification the text ""
					// and background id 0.
					if(list_text.size()>i&&list_text.get(i)!=null){text=list_text.get(i);}
					Integer backgr_id = 0;
					if(list_backgr_id.size()>i&&list_backgr_id.get(i)!=null){backgr_id=list_backgr_id.get(i);}
				
					Intent intent_cda = new Intent(context, CountdownCalendarActivity.class);    
					// Request code 0 and flags 0 for every notification, so all share one
					// PendingIntent to the same activity.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent_cda, 0);
		
					Notification notif = new Notification(R.drawable.icon, title, System.currentTimeMillis());
	
					notif.flags |= Notification.FLAG_AUTO_CANCEL;
					notif.defaults |= Notification.DEFAULT_SOUND;
					notif.defaults |= Notification.DEFAULT_VIBRATE;
					notif.defaults |= Notification.DEFAULT_LIGHTS;
	
				// создаем view для уведомления
					RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
	
				// определение ресурса картинки на лету
					contentView.setImageViewResource(R.id.n_background, Utils.getBackgrResource(backgr_id, context, true));
	
				// задаем картинку
					contentView.setImageViewResource(R.id.n_image, R.drawable.icon);
					contentView.setTextViewText(R.id.n_dead, deadName);
	    // заголовок
					contentView.setTextViewText(R.id.n_title, title);
	    // остаток времени
					contentView.setTextViewText(R.id.n_text, text);
	// кидаем RV в уведомление
					notif.contentView = contentView;
					notif.contentIntent = contentIntent;
	    
					Random random = new Random();
	
					// A random id from 0 to 999 keeps notifications from replacing each other,
					// unless two draws happen to match.
					nm.notify(random.nextInt(1000), notif);
				}
			}
		Date dNow = new Date();
		List<EventCC> listEve = new ArrayList<EventCC>();
		
		// Keeps only events strictly after now. After remove(i), i-- rechecks the slot the next
		// item shifted into. Example: [past, past, future] leaves [future].
		if(Titles.listEvent!=null&&Titles.listEvent.size()>0){
			listEve.addAll(Titles.listEvent);
			for(int i=0; i<listEve.size();i++){
				if(listEve.get(i).getDead().before(dNow)||
						listEve.get(i).getDead().equals(dNow)){
					  listEve.remove(i);
					  i--;
				}
			}
		}
		// Reschedules from future events only, so the event that just fired is not picked again.
		CountdownCalendarActivity.checkEventForAlarm(context, listEve);
		WidgetPanel.reload(context);
	}
    
}
