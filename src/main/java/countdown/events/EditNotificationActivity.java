/*
 * Shows a dialog that edits when one reminder fires relative to its event and shows that offset as
 * text. The extras supply the event time ("dead"), the notification time ("time_before_event"), a
 * position and an item id. Saved state keeps only the notification time, under the key "dead". The
 * notification time changes through onActivityResult or applyCalendar, and both redraw through
 * updateDisplay, which also runs on every resume. Listener classes read the state through the
 * static getters, and the unseen hidden button carries the close handler.
 */
package countdown.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AnalyticsTracker;
import unnamed.EditNotificationCloseClickListener;
import unnamed.DateButtonClickListener;
import unnamed.TimeFormatter;
import unnamed.FormatSettings;
import unnamed.NotificationRemoveClickListener;
import unnamed.ProxyClickListener;
import unnamed.SaveClickListener;
import unnamed.TimeButtonClickListener;

public class EditNotificationActivity extends Activity {

	private LinearLayout rootLayout;
	private TextView headText;
	private TextView titleText;
	private Button dateButton;
	private Button timeButton;
	private Button okButton;
	private Button closeButton;
	private Button removeButton;
	
	private Button hiddenButton;
	
	private long eventTime;
	private long notifyTime;
	
	private int position;
	private int itemId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.edit_notification);

		TimeFormatter.initResources(this);
		
		Bundle extras = getIntent().getExtras(); 
		if(extras != null){
			try{
				if(extras.containsKey("dead")){
					eventTime = extras.getLong("dead");
				}
					
				if(extras.containsKey("time_before_event")){
					notifyTime = extras.getLong("time_before_event");
				}
				
				if(extras.containsKey("position")){
					position = extras.getInt("position");
				}
				if(extras.containsKey("id")){
					itemId = extras.getInt("id");
				}

			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// Saved state overrides the extra, so a recreated activity keeps the user's edited time.
		// In this Bundle "dead" holds notifyTime, while in the extras it holds eventTime.
		if(savedInstanceState != null && savedInstanceState.containsKey("dead")){
			notifyTime = savedInstanceState.getLong("dead");			
		}
		
		// This API 11 call stops a touch outside the dialog from finishing the activity.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			setFinishOnTouchOutside(false);
		}
		
		rootLayout = (LinearLayout)findViewById(R.id.en_ll_fone);
		dateButton = (Button)findViewById(R.id.en_btn_4);
		timeButton = (Button)findViewById(R.id.en_btn_5);
		okButton = (Button)findViewById(R.id.en_btn_ok);
		removeButton = (Button)findViewById(R.id.en_btn_remove);
		headText = (TextView)findViewById(R.id.en_tv_head);
		titleText = (TextView)findViewById(R.id.en_tv_title);
		closeButton = (Button)findViewById(R.id.en_btn_close);
		// This button is never added to a layout. Its EditNotificationCloseClickListener is
		// reached through getHiddenButton.
		hiddenButton = new Button(this);
		
		
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		int maxW = (int)TimeFormatter.toPixels(450, this); 
		TimeFormatter.applyWindowLayout(getWindow(), maxW, FormatSettings.dp50 * 3, null, null, 0, 0);
		
		
		dateButton.setOnClickListener(new DateButtonClickListener(this));
		timeButton.setOnClickListener(new TimeButtonClickListener(this));
		okButton.setOnClickListener(new SaveClickListener(this));
		removeButton.setOnClickListener(new NotificationRemoveClickListener(this));
		closeButton.setOnClickListener(new ProxyClickListener(this));
		hiddenButton.setOnClickListener(new EditNotificationCloseClickListener(this));
		
		TimeFormatter.setTextSizeIfPresent(null, headText, 18);
		TimeFormatter.setTextSizeIfPresent(null, okButton, 18);
		TimeFormatter.setTextSizeIfPresent(null, removeButton, 18);
		TimeFormatter.setTextSizeIfPresent(null, dateButton, 14);
		TimeFormatter.setTextSizeIfPresent(null, timeButton, 14);
		TimeFormatter.setTextSizeIfPresent(null, titleText, 14);

		dateButton.setTypeface(TimeFormatter.getAppTypeface(this));
		timeButton.setTypeface(TimeFormatter.getAppTypeface(this));
		okButton.setTypeface(TimeFormatter.getAppTypeface(this));
		removeButton.setTypeface(TimeFormatter.getAppTypeface(this));
		headText.setTypeface(TimeFormatter.getAppTypeface(this));
		titleText.setTypeface(TimeFormatter.getAppTypeface(this));
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  boolean res = false;
		  if (keyCode == KeyEvent.KEYCODE_BACK ) {
			  // Back is routed to closeButton's ProxyClickListener and reported as handled, so the
			  // activity does not finish directly.
			  closeButton.performClick();  
		    res = true;
		  }
		  else {
		    res = super.onKeyDown(keyCode, event);
		  }
		  return res;
		}

	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();

		// Redraws from notifyTime as it stands, including a value restored from saved state.
		updateDisplay(null);

		rootLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    // Only notifyTime is saved. eventTime, position and itemId come back from the intent
	    // extras when the activity is recreated.
	    outState.putLong("dead", notifyTime);
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		AnalyticsTracker.stopTracking(this);
	}

	@Override
	public void onStart(){
		super.onStart();

		AnalyticsTracker.startTracking(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. A result that is not OK, or has no "dead" extra, leaves
		// notifyTime unchanged, but the display is still redrawn. Milliseconds are zeroed, so
		// 1000000123 becomes 1000000000.
		if(resultCode == RESULT_OK && data.hasExtra("dead")){
			long value = data.getLongExtra("dead", -1);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(value);
			calendar.set(Calendar.MILLISECOND, 0);
			notifyTime = calendar.getTimeInMillis();
		}
		updateDisplay(null);
	}	
	
	//getters
	public static long getNotifyTime(EditNotificationActivity editNotificationActivity) {
		return editNotificationActivity.notifyTime;
	}

	/**
	 * The given calendar is changed, since its milliseconds are set to 0 before it becomes the new
	 * notifyTime.
	 */
	public static void applyCalendar(EditNotificationActivity editNotificationActivity, Calendar cal) {
		editNotificationActivity.updateDisplay(cal);
	}

	public static int getPosition(EditNotificationActivity editNotificationActivity) {
		return editNotificationActivity.position;
	}

	public static int getItemId(EditNotificationActivity editNotificationActivity) {
		return editNotificationActivity.itemId;
	}

	public static Button getHiddenButton(EditNotificationActivity editNotificationActivity) {
		return editNotificationActivity.hiddenButton;
	}

	private void updateDisplay(Calendar cal) {
		if(cal != null){
			cal.set(Calendar.MILLISECOND, 0);
			notifyTime = cal.getTimeInMillis();
		}
			
		DateFormat sdf = TimeFormatter.getLocalizedDateFormat(this);
		String dateStr = sdf.format(new Date(notifyTime));
    	
    	dateButton.setText(dateStr);
    	
    	sdf = TimeFormatter.getCompactDateFormat();
    	String timeStr = sdf.format(new Date(notifyTime));
    	
    	timeButton.setText(timeStr);

    	// A positive value means the reminder fires after the event. Example: an event at 10:00
    	// with a reminder at 09:30 gives -1800000, which is worded as before the event.
    	long afterDiff = notifyTime - eventTime; 
    	
 		// The unit index picks one of six formatters. Any other index appends nothing, so only the
 		// space and the before/after wording remain.
 		int unitIndex = TimeFormatter.getDiffUnitIndex(eventTime, notifyTime);
 		StringBuilder sb = new StringBuilder();
 		switch(unitIndex){
 			case 0:{
 				sb.append(TimeFormatter.formatDurationSimple(this, afterDiff, eventTime, notifyTime, true, false));
 				break;
 			}
 			case 1:{
 				sb.append(TimeFormatter.formatMonthsSimple(this, afterDiff, eventTime, notifyTime, true, false));
 				break;
 			}
 			case 2:{
 				sb.append(TimeFormatter.formatElapsed(this, afterDiff, true, false));
 				break;
 			}
 			case 3:{
 				sb.append(TimeFormatter.formatHoursMinutes(this, afterDiff, true, false));
 				break;
 			}
 			case 4:{
 				sb.append(TimeFormatter.formatMinutes(this, afterDiff, true, false));
 				break;
 			}
 			case 5:{
 				sb.append(TimeFormatter.formatSeconds(this, afterDiff, false, false));
 				break;
 			}
 		}
 		sb.append(" ");
    	
 		if(afterDiff > 0){
 			sb.append(getString(R.string.after_event));
 		}else if(afterDiff < 0){
 			sb.append(getString(R.string.before_event));
 		}else{
 			// A zero offset replaces the whole builder, dropping the formatted duration and the
 			// space.
 			sb = new StringBuilder(getString(R.string.at_the_time_of_the_event));
 		}
 		
 		String titleStr = sb.toString();
 		// Zero parts surrounded by spaces are removed, so text of the form "x 00:00 y" becomes "x
 		// y".
 		titleStr = titleStr.replace(" 00:00:00 ", " ");
 		titleStr = titleStr.replace(" 00:00 ", " ");
 		titleStr = titleStr.replace(" 00 ", " ");
 		titleText.setText(titleStr);    	
	}
	
}
