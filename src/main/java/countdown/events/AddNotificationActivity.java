/*
 * Lets the user pick the moment of a notification and shows how far before or after the event it
 * falls. The start time comes from the intent extra "time_before_event" and also becomes the fixed
 * reference eventTime. Picks come back through onActivityResult or refreshDisplay, and both end in
 * updateDisplay, which rewrites the date and time buttons and the summary. selectedTime is kept
 * across recreation under the key "dead", and button actions live in separate listener classes
 * that receive the activity.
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
import unnamed.AddNotificationDateClickListener;
import unnamed.AddNotificationTimeClickListener;
import unnamed.AddNotificationSaveClickListener;
import unnamed.AddNotificationDoneClickListener;
import unnamed.AddNotificationCancelClickListener;
import unnamed.FormatSettings;
import unnamed.TimeFormatter;

public class AddNotificationActivity extends Activity {
	
	private LinearLayout headLayout;
	private TextView headText, summaryText;
	
	private Button closeButton, dateButton, timeButton,
			okButton, offsetButton;
	
	/**
	 * selectedTime is the moment being edited, in milliseconds, with the millisecond field zeroed
	 * whenever it comes from a Calendar. eventTime is fixed in onCreate and never changed
	 * afterwards.
	 */
	private long selectedTime, eventTime;

	public static long getSelectedTime(AddNotificationActivity act) {
		return act.selectedTime;
	}

	public static void refreshDisplay(AddNotificationActivity act, Calendar cal) {
		act.updateDisplay(cal);
	}

	/**
	 * With a Calendar, zeroes its milliseconds (changing the caller's object) and stores it as the
	 * selection; with null, only redraws from selectedTime.
	 */
	private void updateDisplay(Calendar date) {
		if (date != null) {
			date.set(Calendar.MILLISECOND, 0);
	        selectedTime = date.getTimeInMillis();
		}

		Date aDate = new Date(selectedTime);
		
       	DateFormat dateFormat =
       			TimeFormatter.getLocalizedDateFormat(this);
       	String sDate = dateFormat.format(aDate);
       	dateButton.setText(sDate);

       	dateFormat = TimeFormatter.getCompactDateFormat();
       	sDate = dateFormat.format(aDate);
       	timeButton.setText(sDate);
       	
    	// A positive diff means the selection is after the event. getDiffUnitIndex picks one of
    	// six formatters; any other index leaves only the direction word in the text.
    	long diff = (selectedTime - eventTime);
		int diffTo = TimeFormatter.getDiffUnitIndex(eventTime,
				selectedTime);
		
		// diffTo selects the unit used to describe the offset
		StringBuilder sBuilder = new StringBuilder();
		switch(diffTo) {
		case 0:
			sBuilder.append(
					TimeFormatter.formatDurationSimple(this, diff,
							eventTime, selectedTime, true, false));
			break;
		case 1:
			sBuilder.append(TimeFormatter.formatMonthsSimple(this, diff,
					eventTime, selectedTime, true, false));
			break;
		case 2:
			sBuilder.append(
					TimeFormatter.formatElapsed(this, diff, true, false));
			break;
		case 3:
			sBuilder.append(TimeFormatter.formatHoursMinutes(this,
					diff, true, false));
			break;
		case 4:
			sBuilder.append(TimeFormatter.formatMinutes(this,
					diff, true, false));
			break;
		case 5:
			sBuilder.append(TimeFormatter.formatSeconds(this,
					diff, false, false));
			break;
		}

		sBuilder.append(" ");
		// A zero difference throws away the built text and shows only the at-the-event message.
		if (diff > 0)  sBuilder.append(getString(R.string.after_event));
		else if (diff < 0)  sBuilder.append(getString(R.string.before_event));
		else sBuilder = new StringBuilder(
				getString(R.string.at_the_time_of_the_event));
		
		// Removes zero-valued time parts that have a space on each side; for example "x 00:00 y"
		// becomes "x y".
		sDate = sBuilder.toString()
				.replace(" 00:00:00 ", " ")
				.replace(" 00:00 ", " ")
				.replace(" 00 ", " ");
		summaryText.setText(sDate);
	}

	public static Button getOffsetButton(AddNotificationActivity act) {
		return act.offsetButton;
	}

    /**
     * Any request code is accepted. On RESULT_OK with a "dead" extra, the returned milliseconds
     * become the selection with milliseconds zeroed, and the display is redrawn in every case,
     * including cancel.
     */
    @SuppressWarnings("static-access")
	@Override
    protected void onActivityResult(int requestCode,
    		int resultCode,
    		Intent data) {

        if (resultCode == this.RESULT_OK &&
				data.hasExtra("dead")) {
        	long time = data.getLongExtra("dead", -1L);
        	
        	Calendar cal = Calendar.getInstance();
        	cal.setTimeInMillis(time);
        	cal.set(Calendar.MILLISECOND, 0);
			
            selectedTime = cal.getTimeInMillis();
        }
       updateDisplay(null);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_notification);
		
		TimeFormatter.initResources(this);

		// Without extras or without the key, selectedTime stays 0, and so does eventTime.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			try {
				if (bundle.containsKey("time_before_event"))
					selectedTime = bundle.getLong("time_before_event", new Date().getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set before saved state is read, so after recreation the event reference keeps the intent
		// value while the edited selection is restored.
		eventTime = selectedTime;

		if (savedInstanceState != null &&
				savedInstanceState.containsKey("dead")) {
			selectedTime = savedInstanceState.getLong("dead");
		}
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.setFinishOnTouchOutside(false);
		}
		
		dateButton = (Button) findViewById(R.id.an_btn_4);
		timeButton = (Button) findViewById(R.id.an_btn_5);
		okButton = (Button) findViewById(R.id.an_btn_ok);
        
		headText = (TextView) findViewById(R.id.an_tv_head);
		summaryText = (TextView) findViewById(R.id.an_tv_title);
        closeButton = (Button) findViewById(R.id.an_btn_close);
        headLayout = (LinearLayout) findViewById(R.id.an_ll_head);
        // Not part of the layout; it only carries a listener and is returned by getOffsetButton.
        offsetButton = new Button(this);
        
		this.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Width is 450 converted through toPixels, and dp100 * 3 is passed as the second size.
		TimeFormatter.applyWindowLayout(this.getWindow(),
				(int)TimeFormatter.toPixels(450, this),
				FormatSettings.dp100 * 3, null, null, 0, 0);
		
        dateButton.setOnClickListener(new AddNotificationDateClickListener(this));
        timeButton.setOnClickListener(new AddNotificationTimeClickListener(this));
        okButton.setOnClickListener(new AddNotificationSaveClickListener(this));
        closeButton.setOnClickListener(new AddNotificationDoneClickListener(this));
        offsetButton.setOnClickListener(new AddNotificationCancelClickListener(this));
        
		TimeFormatter.setTextSizeIfPresent(null, headText, 18);
		TimeFormatter.setTextSizeIfPresent(null, okButton, 18);
		TimeFormatter.setTextSizeIfPresent(null, dateButton, 14);
		TimeFormatter.setTextSizeIfPresent(null, timeButton, 14);
		TimeFormatter.setTextSizeIfPresent(null, summaryText, 14);
        
        dateButton.setTypeface(TimeFormatter.getAppTypeface(this));
        timeButton.setTypeface(TimeFormatter.getAppTypeface(this));
        okButton.setTypeface(TimeFormatter.getAppTypeface(this));
        headText.setTypeface(TimeFormatter.getAppTypeface(this));
        summaryText.setTypeface(TimeFormatter.getAppTypeface(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled by the close button's listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeButton.performClick();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Redraws on each resume so the buttons and summary match selectedTime.
		updateDisplay(null);
		
		headLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
	}

	@Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Stored under the key onCreate reads, so recreating the activity keeps the edited time.
		savedInstanceState.putLong("dead", selectedTime);
        super.onSaveInstanceState(savedInstanceState);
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
