/*
 * Main screen that lists countdown events as panels sorted by deadline, refreshes their remaining
 * time every second and keeps one one-shot AlarmManager alarm set for the nearest future deadline.
 * start builds the screen only when every tracked Titles intent field is null, and finishes the
 * activity otherwise. reload rebuilds the panels from the shared Titles.listEvent and then calls
 * checkEventForAlarm. A Timer thread posts to a Handler, which updates the panels on the UI thread
 * and calls recheckAlarmIfPassed. The static alarm methods share eventAlarm and am, and
 * setOneTimeAlarm fills TimeAlarm's static lists and deadline before it schedules the broadcast.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import countdown.calendar.lite.db.DBOpen;
import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.model.PanelEvent;
import countdown.calendar.lite.operations.CountdownCalendarOp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownCalendarActivity extends Activity {

	private AdView adView;
	/**
	 * Panels made by the last reload, in sorted order; reloadTimeBalance walks this list on each
	 * tick.
	 */
	private List<PanelEvent> listPanel = new ArrayList<PanelEvent>();
	/**
	 * reload removes only the LinearLayout children of this container, so child views of other
	 * types stay across rebuilds.
	 */
	private LinearLayout ll_panel = null;

	/**
	 * Event the multi-event path of checkEventForAlarm last armed the alarm for. It is static so
	 * recheckAlarmIfPassed can read it from any context, and it is null until that path runs or
	 * after its deadline passes.
	 */
	private static EventCC eventAlarm;

	/**
	 * Created on the UI thread in runTimer; the Timer thread only sends it empty messages, so
	 * panel updates run on the UI thread.
	 */
	private Handler taskRefreshTimer;
	private Timer timerRefresh;
	private ProgressDialog dp_loading;
	
	/**
	 * Static so the static alarm methods can use it; setOneTimeAlarm fetches the service itself
	 * when start has not set it.
	 */
	private static AlarmManager am;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lite_main);
		
		start();
	}
	
	
	private void start(){
		Utils.startApp(this, true);

		// The click handlers below store the intents they launch in these fields, so the screen is
		// built only while all of them are null; if any is set, this instance finishes at once.
		if (Titles.intent_countdownCalendarActivity == null &&
			Titles.intent_infoActivity == null && Titles.intent_PropertyActivity == null &&
			Titles.intent_infoEventActivity == null && 
			Titles.intent_addEventActivity == null && Titles.intent_showEventActivity == null && 
			Titles.intent_choiseColorActivity == null && Titles.intent_choiseFontActivity == null &&
			Titles.intent_choiseRepeateActivity == null && Titles.intent_choiseBackgroundActivity == null &&
			Titles.intent_infoEventTimeActivity == null){
			
			this.ll_panel = (LinearLayout) findViewById(R.id.cca_ll_1);
			
			// set adView

			LinearLayout layoutAdMarket = (LinearLayout)findViewById(R.id.cca_ad_1_);
			// The banner is added only when fullVer is 0. Otherwise the ad container is removed
			// from layout and the content layout gets a 50 dp bottom margin, converted to pixels
			// for the screen density.
			if(Titles.fullVer == 0){
	        	this.adView = new AdView(this, AdSize.BANNER, Titles.marketCode);
	        	layoutAdMarket.addView(adView);
	        	this.adView.loadAd(new AdRequest());
			}
			else{
				layoutAdMarket.setVisibility(View.INVISIBLE);
				layoutAdMarket.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				llp.setMargins(0, 0, 0, (int)Utils.convertDpToPixel(50, this));
				LinearLayout rl = (LinearLayout)findViewById(R.id.cca_ll_00);
				rl.setLayoutParams(llp);
			}

			am = (AlarmManager)getSystemService(ALARM_SERVICE);
            
			// first launch without any events
			if (Titles.isFirstStart != null && Titles.isFirstStart &&
					(Titles.listEvent == null || Titles.listEvent.size() == 0))
				CountdownCalendarOp.firstStart(this);
			
			Button btnAdd = (Button) findViewById(R.id.cca_btn_2);
			btnAdd.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// The loading dialog stays up until onResume or onStop dismisses it.
					startProgressDialog();
					
					// The intent is kept in Titles, where the guard in start checks for it.
					Titles.intent_addEventActivity = new Intent(CountdownCalendarActivity.this, AddEventActivity.class);
					startActivityForResult(Titles.intent_addEventActivity, 0);
				}
			});

			Button btnManage = (Button) findViewById(R.id.cca_btn_1);
			btnManage.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					startProgressDialog();
					
					Titles.intent_infoActivity = new Intent(CountdownCalendarActivity.this, InfoActivity.class);
					startActivityForResult(Titles.intent_infoActivity, 0);
				}
			});

			Button btnProperty = (Button) findViewById(R.id.cca_btn_property);
			btnProperty.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					startProgressDialog();
					
					Titles.intent_PropertyActivity = new Intent(CountdownCalendarActivity.this, PropertyActivity.class);
					startActivityForResult(Titles.intent_PropertyActivity, 0);
				}
			});
			
			// onResume runs reload and runTimer again; runTimer stops any timer that is already
			// running first.
			reload();
			runTimer();
		}else{
			this.finish();
		}
	}

	
	/**
	 * Builds one panel for the event, wires its click and long-click handlers and adds it to ll.
	 * Any exception is logged and null is returned, so reload leaves that event out of listPanel;
	 * addView is the last step, so a failed panel is also not shown.
	 */
	private PanelEvent addPanelEvent(final EventCC event, LinearLayout ll) {
		PanelEvent panelEvent = null;
		try {
			panelEvent = new PanelEvent(this);
			panelEvent.setTitle(event.getTitle());
			panelEvent.setFont(this, event.getFont(), event.getTypeface());
			panelEvent.setEvent(event);
			panelEvent.setTimeBalance(event.getDead(), this);
			panelEvent.setBackgroundResource(Utils.getBackgrResource(event.getBackgr(), this, false));

			panelEvent.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					startProgressDialog();
					
					// The chosen event goes to InfoEventActivity through its static event_choisen
					// field, not through intent extras.
					InfoEventActivity.event_choisen = event;
					Titles.intent_infoEventActivity = new Intent(CountdownCalendarActivity.this, InfoEventActivity.class);
					startActivityForResult(Titles.intent_infoEventActivity, 0);
				}
			});

			final PanelEvent panel = panelEvent;
			panelEvent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Only events with an id can be deleted, because both the list removal and the
					// database delete match on id.
					if(panel != null && panel.getEvent() != null && panel.getEvent().getId() != null){
						final AlertDialog.Builder builder = new AlertDialog.Builder(CountdownCalendarActivity.this);
						builder.setMessage("\"" + panel.getEvent().getTitle() + "\"" + Namespace.aea_8[Titles.language]).setCancelable(false)
								.setPositiveButton(Namespace.aea_9[Titles.language], new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
										// Removes only the first in-memory event with a matching
										// id, then deletes its row from the Event table. A
										// database error is only logged, and the in-memory removal
										// still stands.
										for(int m = 0; m < Titles.listEvent.size(); m++ ){
											if(Titles.listEvent.get(m).getId().equals(panel.getEvent().getId())){
												Titles.listEvent.remove(m);
												break;
											}
										}
										
										try {
											DBOpen dbOpen = new DBOpen(CountdownCalendarActivity.this);
											SQLiteDatabase db = dbOpen.getWritableDatabase();
											db.delete("Event", "id=?", new String[] { String.valueOf(panel.getEvent().getId()) });
											db.close();
										}
										catch (Exception e) {
											Log.e("CountdownCalendarActivity", "ERROR-285, e = " + e.toString());
										}
										
										// Rebuilds the panels and re-arms the alarm from the
										// shortened list.
										reload();
										dialog.cancel();
									}
								});
						builder.setMessage("\"" + panel.getEvent().getTitle() + "\"" + Namespace.aea_8[Titles.language]).setCancelable(false)
								.setNegativeButton(Namespace.aea_10[Titles.language], new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
					return true;
				}
			});
			
			ll.addView(panelEvent);
		}
		catch (Exception e) {
			Log.e("CountdownCalendarActivity", "ERROR-372");
			panelEvent = null;
		}
		return panelEvent;

	}


	/**
	 * Ids 0 and 1 build Yes/No dialogs whose Yes opens Titles.url_market or Titles.url_market_full
	 * with ACTION_VIEW. Any other id returns null.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {

        case 0:
        	AlertDialog.Builder builderUpdate = new AlertDialog.Builder(this);
            builderUpdate.setMessage(Namespace.cca_2[Titles.language]);
            builderUpdate.setCancelable(false);
            builderUpdate.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
    				Intent i = new Intent(Intent.ACTION_VIEW);
    				i.setData(Uri.parse(Titles.url_market));
    				startActivity(i);
                }
            });
            builderUpdate.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                     dialog.cancel();
                }
            });
            return builderUpdate.create();

        case 1:
        	AlertDialog.Builder builderFull = new AlertDialog.Builder(this);
            builderFull.setMessage(Namespace.cca_3[Titles.language]);
            builderFull.setCancelable(false);
            builderFull.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
    				Intent i = new Intent(Intent.ACTION_VIEW);
    				i.setData(Uri.parse(Titles.url_market_full));
    				startActivity(i);
                }
            });
            builderFull.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                     dialog.cancel();
                }
            });
            return builderFull.create();

        default:
        	return null;
        }
	}

	
	/**
	 * Events are loaded from the database only when the shared list is null, so a non-null empty
	 * list is not reloaded.
	 */
	private void reload(){
		if(Titles.listEvent == null){
			EventTableOp.reloadObjects(this);
		}
    	
    	if(Titles.listEvent != null){
    		for(int i = 0; i < this.ll_panel.getChildCount(); i++){
	    		if(this.ll_panel.getChildAt(i) instanceof LinearLayout){
	    			this.ll_panel.removeView(this.ll_panel.getChildAt(i));
	    			// Removing a child shifts the later ones down one index, so without this step
	    			// every other panel would be skipped.
	    			i--;
	    		}
	    	}
	    	this.listPanel.clear();
	    	
	    	// Events without a deadline go after all dated ones.
	    	Collections.sort(Titles.listEvent, new Comparator<EventCC>() {
				public int compare(EventCC o1, EventCC o2) {
					if(o1.getDead() != null && o2.getDead() != null){
						return o1.getDead().compareTo(o2.getDead());
					}
					return Boolean.compare(o1.getDead() == null, o2.getDead() == null);
				}
			});
			
			for(EventCC event : Titles.listEvent){
				 PanelEvent panel = addPanelEvent(event, this.ll_panel);
				 if(panel != null)
					 this.listPanel.add(panel);
			}
			checkEventForAlarm(this, Titles.listEvent);
    	}
	}
	

	/**
	 * Panels whose event has no deadline are skipped. After updating the others, the alarm is
	 * re-armed if its deadline has passed.
	 */
	private void reloadTimeBalance(){
		for(PanelEvent panel : this.listPanel){
			if(panel != null && panel.getEvent() != null && panel.getEvent().getDead() != null){
				panel.setTimeBalance(panel.getEvent().getDead(), this);
			}
		}
		recheckAlarmIfPassed(this);
	}


	/**
	 * Ticks start after 1000 ms and repeat every 1000 ms.
	 */
	private void runTimer(){
		stopTimer();

		this.taskRefreshTimer = new Handler() {
			public void handleMessage(Message msg) {
				reloadTimeBalance();
			}
		};

		this.timerRefresh = new Timer();
		this.timerRefresh.schedule(new TimerTask() {
			public void run() {
				try {
					Message msg = taskRefreshTimer.obtainMessage();
					taskRefreshTimer.sendMessage(msg);
				}
				catch (Exception e) {
					// A tick that runs after stopTimer has nulled the handler throws here, and the
					// exception is only logged.
					Log.e("CountdownCalendarActivity", "ERROR-893");
				}
			}
		}, 1000, 1000);
	}


	private void stopTimer(){
		try{
			if(this.timerRefresh != null){
				// cancel stops future ticks; a message already posted to the handler can still
				// run.
				this.timerRefresh.cancel();
				this.timerRefresh = null;
			}
			if(this.taskRefreshTimer != null){
				this.taskRefreshTimer = null;
			}
		}
		catch (Exception e) {
			Log.e("CountdownCalendarActivity", "ERROR-936");
		}
	}

	
	@Override
	protected void onStop() {
		// WidgetPanel.reload runs on every stop, and then any loading dialog is dismissed.
		WidgetPanel.reload(this);
		super.onStop();
		stopProgressDialog();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stopping on pause and restarting in onResume means no ticks run while the activity is in
		// the background.
		stopTimer();
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(this.adView != null)
        	this.adView.loadAd(new AdRequest());
  		// Picks up changes that child activities made to the shared list while they were in front.
  		reload();
  		runTimer();
  		
  		stopProgressDialog();
	}


	/**
	 * The PendingIntent matches the one setOneTimeAlarm schedules (same target class, request code
	 * 0), so cancel removes that alarm. An exception, such as am still being null, is only logged.
	 */
	private static void stopAlarm(final Context context){
		Intent intent = new Intent(context, TimeAlarm.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		try {
			am.cancel(pendingIntent);
		}
        catch (Exception e) {
        	Log.e("CountdownCalendarActivity", "stopAlarm()");
		}
	}


	/**
	 * Returns null unless the alarm was re-armed. The 5-second grace period means a 12:00:00
	 * deadline checked at 12:00:04 compares against 11:59:59 and is kept; at 12:00:06 it compares
	 * against 12:00:01, so eventAlarm is cleared and the next deadline is armed.
	 */
	public static Boolean recheckAlarmIfPassed(final Context context){
		Boolean result = null;
		if(CountdownCalendarActivity.eventAlarm != null){
			Date dNow = new Date();
			dNow.setTime(dNow.getTime() - 5000);
			if(dNow.after(CountdownCalendarActivity.eventAlarm.getDead())){
				CountdownCalendarActivity.eventAlarm = null;
				result = CountdownCalendarActivity.checkEventForAlarm(context, Titles.listEvent);
			}	
		}
		return result;
	}

	/**
	 * listEvent must be non-null. An empty list cancels the alarm. A single event is armed at its
	 * deadline unless that deadline is null or already past, in which case the alarm is cancelled;
	 * this branch leaves eventAlarm unchanged. For larger lists, events dated [past, 10:00, 10:00,
	 * 11:00] give 10:00, and both 10:00 events are passed to setOneTimeAlarm.
	 */
	public static Boolean checkEventForAlarm(final Context context, List<EventCC> listEvent){
		if(listEvent.size() == 0){
			CountdownCalendarActivity.stopAlarm(context);
			return null;
		}
		if(listEvent.size() == 1){
			EventCC eventEarly = listEvent.get(0);
			if(eventEarly != null && eventEarly.getDead() != null && !eventEarly.getDead().before(new Date())){	
				List<EventCC> listEvents = new ArrayList<EventCC>();
				if(listEvent.get(0).getDead().equals(eventEarly.getDead()))
					listEvents.add(listEvent.get(0));
				setOneTimeAlarm(listEvents, eventEarly.getDead(), context);
				return null;
			}					
			else{
				CountdownCalendarActivity.stopAlarm(context);
				return null;
			}	
		}
		
		Date dNow = new Date();
		EventCC eventEarly = null;
		// The first future deadline in list order is only a starting point; the scan below lowers
		// it to any strictly earlier future deadline.
		for(EventCC event : listEvent){
			if(event.getDead() != null && event.getDead().after(dNow)){
				eventEarly = event;
				break;
			}
		}
		if(eventEarly == null){
			CountdownCalendarActivity.stopAlarm(context);
			return null;
		}

		Date dEarly = eventEarly.getDead();
		for(int i = 1; i < listEvent.size(); i++){
			if(listEvent.get(i).getDead() != null && listEvent.get(i).getDead().after(dNow) && listEvent.get(i).getDead().before(dEarly)){
				eventEarly = listEvent.get(i).clone();
				dEarly = eventEarly.getDead();
			}
		}

		// Stored so recheckAlarmIfPassed can tell when this deadline has gone by.
		CountdownCalendarActivity.eventAlarm = eventEarly;
		List<EventCC> listEvents = new ArrayList<EventCC>();
		for(EventCC event : listEvent){														// collect all events due at the earliest deadline
			if(CountdownCalendarActivity.eventAlarm.getDead().equals(event.getDead()))
				listEvents.add(event.clone());
		}
		
		return setOneTimeAlarm(listEvents, dEarly, context);
	}


	/**
	 * The three TimeAlarm lists are cleared and refilled in step, so index i of each belongs to
	 * the same event. Because set uses an equal PendingIntent, it replaces any alarm already set,
	 * and RTC_WAKEUP wakes the device at the deadline. Returns true even when scheduling failed
	 * and was logged.
	 */
	private static Boolean setOneTimeAlarm(List<EventCC> listEvents, Date deadline, Context context){
		TimeAlarm.listTitle.clear();
		TimeAlarm.listText.clear();
		TimeAlarm.listBackgr_id.clear();
		for(EventCC event : listEvents){
			TimeAlarm.listTitle.add(event.getTitle());
			TimeAlarm.listText.add(event.getText());
			TimeAlarm.listBackgr_id.add(event.getBackgr());
		}

		TimeAlarm.deadline = deadline;

		Intent intent = new Intent(context, TimeAlarm.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		try {
			if(am == null)
				am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, deadline.getTime(), pendingIntent);
		}
        catch (Exception e) {
        	Log.e("CountdownCalendarActivity", "ERROR-435, e = " + e.toString());
		}

		return true;
	}


	/**
	 * Set when the back key opens the exit dialog, so the dialog's key listener skips that one key
	 * event.
	 */
	private Boolean isBack = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dialog is not cancelable, so back only closes it through the key listener. Y cancels
		// it, and the cancel listener then finishes the activity; N only dismisses it, so the
		// screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {				
				public void onCancel(DialogInterface dialog) {
            		dialog.dismiss();
					
					finish();
				}
			});
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				// the key event that opened the dialog is skipped once
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (isBack != null && isBack){ 
				        isBack = null;
					}
					else{
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.cancel();
						}
					}
					return false;
				}
			});
            builder.setMessage(Namespace.cca_4[Titles.language]);
            builder.setCancelable(false);
            builder.setPositiveButton("Y", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                     dialog.cancel();
                }
            });
            builder.setNegativeButton("N", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
            // The buttons can be fetched only after show; their text is replaced with ok and
            // cancel images.
            Button btnYes = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button btnNo = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            if(btnYes != null){
            	btnYes.setText("");
            	btnYes.setBackgroundResource(R.drawable.ok);
            }
            if(btnNo != null){
            	btnNo.setText("");
            	btnNo.setBackgroundResource(R.drawable.cancel);
            }
            
            return false;
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Any earlier dialog is dismissed first, so at most one is kept. It is cancelable, so the user
	 * can close it with back.
	 */
	private void startProgressDialog(){
		stopProgressDialog();
		
		this.dp_loading = ProgressDialog.show(this, "", Namespace.loading[Titles.language], true);
		this.dp_loading.setCancelable(true);
		this.dp_loading.show();
	}
	/**
	 * Safe to call when no dialog is showing; the field is always cleared.
	 */
	private void stopProgressDialog(){
		if(this.dp_loading != null)
			this.dp_loading.dismiss();
		this.dp_loading = null;
	}
}
