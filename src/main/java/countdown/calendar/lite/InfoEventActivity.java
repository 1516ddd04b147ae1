/*
 * Shows one event, passed in through the static event_choisen, with the time left or elapsed in
 * six units, refreshed every second. A java.util.Timer posts a Message to a Handler so
 * reloadTimeBalance runs on the main thread. There it picks a text color from time thresholds and
 * calls EventCCOp.runRepeateEvent once the deadline has passed. The title, description, dates and
 * typeface are filled only once after getEvent is reset to false. Tapping a unit row opens
 * InfoEventTimeActivity with an index from 1 to 6, and Edit opens ShowEventActivity with a clone
 * of the event. The timer stops on pause and stop and starts again on restart and resume. If no
 * event was set, the activity finishes at once.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.operations.EventCCOp;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Refresh state lives in timerRefresh and taskRefreshTimer, and the shown event lives in the
 * static event_choisen, which callers set before starting this activity.
 */
public class InfoEventActivity extends Activity {
	
	/**
	 * The six row layouts are the tap targets that open the detailed view for one time unit.
	 */
	private LinearLayout         ll_res_1 = null;
	private LinearLayout         ll_res_2 = null;
	private LinearLayout         ll_res_3 = null;
	private LinearLayout         ll_res_4 = null;
	private LinearLayout         ll_res_5 = null;
	private LinearLayout         ll_res_6 = null;
	
	private TextView             tv_title = null; // заголовок события
	private TextView             tv_sign  = null; // надпись future or past
	private TextView             tv_res_1  = null; // надпись futuretime_L
	private TextView             tv_res_2  = null; // надпись futuretime_S
	private TextView             tv_res_3  = null; // надпись futuretime_RL
	private TextView             tv_res_4  = null; // надпись futuretime_RS
	private TextView             tv_res_5  = null; // надпись futuretime_example
	private TextView             tv_res_6  = null; // надпись futuretime_yearexample
	private TextView             tv_description  = null; // надпись event description
	private TextView             tv_reg = null; // надпись event registration
	private TextView             tv_deadline  = null; // Надпись event deadline
	private Button 				 btnCancel  = null; // кнопка отмены
	private ProgressDialog       dp_loading = null; // диалоговое окно загрузки
	/**
	 * Must be set before this activity starts; it may also be replaced by runRepeateEvent once the
	 * deadline passes.
	 */
	public static EventCC 		 event_choisen = null; // событие для редактирования
	private Timer                timerRefresh = null; // Таймер обновления времени
	private Handler				 taskRefreshTimer = null; // обработчик обновления времени
	/**
	 * false means the event details still need filling. reloadTimeBalance sets it to null after
	 * filling them, and onResume and onRestart set it back to false.
	 */
	private Boolean              getEvent = false;
	
