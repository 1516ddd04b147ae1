/*
 * Shows a live countdown for the event held in the static event_choisen, setting its title, font
 * and colours, then refreshing the remaining time once per second. A java.util.Timer thread posts
 * an empty Message to a Handler, which runs reloadTimeBalance on the main thread where it was
 * created, since views may only be changed there. Pause and stop cancel the timer, while restart
 * and resume rebuild it. Callers must set event_choisen before launch, or onCreate finishes the
 * activity at once.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.operations.EventCCOp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class InfoEventTimeActivity extends Activity {
	/**
	 * Set by other code before launch; reloadTimeBalance may replace it with the event returned by
	 * EventCCOp.runRepeateEvent.
	 */
	public static EventCC event_choisen = null;
	/**
	 * Picks the formatter in reloadTimeBalance, from 1 for years down to 6 for seconds; any other
	 * value leaves the time text empty.
	 */
	public static int coise_time_format = 1;
	private Handler taskRefreshTimer = null;
	private Timer timerRefresh = null;
	private TextView tv_title, tv_sign, tv_res;
	private AdView adView;
	/**
	 * False means the title and typeface still need applying on the next refresh; null means they
	 * were already applied.
	 */
	private Boolean getEvent = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_event_time);
		getEvent = false;

		Utils.startApp(this,true);

		LinearLayout layoutAdMarket = (LinearLayout) findViewById(R.id.iet_Ad1);
		if (Titles.fullVer == 0) {
			adView = new AdView(this, AdSize.BANNER, Titles.marketCode);
			layoutAdMarket.addView(adView);
			adView.loadAd(new AdRequest());
		}// if
		// Without an event the timer never starts and the activity clears its Titles reference
		// before closing.
		if (event_choisen == null) {
			Titles.intent_infoEventTimeActivity = null;
			finish();
		} else {
			tv_title = (TextView) findViewById(R.id.iet_tv_title);
			tv_sign = (TextView) findViewById(R.id.iet_tv_sign);
			tv_res = (TextView) findViewById(R.id.iet_tv_time);
			tv_title.setShadowLayer(3, 2, 2, Color.BLACK);
			tv_sign.setShadowLayer(3, 2, 2, Color.BLACK);
			tv_res.setShadowLayer(3, 2, 2, Color.BLACK);
			runTimer();
		}
	}// onCreate

	private void reloadTimeBalance() {
		if (event_choisen != null && event_choisen.getDead() != null) {
			Date dNow = new Date();
			// Milliseconds left until the deadline, negative once it has passed.
			Long bal = event_choisen.getDead().getTime() - dNow.getTime();

			// if dead time is past
			if (bal < 0) {
				// bal is not recomputed, so this tick still picks the passed-state colour and
				// label.
				event_choisen = EventCCOp.runRepeateEvent(event_choisen, this,
						null);
			}// if
			int col;
			// For example, 5 hours is 18,000,000 ms: above 3 h (10,800,000) but not above 24 h
			// (86,400,000), so color_remaning24 is chosen.
			if (bal > 1000 * 60 * 60 * 24) {
				col = Titles.color_plus;
			} else if (bal > 1000 * 60 * 60 * 3 && bal <= 1000 * 60 * 60 * 24) {
				col = Titles.color_remaning24;
			} else if (bal >= 0 && bal <= 1000 * 60 * 60 * 3) {
				col = Titles.color_remaning3;
			} else if (bal < 0 && bal >= -(1000 * 60 * 60 * 24)) {
				col = Titles.color_min_less_24;
			} else {
				col = Titles.color_min_more_24;
			}// else

			if (bal>=0) {
				tv_sign.setText(Namespace.stateUntilEvent[Titles.language]);
			} else {
				tv_sign.setText(Namespace.statePassed[Titles.language]);
			}// if
			tv_sign.setTextColor(col);
			tv_res.setTextColor(col);

			// title and fonts are applied once per (re)start
			if(getEvent!=null){
				getEvent = null;
				tv_title.setText(event_choisen.getTitle());
				String fontRes;
				// An event without a font falls back to the first entry of Titles.font_family as
				// the asset path.
				if (event_choisen.getFont() == null) {
					fontRes = Titles.font_family[0];
				} else {
					fontRes = event_choisen.getFont();
				}// if
				Typeface typeface;
				Integer styleRes;
				typeface = Typeface.createFromAsset(getAssets(), fontRes);
				// Typeface.NORMAL is used when the event stores no style.
				styleRes = Typeface.NORMAL;
				if (event_choisen.getTypeface() != null)
					styleRes = event_choisen.getTypeface();
				tv_title.setTypeface(typeface, styleRes);
				tv_sign.setTypeface(typeface, styleRes);
				tv_res.setTypeface(typeface, styleRes);
			}//if
			
			String time = "";
			switch (coise_time_format) {
			case 1:
				time = Utils.getRestTimeYears(bal, dNow, event_choisen.getDead(),
						true, false, null);
				break;
			case 2:
				time = Utils.getRestTimeMonths(bal, dNow, event_choisen.getDead(),
						true, false, null);
				break;
			case 3:
				time = Utils.getRestTimeDays(bal, dNow, event_choisen.getDead(),
						true, false, null);
				break;
			case 4:
				time = Utils.getRestTimeHours(bal, true, false, null);
				break;
			case 5:
				time = Utils.getRestTimeMinutes(bal, true, false, null);
				break;
			case 6:
				time = Utils.getRestTimeSeconds(bal, false, null);
				break;
			}// switch
			tv_res.setText(time);

			// Runs on every tick, so alarm rechecks follow the one-second refresh.
			CountdownCalendarActivity.recheckAlarmIfPassed(this);
		}// if
	}// reloadTimeBalance

	private void runTimer() {
		// onRestart and onResume both call runTimer; cancelling first keeps a single timer sending
		// ticks.
		stopTimer();

		taskRefreshTimer = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				reloadTimeBalance();
			}// handleMessage
		};// new Handler

		timerRefresh = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				try {
					// Runs on the timer thread; if stopTimer has just nulled the handler, the
					// resulting exception is caught and logged.
					Message msg = taskRefreshTimer.obtainMessage();
					taskRefreshTimer.sendMessage(msg);
				} catch (Exception e) {
					Log.e("InfoEventTimeActivity", "ERROR-893");
				}// try
			}// run
		};// task
		// First tick after one second, then every second; onResume also refreshes directly so the
		// text appears at once.
		timerRefresh.schedule(task, 1000, 1000);

	}// runTimer

	private void stopTimer() {
		try {
			if (timerRefresh != null) {
				timerRefresh.cancel();
				timerRefresh = null;
			}// if
			if (taskRefreshTimer != null) {
				taskRefreshTimer = null;
			}// if
		} catch (Exception e) {
			Log.e("InfoEventTimeActivity", "ERROR-936");
		}// try
	}// stopTimer

	@Override
	protected void onStop() {
		super.onStop();
		stopTimer();
	}// onStop

	@Override
	protected void onPause() {
		super.onPause();
		stopTimer();
	}// onPause

	@Override
	protected void onRestart() {
		super.onRestart();
		getEvent = false;
		runTimer();
	}// onRestart

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.loadAd(new AdRequest());
		}
		getEvent = false;
		reloadTimeBalance();
		runTimer();
	}// onResume

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Back clears the Titles reference before finishing; other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			Titles.intent_infoEventTimeActivity = null;
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}// switch
		return result;
	}// onKeyDown

	@Override
	protected void onDestroy() {
		// Also cleared here, so the reference is dropped however the activity ends.
		Titles.intent_infoEventTimeActivity = null;
		super.onDestroy();
	}// onDestroy

	@Override
	protected void onStart() {
		super.onStart();
	}// onStart

}// class InfoEventTimeActivity
