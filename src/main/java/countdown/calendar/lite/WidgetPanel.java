/*
 * Draws a home-screen widget with up to two countdown panels. onEnabled starts a repeating alarm
 * that broadcasts CLOCK_WIDGET_UPDATE every 55 seconds. onReceive sends each tick to
 * updateAppWidget, which builds fresh views, rewires the two tap actions and calls updateTime;
 * that falls back to reload, which picks events and draws them through showPanel. The views,
 * manager, component and shown events live in static fields of Titles, shared with TimeAlarm. Taps
 * on the panels arrive as GO_SHOW or GO_SHOW_2 and open InfoEventActivity with a copy of that
 * panel's event. The static methods share the class lock.
 */
package countdown.calendar.lite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.model.EventCC;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class WidgetPanel extends AppWidgetProvider {

	
	/**
	 * Actions of the two panels' tap broadcasts. PendingIntents with different actions stay
	 * distinct even under the same request code.
	 */
	private static String GO_SHOW ="GoShow";
	private static String GO_SHOW_2 ="GoShow2";
	/**
	 * Tick action: createClockTickIntent builds it and onReceive matches it, so both rely on this
	 * one value.
	 */
	public static String CLOCK_WIDGET_UPDATE = "com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE";
	private static String LOG_TAG="WidgetPanel";
	/**
	 * Formatters built in onUpdate, or lazily in showPanel if still null. Only onUpdate rebuilds
	 * them for a new locale.
	 */
	private static DateFormat df_date;
	private static DateFormat df_time;
	/**
	 * Set true by showPanel, false by reload and updateAppWidget. updateTime redraws fully while
	 * it is false.
	 */
	private static Boolean isVisible = false;
	
	/**
	 * Rebuilds the formatters, creates the shared views and component on first use, keeps the
	 * given manager and hides both panels before reload decides what to show.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		Locale locale = new Locale(Titles.locale);
		df_date = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		df_time = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		Utils.startApp(context, false);
		
		if(Titles.remoteViews==null){
			Titles.remoteViews = new RemoteViews(context.getPackageName(), R.layout.main_desktop);
		}
		if(Titles.objectWidget==null){
			Titles.objectWidget =  new ComponentName(context, WidgetPanel.class);
		}
		if(appWidgetManager!=null)Titles.appWidgetManager = appWidgetManager;
		Titles.remoteViews.setViewVisibility(R.id.w_iv_04, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.w_ll_01, View.INVISIBLE);
		
		Titles.remoteViews.setViewVisibility(R.id.w2_iv_03, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.w2_ll_01, View.INVISIBLE);
		
		Titles.remoteViews.setViewVisibility(R.id.md_fl_05, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.md_fl_06, View.INVISIBLE);
		
	  	reload_buttons(context);
		
		reload(context);
	}

	
	
	
	


	/**
	 * Points the two panel containers at the GO_SHOW and GO_SHOW_2 broadcasts. It must run again
	 * on every fresh RemoteViews, since a new one carries no click actions.
	 */
	private static synchronized void  reload_buttons(Context context){
		if(context!=null&&Titles.remoteViews!=null){
			Intent active_show = new Intent(context, WidgetPanel.class);
			active_show.setAction(GO_SHOW);
			Intent active_show_2 = new Intent(context, WidgetPanel.class);
			active_show_2.setAction(GO_SHOW_2);
			
			PendingIntent action_show = PendingIntent.getBroadcast(context, 0, active_show, 0);
			PendingIntent action_show_2 = PendingIntent.getBroadcast(context, 0, active_show_2, 0);
			
			Titles.remoteViews.setOnClickPendingIntent(R.id.w_ll_01, action_show);
			Titles.remoteViews.setOnClickPendingIntent(R.id.w2_ll_01, action_show_2);
		}
	}
	
	
	
	
/**
 * A panel of 0 fills the first panel, and any other value fills the second. It returns without
 * changes when the views, the event or its deadline is null.
 */
private static synchronized void showPanel(RemoteViews rv, Context context, EventCC event,int panel){
		
		Utils.startApp(context, false);
		if(rv==null||event==null||event.getDead()==null){return;}
		
		// May be null, in which case the panel keeps its previous image.
		Integer bkgr_id = Utils.getBackgrResource(event.getBackgr(),context,false);
		
		if(WidgetPanel.df_date==null||WidgetPanel.df_time==null){
			Locale locale = new Locale(Titles.locale);
			WidgetPanel.df_date = DateFormat.getDateInstance(DateFormat.SHORT, locale);
			WidgetPanel.df_time = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		}
		
		Date dNow = new Date();
		
		isVisible = true;
		
		// контейнер
		if(panel==0){
			Titles.remoteViews.setViewVisibility(R.id.md_fl_05, View.VISIBLE);
			Titles.remoteViews.setViewVisibility(R.id.w_iv_04, View.VISIBLE);
			Titles.remoteViews.setViewVisibility(R.id.w_ll_01, View.VISIBLE);
			rv.setTextViewText(R.id.w_tv_01,event.getTitle());
			rv.setTextViewText(R.id.w_tv_02,df_date.format(event.getDead())+" "+df_time.format(event.getDead()));
			if(bkgr_id!=null){
				Titles.remoteViews.setImageViewResource(R.id.w_iv_04, bkgr_id);
			}
			// Milliseconds left, negative once the deadline has passed. Example: a deadline 90000
			// ms ahead gives 90000.
			Long bal = event.getDead().getTime()-dNow.getTime();
			String str_time = Utils.getRestTime_widget(bal);
			Titles.remoteViews.setTextViewText(R.id.w_tv_03,str_time);
		}else{
			Titles.remoteViews.setViewVisibility(R.id.md_fl_06, View.VISIBLE);
			
			Titles.remoteViews.setViewVisibility(R.id.w2_iv_03, View.VISIBLE);
			Titles.remoteViews.setViewVisibility(R.id.w2_ll_01, View.VISIBLE);
			
			rv.setTextViewText(R.id.w2_tv_01,event.getTitle());
			rv.setTextViewText(R.id.w2_tv_02,df_date.format(event.getDead())+" "+df_time.format(event.getDead()));
			if(bkgr_id!=null){
				Titles.remoteViews.setImageViewResource(R.id.w2_iv_03, bkgr_id);
			}
			Long bal = event.getDead().getTime()-dNow.getTime();
			String str_time = Utils.getRestTime_widget(bal);
			Titles.remoteViews.setTextViewText(R.id.w2_tv_03,str_time);
		}
		// Pushes after each panel, so reload's two calls push twice before its own final push.
		Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
	
	}
	
	/**
	 * Picks up to two events and draws them. Without views, manager or component nothing can be
	 * drawn, so it leaves early.
	 */
	public static synchronized void reload( Context context){
		
		if(Titles.remoteViews==null||Titles.appWidgetManager==null||Titles.objectWidget==null){
			if(context!=null){
				createClockTickIntent(context);
				return;
			}else return;
		}
		if(Titles.listEvent==null||
				Titles.listEvent.size()==0){
    			EventTableOp.reloadObjects(context);
    	} 
		// скрываем оба контейнера
		Titles.widget_event_1 = null;
    	Titles.widget_event_2 = null;
    	Titles.remoteViews.setViewVisibility(R.id.w_iv_04, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.w_ll_01, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.w2_iv_03, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.w2_ll_01, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.md_fl_05, View.INVISIBLE);
		Titles.remoteViews.setViewVisibility(R.id.md_fl_06, View.INVISIBLE);
		isVisible = false;
		if(Titles.listEvent==null&&Titles.remoteViews!=null&&Titles.appWidgetManager!=null){
			Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
		}else{
			if(Titles.listEvent.size()==0&&Titles.remoteViews!=null&&Titles.appWidgetManager!=null){
				// если в списке ничего нет
				Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
			}else{
				// With a single event, it shows that event even if its deadline has passed,
				// storing a clone while drawing the list's own object.
				if(Titles.listEvent.size()==1){
					EventCC eventEarly = Titles.listEvent.get(0);
					if(eventEarly!=null&&eventEarly.getDead()!=null){
						Titles.widget_event_1 = eventEarly.clone();
						showPanel(Titles.remoteViews, context, Titles.listEvent.get(0), 0);
					}else{
						Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
					}
				}else{
					// Events with a null deadline go after all dated ones.
					Collections.sort(Titles.listEvent,  new Comparator<EventCC>() {
			
			
						// Sorts dates ascending. If either is null, Boolean.compare puts non-null
						// before null, and two nulls compare equal.
						public int compare(EventCC object1, EventCC object2) {
							return object1.getDead()!=null&&object2.getDead()!=null
								?object1.getDead().compareTo(object2.getDead())
								:Boolean.compare(object1.getDead()==null, object2.getDead()==null);
						}
					});
					Date dateNow = new Date();
					// Takes the first two deadlines after now, which after sorting are the two
					// nearest upcoming ones.
					for(int i=0; i<Titles.listEvent.size();i++){
						if(Titles.listEvent.get(i).getDead()!=null&&(Titles.listEvent.get(i).getDead().after(dateNow))){
							if(Titles.widget_event_1==null){
								Titles.widget_event_1 = Titles.listEvent.get(i);
							}else{
								if(Titles.widget_event_2==null){
									Titles.widget_event_2 = Titles.listEvent.get(i);
									break;
								}
							}
						}
					}
					// Fills empty slots from the end of the list, so the latest dated events come
					// first. The equals check keeps one event out of both panels. Example:
					// [yesterday, tomorrow, null] gives panel 0 tomorrow; the backward pass skips
					// null and tomorrow and gives panel 1 yesterday.
					if(Titles.widget_event_1==null||Titles.widget_event_2==null){
						for(int i=Titles.listEvent.size()-1; i>=0;i--){
							if(Titles.listEvent.get(i).getDead()!=null){
								if(Titles.widget_event_1==null){
									Titles.widget_event_1 = Titles.listEvent.get(i);
								}else{
									if(Titles.widget_event_2==null&&!Titles.widget_event_1.equals(Titles.listEvent.get(i))){
										Titles.widget_event_2 = Titles.listEvent.get(i);
										break;
									}
								}
							}
						}
					}
					// размещаем старое и новое событие
					if(Titles.widget_event_1==null&&Titles.widget_event_2==null){
						Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
						return;
					}
					if(Titles.widget_event_1!=null){
						// Panels get clones, so later edits to list entries do not change what is
						// shown or what a tap opens.
						Titles.widget_event_1 = Titles.widget_event_1.clone();
				    	showPanel(Titles.remoteViews, context, Titles.widget_event_1,  0);
					}
					if(Titles.widget_event_2!=null){
						Titles.widget_event_2 = Titles.widget_event_2.clone();
				    	showPanel(Titles.remoteViews, context, Titles.widget_event_2,  1);
					}
					if(Titles.remoteViews!=null){
						Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
					}
			
				}
			}
		}
	}
    
	/**
	 * Redraws fully through reload when no panel event is held or the panels are marked hidden.
	 * Otherwise it rewrites only each held event's remaining-time text.
	 */
	private static synchronized void  updateTime(Context context, Integer appWidgetId){
		if((Titles.widget_event_1==null&&Titles.widget_event_2==null)||
				!isVisible){reload(context);return;}
		
		if(Titles.remoteViews==null){return;}
		Date dNow = new Date();
		if(Titles.widget_event_1!=null){
			Long bal = Titles.widget_event_1.getDead().getTime()-dNow.getTime();
			String str_time = Utils.getRestTime_widget(bal);
			Titles.remoteViews.setTextViewText(R.id.w_tv_03,str_time);
		}
		if(Titles.widget_event_2!=null){
			Long bal = Titles.widget_event_2.getDead().getTime()-dNow.getTime();
			String str_time = Utils.getRestTime_widget(bal);
			Titles.remoteViews.setTextViewText(R.id.w2_tv_03,str_time);
		}
		
		if(Titles.objectWidget!=null&&Titles.remoteViews!=null){
			Titles.appWidgetManager.updateAppWidget(Titles.objectWidget,Titles.remoteViews);
		}
	}
	
	
	  /**
	   * Handles ticks itself and returns without passing them on. GO_SHOW and GO_SHOW_2 open the
	   * matching event, and every other action also goes to AppWidgetProvider, which dispatches
	   * update, enable and disable to the methods here.
	   */
	  @Override

		public void onReceive(Context context, Intent intent) {
		  	 
		        if (intent.getAction().equals(CLOCK_WIDGET_UPDATE)) {
		          ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());

		          if(Titles.objectWidget==null)Titles.objectWidget = componentName;
		          AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		          int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
		          for (int appWidgetID : appWidgetIds) {
		        	  updateAppWidget(context, appWidgetManager,appWidgetID);
		          }
		          
		          return;
		        }else{

				  
					 if (intent.getAction().equals(GO_SHOW)) {
						 if(Titles.widget_event_1==null){return;}
						
						 
						 // Hands the activity a copy, so it cannot alter the shown event.
						 InfoEventActivity.event_choisen = Titles.widget_event_1.clone();
						 
						 Intent intn = new Intent(context,InfoEventActivity.class);
						 
						 // Required because the activity is started from a receiver context, which
						 // has no task of its own.
						 intn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 
		                 
		                 context.startActivity(intn);
		                 
					 }else{
						 if (intent.getAction().equals(GO_SHOW_2)) {
							 if(Titles.widget_event_2==null){return;}
							
							 
							 InfoEventActivity.event_choisen = Titles.widget_event_2.clone();
							 
							 Intent intn = new Intent(context,InfoEventActivity.class);
							 
							 intn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 
			                 
			                 context.startActivity(intn);
							 
						 }
					 
					 }
	
				  super.onReceive(context, intent);
		        	
		        }
	  	}
		
	/**
	 * updateAppWidget with a component name updates every instance of this widget, not only the
	 * given id, and appWidgetId is not used here.
	 */
	public static synchronized void updateAppWidget(Context context, AppWidgetManager appWidgetManager,int appWidgetId){
		if(appWidgetManager!=null)Titles.appWidgetManager = appWidgetManager;
		
		// A fresh RemoteViews each tick, so the actions set below do not pile up on the old one.
		// It starts empty, so updateTime fills in the whole panels again (through reload).
		Titles.remoteViews = new RemoteViews(context.getPackageName(), R.layout.main_desktop);
		isVisible = false;
		
	  	reload_buttons(context);
		
		updateTime(context, appWidgetId);
	  
	}
	
	
	/**
	 * Same action and request code each time, so each call yields a PendingIntent that matches the
	 * one set in onEnabled. That match is what lets onDisabled cancel it.
	 */
	private static synchronized PendingIntent createClockTickIntent(Context context) {
		  Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	
	  @Override
		public void onDisabled(Context context) {
		  super.onDisabled(context);
	     Log.d(LOG_TAG, LOG_TAG+" -> onDisabled()");
		  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		  // Stops the ticks once the last widget instance is removed.
		  alarmManager.cancel(createClockTickIntent(context));
		}
	  
		  @Override
			public void onEnabled(Context context) {
			  super.onEnabled(context);
			  Log.d(LOG_TAG, LOG_TAG+" -> onEnabled()");
			  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			  Calendar calendar = Calendar.getInstance();
			  calendar.setTimeInMillis(System.currentTimeMillis());
			  calendar.add(Calendar.SECOND, 55);
			  // The first tick comes 55 s after enabling, then every 55000 ms. RTC alarms do not
			  // wake the device, so ticks arrive when it is awake.
			  alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 55000L, createClockTickIntent(context));
			}
	
}