    /**
     * Created only for the lite build (fullVer 0).
     */
    private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lite_info_event);
		getEvent = false;
		
        Utils.startApp(this, true);
		
		LinearLayout layoutAdMarket = (LinearLayout)findViewById(R.id.ii_ad_1);
		// The lite build gets a banner with Titles.marketCode, which is loaded at once. Other
		// builds hide the ad strip and keep a 50 dp bottom margin on the main layout.
		if (Titles.fullVer == 0) {
			adView = new AdView(this, AdSize.BANNER, Titles.marketCode);
		    layoutAdMarket.addView(this.adView);
		    adView.loadAd(new AdRequest());
		} else {
			layoutAdMarket.setVisibility(View.INVISIBLE);
			layoutAdMarket.setVisibility(View.GONE);
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    	llp.setMargins(0, 0, 0, (int) Utils.convertDpToPixel(50, InfoEventActivity.this));
	    	LinearLayout rl = (LinearLayout)findViewById(R.id.ii_ll_0);
	    	rl.setLayoutParams(llp);
		}
		
		if (event_choisen != null) {
			tv_title = (TextView)findViewById(R.id.ii_tv_title);
			tv_sign = (TextView)findViewById(R.id.ii_tv_sign);
			tv_res_1 = (TextView)findViewById(R.id.ii_tv_res_1);
			tv_res_2 = (TextView)findViewById(R.id.ii_tv_res_2);
			tv_res_3 = (TextView)findViewById(R.id.ii_tv_res_3);
			tv_res_4 = (TextView)findViewById(R.id.ii_tv_res_4);
			tv_res_5 = (TextView)findViewById(R.id.ii_tv_res_5);
			tv_res_6 = (TextView)findViewById(R.id.ii_tv_res_6);
			tv_description = (TextView)findViewById(R.id.ii_tv_description);
			tv_reg = (TextView)findViewById(R.id.ii_tv_registration);
			tv_deadline = (TextView)findViewById(R.id.ii_tv_deadline);
			
			tv_title.setShadowLayer(2, 1,1, Color.BLACK);
			tv_sign.setShadowLayer(2, 1,1, Color.BLACK);
			tv_res_1.setShadowLayer(2, 1,1, Color.BLACK);
			tv_res_2.setShadowLayer(2, 1,1, Color.BLACK);
			tv_res_3.setShadowLayer(2, 1,1, Color.BLACK);
			tv_res_4.setShadowLayer(2, 1,1, Color.BLACK);
			tv_res_5.setShadowLayer(2, 1,1, Color.BLACK);
			tv_res_6.setShadowLayer(2, 1,1, Color.BLACK);
			tv_description.setShadowLayer(2, 1,1, Color.BLACK);
			tv_reg.setShadowLayer(2, 1,1, Color.BLACK);
			tv_deadline.setShadowLayer(2, 1,1, Color.BLACK);
			
			ll_res_1 = (LinearLayout)findViewById(R.id.ii_ll_res1);
			ll_res_2 = (LinearLayout)findViewById(R.id.ii_ll_res2);
			ll_res_3 = (LinearLayout)findViewById(R.id.ii_ll_res3);
			ll_res_4 = (LinearLayout)findViewById(R.id.ii_ll_res4);
			ll_res_5 = (LinearLayout)findViewById(R.id.ii_ll_res5);
			ll_res_6 = (LinearLayout)findViewById(R.id.ii_ll_res6);
			
			LinearLayout[] ll_res = {ll_res_1, ll_res_2, ll_res_3, ll_res_4, ll_res_5, ll_res_6};
			for (int i=0; i<ll_res.length; i++) {
				// A fresh final copy is taken on each pass so every listener captures its own
				// index; rows 1 to 6 pass 1 to 6.
				final int choiceIndex = i + 1;
				ll_res[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startProgressDialog();
						// The event and unit are handed over through static fields before the
						// intent starts.
						InfoEventTimeActivity.event_choisen = event_choisen;
						InfoEventTimeActivity.coise_time_format = choiceIndex;
						Titles.intent_infoEventTimeActivity = new Intent(InfoEventActivity.this, InfoEventTimeActivity.class);
						startActivityForResult(Titles.intent_infoEventTimeActivity, 0);
					}   
				});
			}
			
			TextView tv_description_head = (TextView)findViewById(R.id.ii_tv_description_head);
			tv_description_head.setText(Namespace.ii_1[Titles.language]);
			tv_description_head.setShadowLayer(2, 1,1, Color.BLACK);
			
			TextView tv_reg_head = (TextView)findViewById(R.id.ii_tv_registration_head);
			tv_reg_head.setText(Namespace.ii_2[Titles.language]);
			tv_reg_head.setShadowLayer(2, 1,1, Color.BLACK);
				
			TextView tv_deadline_head = (TextView)findViewById(R.id.ii_tv_deadline_head);
			tv_deadline_head.setText(Namespace.ii_3[Titles.language]);
			tv_deadline_head.setShadowLayer(2, 1,1, Color.BLACK);
			
			Button btnEdit = (Button)findViewById(R.id.ii_btn_2);
			btnEdit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					startProgressDialog();
					// The timer is stopped while editing; onRestart or onResume starts it again.
					stopTimer(); // остонавливаем таймер
					ShowEventActivity.event_shown = event_choisen; // Источник из которого вызвали редактирование;
	    			// The editor gets a clone to change, while event_shown keeps the reference
	    			// to the event shown here.
	    			ShowEventActivity.event_select = event_choisen.clone(); //Объект при необходимости редактирования
	    			// The intent is kept in Titles while the editor is open.
	    			Titles.intent_showEventActivity = new Intent(InfoEventActivity.this, ShowEventActivity.class);
					startActivityForResult(Titles.intent_showEventActivity, 0);
				}
		    });
			
			// Кнопка отмены
			btnCancel = (Button)findViewById(R.id.ii_btn_1);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					startProgressDialog();
					Titles.intent_infoEventActivity = null;
		    		finish();
				}
		    });
			
			// The first tick runs one second after this call.
			runTimer(); // Запустили таймер
			
		} else {  //ничего не нашли, закрываемся
			Titles.intent_infoEventActivity = null;
    		finish();
		}

	}
	
	private void reloadTimeBalance() {
		// пересчитываем время до старта событий
		if (event_choisen != null) {
			if (event_choisen.getDead() != null) {
				//  опеределяемся с цветом
				Date dNow = new Date();
				// The balance is in milliseconds: positive before the deadline and negative after
				// it.
				Long bal = event_choisen.getDead().getTime() - dNow.getTime();
				//Событие уже наступило, запускаем обработку повтора
				if (bal < 0) {
					 // The event may be replaced here, but bal keeps its earlier value for the
					 // rest of this pass.
					 event_choisen = EventCCOp.runRepeateEvent(event_choisen, InfoEventActivity.this, null);
				}	  
				int color; 
				// 86,400,000 ms is 24 hours and 10,800,000 ms is 3 hours. For example, bal =
				// 18,000,000 (5 h) gives color_remaning24, bal = 0 gives color_remaning3 with the
				// "until" label, and bal = -7,200,000 (2 h past) gives color_min_less_24.
				if (bal > 86400000L) { // если времени до события больше сутки
					color = Titles.color_plus;	
				} else if ((bal > 10800000L) && (bal <= 86400000L)) { // если времени до события меньше 24 часов
					color = Titles.color_remaning24;
				} else if ((bal >= 0) && (bal <= 10800000L)) { // если времени до события меньше 3 часов
					color = Titles.color_remaning3;
				} else if ((bal < 0) && (bal >= -86400000L)) { // если с момента события прошло не более 24 часов
					color = Titles.color_min_less_24;
				} else {     // Время превышено больше чем 24 часа
					color = Titles.color_min_more_24;
				}
				if (bal >= 0) {
					tv_sign.setText(Namespace.stateUntilEvent[Titles.language]);			
				} else {
					tv_sign.setText(Namespace.statePassed[Titles.language]);	
				}
				tv_sign.setTextColor(color);
				tv_res_1.setTextColor(color);
				tv_res_2.setTextColor(color);
				tv_res_3.setTextColor(color);
				tv_res_4.setTextColor(color);
				tv_res_5.setTextColor(color);
				tv_res_6.setTextColor(color);
				
				// Setting getEvent to null limits this block to one pass until a lifecycle reset.
				if (getEvent != null) {
					getEvent = null;
					//Дополнительно нужно получить параметры для отображения даты события и т.п.
					tv_title.setText(event_choisen.getTitle());
					tv_description.setText(event_choisen.getText());
    			// Dates use the short date-and-time style for Titles.locale.
    			Locale locale = new Locale(Titles.locale);
    			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    			tv_reg.setText(df.format(event_choisen.getReg()));
    			tv_deadline.setText(df.format(event_choisen.getDead()));
					// нужно дополнительно установить фонт
    	   		String fontRes; //Установливаем нужный фон
    	   		if (event_choisen.getFont() == null){
    	   			// An event with no font uses the first entry of Titles.font_family; the string
    	   			// is an asset path for createFromAsset.
    	   			fontRes = Titles.font_family[0];
    	   		} else { fontRes = event_choisen.getFont();}
    	    	Typeface tf = Typeface.createFromAsset(this.getAssets(), fontRes);
					
    	    	// A null style falls back to Typeface.NORMAL.
    	    	Integer styleRes = Typeface.NORMAL; // без стиля 
    	    	if (event_choisen.getTypeface() == null) {
    	    		styleRes = Typeface.NORMAL;
    	    	} else {
    	    		styleRes = event_choisen.getTypeface();
    	    	}
    	
					tv_title.setTypeface(tf, styleRes);
					tv_sign.setTypeface(tf, styleRes);
					tv_res_1.setTypeface(tf, styleRes);
					tv_res_2.setTypeface(tf, styleRes);
					tv_res_3.setTypeface(tf, styleRes);
					tv_res_4.setTypeface(tf, styleRes);
					tv_res_5.setTypeface(tf, styleRes);
					tv_res_6.setTypeface(tf, styleRes);
					tv_description.setTypeface(tf, styleRes);
					tv_reg.setTypeface(tf, styleRes);
					tv_deadline.setTypeface(tf, styleRes);
                }
				 // Each unit text comes from a Utils helper that also gets its row layout. The
				 // year, month and day helpers also receive now and the deadline; the hour, minute
				 // and second helpers get only the balance.
				 tv_res_1.setText(Utils.getRestTimeYears (bal, dNow, event_choisen.getDead(), true, false, ll_res_1));
				 tv_res_2.setText(Utils.getRestTimeMonths (bal, dNow, event_choisen.getDead(), true, false, ll_res_2));
				 tv_res_3.setText(Utils.getRestTimeDays (bal, dNow, event_choisen.getDead(), true, false, ll_res_3));
				 tv_res_4.setText(Utils.getRestTimeHours (bal,  true, false, ll_res_4));
				 tv_res_5.setText(Utils.getRestTimeMinutes (bal,  true, false, ll_res_5));
				 tv_res_6.setText(Utils.getRestTimeSeconds (bal,  false, ll_res_6));
				//действие с alarm manager выполняет проверку и запуск по таймеру (если событие попало в период 24 часов до вызова))
				//Проверяем, нет ли рядом следущего события от сюда
				CountdownCalendarActivity.recheckAlarmIfPassed(InfoEventActivity.this); //на всякий случай проверяем есть ли действие
			}
        } 
	}
	
	private void runTimer() {
		// Stopping first keeps only one timer running when runTimer is called again, for example
		// from onRestart and then onResume.
		stopTimer(); // на всякий случай останавливаем таймер
		
		// The Handler is created on the calling main thread, so handleMessage runs where views may
		// be touched; the Timer's own thread only sends messages.
		taskRefreshTimer = new Handler(){
			public void handleMessage(Message msg) {
				reloadTimeBalance();
			}
		};
		timerRefresh = new Timer();
        // Waits 1000 ms before the first run, then repeats every 1000 ms.
        timerRefresh.schedule(new TimerTask() {
          public void run() {
        	try {
        		// If stopTimer has already cleared the handler, the access throws, and the
        		// exception is caught and logged here.
        		Message msg = taskRefreshTimer.obtainMessage();
        		taskRefreshTimer.sendMessage(msg);
          	} catch (Exception e) {Log.e("InfoEventActivity", "ERROR-893");}
          }
        }, 1000, 1000);
	}
	
	
	private void stopTimer() {
		try {
			if (timerRefresh != null) {
				// cancel prevents further runs, and clearing the field lets runTimer build a new
				// Timer.
				timerRefresh.cancel(); // Останавливаем обновление таймера
				timerRefresh = null;
			}
			if (taskRefreshTimer != null) {
				taskRefreshTimer = null;
			}
	  	} catch (Exception e) {Log.e("InfoEventActivity", "ERROR-936");}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		// The loading dialog shown before launching another screen is dismissed once this one is
		// no longer visible.
		stopProgressDialog();
		stopTimer();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopTimer();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Forces the details to be filled again, since the event may have been edited meanwhile.
		getEvent = false;
		runTimer();
		
	}
	
	// для получения полной информации
	protected void onResume() {
    	super.onResume();
    	getEvent = false;
    	// Refreshes at once so the screen does not wait a second for the first timer tick.
    	reloadTimeBalance ();
    	runTimer();
	    if (this.adView != null) {this.adView.loadAd(new AdRequest());} 
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnResult = false;
		do {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Titles.intent_infoEventActivity = null;
				// Back uses the cancel handler, which shows the dialog, clears the intent
				// reference and finishes; true consumes the key.
				btnCancel.performClick();
				returnResult = true;
			} else {
				returnResult = super.onKeyDown(keyCode, event);
			}
		} while (false);
		return returnResult;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		Titles.intent_infoEventActivity = null;
	}

	
	private void startProgressDialog(){
		// Any earlier dialog is dismissed first, so at most one is referenced.
		stopProgressDialog();
		
		// The dialog has an empty title and indeterminate progress, and setCancelable lets Back
		// dismiss it.
		dp_loading = ProgressDialog.show(this, "", Namespace.loading[Titles.language], true);
    	dp_loading.setCancelable(true);
    	dp_loading.show();
	}
	
	private void stopProgressDialog(){
		if (dp_loading != null) {
			dp_loading.dismiss();
		}
		// Cleared even when no dialog was shown.
		dp_loading = null;
	}
	
	
}
