/*
 * Provides a dialog-styled screen for editing how a schedule repeats. A kind spinner chooses among
 * a start/stop range with hour, minute and second counts and weekdays, a day count with weekdays,
 * a month count with months of the year, a year count, or a free mix of all six units. The screen
 * works on four static fields that must be filled before it starts, and onCreate finishes at once
 * if any is null. onCreate splits the stored interval into six text fields and wires listener
 * objects from other classes, which reach the private views through the static accessors. onResume
 * calls updateVisibility, which shows the sections for the chosen kind and then has updateDates
 * redraw the start/stop labels and toggle icons from selectedDays; readRepeatValues turns the
 * fields back into years, months and milliseconds.
 */
package countdown.events;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.TimeFormatter;
import unnamed.FormatSettings;
import unnamed.RepeatCancelClickListener;
import unnamed.RepeatKindStyleResetListener;
import unnamed.RepeatDayToggleListener;
import unnamed.RepeatEditorActionListener;
import unnamed.RepeatEndTimePickerListener;
import unnamed.RepeatMinutesFieldFocusListener;
import unnamed.RepeatYearsFieldFocusListener;
import unnamed.RepeatHoursFieldFocusListener;
import unnamed.RepeatParam;
import unnamed.RepeatPerformClickListener;
import unnamed.RepeatCloseClickListener;
import unnamed.RepeatSaveListener;
import unnamed.RepeatMonthsFieldFocusListener;
import unnamed.RepeatSecondsFieldFocusListener;
import unnamed.RepeatSpinnerAdapter;
import unnamed.RepeatSpinnerSetupTask;
import unnamed.RepeatStartTimePickerListener;
import unnamed.RepeatDaysFieldFocusListener;
import unnamed.Schedule;
import unnamed.RepeatParamLists;

/**
 * Every static helper below takes the activity as its first argument, so listener objects that
 * hold the activity can reach its private views and methods without subclassing it.
 */
public class ChoiseRepeatActivity extends Activity {
	/**
	 * The schedule being edited: its kind picks which fields count, updateDates writes its start
	 * and stop times, and readRepeatValues reads its kind. Being static, it is shared with the
	 * code that opens this screen and is not cleared when the activity ends.
	 */
	public static Schedule repeatPeriod = null;
	/**
	 * Second schedule that updateDates gives the same start and stop fallbacks as repeatPeriod;
	 * onCreate requires it to be non-null.
	 */
	public static Schedule defaultPeriod = null;
	/**
	 * Sunday toggle; like the other eighteen day and month toggles, updateDates sets its tag to
	 * Integer 1 when its number is in selectedDays and to null otherwise.
	 */
	private TextView sundayText;
	private LinearLayout yearsLayout;
	private LinearLayout monthsLayout;
	private LinearLayout daysLayout;
	private LinearLayout hoursLayout;
	private LinearLayout minutesLayout;
	private LinearLayout secondsLayout;
	/**
	 * Heading over the count fields, shown for every kind from 1 to 5.
	 */
	private TextView everyHeadText;
	/**
	 * Count fields read as decimal integers by readRepeatValues; yearsInput also supplies the
	 * window token that hideKeyboard uses.
	 */
	private EditText yearsInput;
	private EditText monthsInput;
	private EditText daysInput;
	private EditText hoursInput;
	private EditText minutesInput;
	private EditText secondsInput;
	private TextView yearsLabelText;
	private TextView monthsLabelText;
	private TextView daysLabelText;
	private TextView hoursLabelText;
	private TextView minutesLabelText;
	private TextView secondsLabelText;
	/**
	 * Buttons beside each count field, each wired in onCreate to its own listener object.
	 */
	private Button yearsClearButton;
	private Button monthsClearButton;
	private Button daysClearButton;
	private Button hoursClearButton;
	private Button minutesClearButton;
	private Button secondsClearButton;
	private TextView monthsOfYearHeadText;
	private TextView januaryText;
	private TextView februaryText;
	private TextView marchText;
	private TextView aprilText;
	private TextView mayText;
	private TextView juneText;
	private TextView julyText;
	private TextView augustText;
	private TextView septemberText;
	private TextView octoberText;
	private TextView novemberText;
	private TextView decemberText;
	/**
	 * Outer layout; it gets a minimum height of five dp50 units and has its keep-screen-on flag
	 * reapplied on each resume.
	 */
	private LinearLayout rootLayout;
	private ScrollView scrollView;
	/**
	 * Frame around the spinner; a click on it goes to RepeatPerformClickListener.
	 */
	private FrameLayout kindContainer;
	private Spinner kindSpinner;
	private TextView headerText;
	private Button   closeButton;
	/**
	 * Created in code rather than found in the layout, and this class never adds it to the view
	 * tree; its click goes to RepeatCancelClickListener and other classes reach it through
	 * getHiddenButton.
	 */
	private Button   hiddenButton;
	private Button   okButton;
	private TextView startFromHeadText;
	private LinearLayout startFromLayout;
	private TextView startFromText;
	private TextView stopInHeadText;
	private LinearLayout stopInLayout;
	private TextView stopInText;
	/**
	 * Row holding the start and stop pickers; only kind 1 shows it.
	 */
	private LinearLayout startFromStopInLayout;
	private TextView daysOfWeekHeadText;
	private TextView mondayText;
	private TextView tuesdayText;
	private TextView wednesdayText;
	private TextView thursdayText;
	private TextView fridayText;
	private TextView saturdayText;
	/**
	 * Holds RepeatParam entries numbered as described in updateDates.
	 */
	public static List<RepeatParam> selectedDays = null;
	/**
	 * Second day list; onCreate requires it to be non-null, while updateDates reads only
	 * selectedDays.
	 */
	public static List<RepeatParam> defaultDays = null;
	/**
	 * These accessors return the field as it stands, so they give null until onCreate has looked
	 * the views up.
	 */
	public static EditText getDaysInput(ChoiseRepeatActivity activity) {return activity.daysInput;}
	public static EditText getHoursInput(ChoiseRepeatActivity activity) {return activity.hoursInput;}
	public static EditText getMinutesInput(ChoiseRepeatActivity activity) {return activity.minutesInput;}
	public static EditText getSecondsInput(ChoiseRepeatActivity activity) {return activity.secondsInput;}
	public static Spinner getKindSpinner(ChoiseRepeatActivity activity) {return activity.kindSpinner;}
	/**
	 * Resets the form to the layout of the selected kind: hides the keyboard, hides every section,
	 * shows only those the kind needs, then refreshes dates and toggles. Hiding everything first
	 * means switching kinds never leaves an earlier kind's section visible.
	 */
	private void updateVisibility() {
		hideKeyboard();
		// The spinner's selected item id is taken as the kind; an id outside 1..5, such as 0,
		// matches no case, so every section stays hidden.
		int key = (int)kindSpinner.getSelectedItemId();
		TextView[] daysOfWeekItems = {mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText};
		TextView[] monthsOfYearItems = {januaryText, februaryText, marchText, aprilText, mayText, juneText, julyText, augustText, septemberText, octoberText, novemberText, decemberText};
		startFromHeadText.setVisibility(View.GONE);
		startFromStopInLayout.setVisibility(View.GONE);
		stopInHeadText.setVisibility(View.GONE);
		everyHeadText.setVisibility(View.GONE);
		yearsLayout.setVisibility(View.GONE);
		monthsLayout.setVisibility(View.GONE);
		daysLayout.setVisibility(View.GONE);
		hoursLayout.setVisibility(View.GONE);
		minutesLayout.setVisibility(View.GONE);
		secondsLayout.setVisibility(View.GONE);
		daysOfWeekHeadText.setVisibility(View.GONE);
		for (TextView t : daysOfWeekItems) {
			t.setVisibility(View.GONE);
		}
		monthsOfYearHeadText.setVisibility(View.GONE);
		for (TextView t : monthsOfYearItems) {
			t.setVisibility(View.GONE);
		}
		switch(key) {
			case 3: // months
				everyHeadText.setVisibility(View.VISIBLE);
				monthsLayout.setVisibility(View.VISIBLE);
				// A blank or "0" month count becomes 1, so the shown kind starts with a usable
				// count; text such as "00" or "-1" is left as it is.
				if (monthsInput.getText() == null ||
					monthsInput.getText().toString().length() == 0 ||
					monthsInput.getText().toString().equals("0")) {
					monthsInput.setText("1");
				}
				monthsOfYearHeadText.setVisibility(View.VISIBLE);
				for (TextView t : monthsOfYearItems) {
					t.setVisibility(View.VISIBLE);
				}
				break;
			// Year counts get the same blank-or-"0" default; this kind shows no day or month
			// toggles.
			case 4: // years
				everyHeadText.setVisibility(View.VISIBLE);
				yearsLayout.setVisibility(View.VISIBLE);
				if (yearsInput.getText() == null ||
					yearsInput.getText().toString().length() == 0 ||
					yearsInput.getText().toString().equals("0")) {
					yearsInput.setText("1");
				}
				break;
			// Day counts get the same blank-or-"0" default, and the weekday toggles are offered
			// with them.
			case 2: // days
				everyHeadText.setVisibility(View.VISIBLE);
				daysLayout.setVisibility(View.VISIBLE);
				if (daysInput.getText() == null ||
					daysInput.getText().toString().length() == 0 ||
					daysInput.getText().toString().equals("0")) {
					daysInput.setText("1");
				}
				daysOfWeekHeadText.setVisibility(View.VISIBLE);
				for (TextView t : daysOfWeekItems) {
					t.setVisibility(View.VISIBLE);
				}
				break;
			// Kind 1 is the only kind that shows the start/stop pickers, and its hour, minute and
			// second fields get no default count.
			case 1: // hours, minutes and seconds within a start/stop range
				startFromStopInLayout.setVisibility(View.VISIBLE);
				startFromHeadText.setVisibility(View.VISIBLE);
				stopInHeadText.setVisibility(View.VISIBLE);
				everyHeadText.setVisibility(View.VISIBLE);
				hoursLayout.setVisibility(View.VISIBLE);
				minutesLayout.setVisibility(View.VISIBLE);
				secondsLayout.setVisibility(View.VISIBLE);
				daysOfWeekHeadText.setVisibility(View.VISIBLE);
				for (TextView t: daysOfWeekItems) {
					t.setVisibility(View.VISIBLE);
				}
				break;
			// Kind 5 shows all six count fields but neither the weekday nor the month toggles, and
			// sets no default count.
			case 5: // user defined period
				everyHeadText.setVisibility(View.VISIBLE);
				yearsLayout.setVisibility(View.VISIBLE);
				monthsLayout.setVisibility(View.VISIBLE);
				daysLayout.setVisibility(View.VISIBLE);
				hoursLayout.setVisibility(View.VISIBLE);
				minutesLayout.setVisibility(View.VISIBLE);
				secondsLayout.setVisibility(View.VISIBLE);
				break;
		}
		// Passing nulls keeps the stored start and stop times and only redraws the labels and
		// toggle icons.
		updateDates(null, null);
	}
	/**
	 * Adds or removes the entry numbered day in selectedDays, using the 1..19 numbering that
	 * updateDates reads. Nothing happens if scheduleId or day is null. A checked day is added only
	 * when findByNum returns null for it, and an unchecked one is removed only when found. It
	 * edits only the list; the icons change at the next updateDates call.
	 */
	public static void setDaySelected(ChoiseRepeatActivity activity, Integer scheduleId, Integer day, Boolean checked) {
		if (scheduleId != null && day != null) {
			// Reassigning the Boolean parameter turns null into false, so the unboxing below
			// cannot throw.
			checked = checked == null ? false : checked.booleanValue();
			RepeatParam found = RepeatParamLists.findByNum(day, selectedDays);
			if (found == null && checked.booleanValue()) {
				RepeatParam param = new RepeatParam(scheduleId, day);
				selectedDays.add(param);
			} else if(found != null && !checked.booleanValue()) {
				selectedDays.remove(found);
			}
		}
	}
	/**
	 * Static entry for code that holds the activity; either argument may be null to keep that
	 * stored time.
	 */
	public static void updateDates(ChoiseRepeatActivity activity, Calendar startFrom, Calendar stopIn) {
		activity.updateDates(startFrom, stopIn);
	}
	/**
	 * Writes any given start or stop time into repeatPeriod, fills missing times in both schedules
	 * with the 36000000L ms fallback, shows repeatPeriod's times in the compact date format, then
	 * marks each toggle whose number is in selectedDays. If either schedule is null it returns
	 * before touching any view.
	 */
	private void updateDates(Calendar startFrom, Calendar stopIn) {
		if (repeatPeriod == null || defaultPeriod == null) return;
		if (startFrom != null) {
			// Only the millisecond instant is stored; the Calendar's time zone is not kept.
			repeatPeriod.setStartFrom(startFrom.getTimeInMillis());
		}
		if (stopIn != null) {
			repeatPeriod.setStopIn(stopIn.getTimeInMillis());
		}
		// From here on both schedules hold non-null start and stop times, even when the user
		// changes nothing on this screen.
		repeatPeriod.setStartFrom(repeatPeriod.getStartFrom() == null ? 36000000L : repeatPeriod.getStartFrom().longValue());
		defaultPeriod.setStartFrom(defaultPeriod.getStartFrom() == null ? 36000000L : defaultPeriod.getStartFrom().longValue());
		// The parameter is reused as a fresh Calendar in the default zone, so the label shows the
		// stored instant in local time.
		startFrom = Calendar.getInstance();
		startFrom.setTimeInMillis(repeatPeriod.getStartFrom() == null ? 36000000L : repeatPeriod.getStartFrom().longValue());
		startFromText.setText(TimeFormatter.getCompactDateFormat().format(startFrom.getTime()));
		repeatPeriod.setStopIn(repeatPeriod.getStopIn() == null ? 36000000L : repeatPeriod.getStopIn().longValue());
		defaultPeriod.setStopIn(defaultPeriod.getStopIn() == null ? 36000000L : defaultPeriod.getStopIn().longValue());
		stopIn = Calendar.getInstance();
		stopIn.setTimeInMillis(repeatPeriod.getStopIn() == null ? 36000000L : repeatPeriod.getStopIn().longValue());
		stopInText.setText(TimeFormatter.getCompactDateFormat().format(stopIn.getTime()));
		// Clearing every tag first makes the marks follow only the current selectedDays; an entry
		// removed since the last call loses its mark.
		TextView[] items = {mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText, januaryText, februaryText, marchText, aprilText, mayText, juneText, julyText, augustText, septemberText, octoberText, novemberText, decemberText};
		for (TextView item : items) {
			item.setTag(null);
		}
		// 1..7 are Monday..Sunday, 8..19 are January..December
		for (Object object : selectedDays) {
			// Each element is cast to RepeatParam; a number outside 1..19 matches no case and
			// marks nothing, and duplicates just set the same tag twice.
			RepeatParam param = (RepeatParam)object;
			switch (param.getNum()) {
			case 7:
				sundayText.setTag(Integer.valueOf(1));
				break;
			case 1:
				mondayText.setTag(Integer.valueOf(1));
				break;
			case 2:
				tuesdayText.setTag(Integer.valueOf(1));
				break;
			case 3:
				wednesdayText.setTag(Integer.valueOf(1));
				break;
			case 4:
				thursdayText.setTag(Integer.valueOf(1));
				break;
			case 5:
				fridayText.setTag(Integer.valueOf(1));
				break;
			case 6:
				saturdayText.setTag(Integer.valueOf(1));
				break;
			case 8:
				januaryText.setTag(Integer.valueOf(1));
				break;
			case 9:
				februaryText.setTag(Integer.valueOf(1));
				break;
			case 10:
				marchText.setTag(Integer.valueOf(1));
				break;
			case 11:
				aprilText.setTag(Integer.valueOf(1));
				break;
			case 12:
				mayText.setTag(Integer.valueOf(1));
				break;
			case 13:
				juneText.setTag(Integer.valueOf(1));
				break;
			case 14:
				julyText.setTag(Integer.valueOf(1));
				break;
			case 15:
				augustText.setTag(Integer.valueOf(1));
				break;
			case 16:
				septemberText.setTag(Integer.valueOf(1));
				break;
			case 17:
				octoberText.setTag(Integer.valueOf(1));
				break;
			case 18:
				novemberText.setTag(Integer.valueOf(1));
				break;
			case 19:
				decemberText.setTag(Integer.valueOf(1));
				break;
			}
		}
		// The tag set above picks the drawable: null gives the off icon, any tag the on icon,
		// drawn at the left of the text.
		for (TextView item : items) {
			item.setCompoundDrawablesWithIntrinsicBounds((item.getTag() == null ? countdown.calendar.lite.R.drawable.ic_menu_toggle_off : countdown.calendar.lite.R.drawable.ic_menu_toggle_on), 0, 0, 0);
		}
	}
	/**
	 * Closes the soft keyboard for this window; yearsInput only supplies the window token, so this
	 * works whichever field has focus.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(yearsInput.getWindowToken(), 0); 
	}
	/**
	 * Static wrappers let listener objects run these private methods on a given activity.
	 */
	public static void hideKeyboard(ChoiseRepeatActivity activity) { activity.hideKeyboard(); }
	public static void updateVisibility(ChoiseRepeatActivity activity) { activity.updateVisibility(); }
	public static TextView getMondayText(ChoiseRepeatActivity activity) {return activity.mondayText;}
	public static TextView getTuesdayText(ChoiseRepeatActivity activity) {return activity.tuesdayText;}
	public static TextView getWednesdayText(ChoiseRepeatActivity activity) {return activity.wednesdayText;}
	public static TextView getThursdayText(ChoiseRepeatActivity activity) {return activity.thursdayText;}
	public static TextView getFridayText(ChoiseRepeatActivity activity) {return activity.fridayText;}
	public static TextView getSaturdayText(ChoiseRepeatActivity activity) {return activity.saturdayText;}
	public static TextView getSundayText(ChoiseRepeatActivity activity) {return activity.sundayText;}
	public static TextView getJanuaryText(ChoiseRepeatActivity activity) {return activity.januaryText;}
	public static TextView getFebruaryText(ChoiseRepeatActivity activity) {return activity.februaryText;}
	public static TextView getMarchText(ChoiseRepeatActivity activity) {return activity.marchText;}
	public static TextView getAprilText(ChoiseRepeatActivity activity) {return activity.aprilText;}
	public static TextView getMayText(ChoiseRepeatActivity activity) {return activity.mayText;}
	public static TextView getJuneText(ChoiseRepeatActivity activity) {return activity.juneText;}
	public static TextView getJulyText(ChoiseRepeatActivity activity) {return activity.julyText;}
	public static TextView getAugustText(ChoiseRepeatActivity activity) {return activity.augustText;}
	public static TextView getSeptemberText(ChoiseRepeatActivity activity) {return activity.septemberText;}
	public static TextView getOctoberText(ChoiseRepeatActivity activity) {return activity.octoberText;}
	public static TextView getNovemberText(ChoiseRepeatActivity activity) {return activity.novemberText;}
	public static TextView getDecemberText(ChoiseRepeatActivity activity) {return activity.decemberText;}
	/**
	 * Returns {years, months, milliseconds}. The kind stored in repeatPeriod, not the spinner's
	 * current selection, decides which fields are parsed; a field the kind does not use, or a
	 * blank one, counts as 0. Days, hours, minutes and seconds fold into one millisecond value,
	 * while years and months stay separate counts. Text that is not a decimal integer makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static long[] readRepeatValues(ChoiseRepeatActivity activity) {
		// Years are parsed for kinds 4 and 5, months for 3 and 5, days for 2 and 5, and hours,
		// minutes and seconds for 1 and 5.
		int years = repeatPeriod.getKind() == 4 || repeatPeriod.getKind() == 5 ? (activity.yearsInput.getText() != null && activity.yearsInput.getText().length() > 0 ? Integer.parseInt(activity.yearsInput.getText().toString()) : 0) : 0;
		int months = repeatPeriod.getKind() == 3 || repeatPeriod.getKind() == 5 ? (activity.monthsInput.getText() != null && activity.monthsInput.getText().length() > 0 ? Integer.parseInt(activity.monthsInput.getText().toString()) : 0) : 0;
		int days = repeatPeriod.getKind() == 2 || repeatPeriod.getKind() == 5 ? (activity.daysInput.getText() != null && activity.daysInput.getText().length() > 0 ? Integer.parseInt(activity.daysInput.getText().toString()) : 0) : 0;
		int hours = repeatPeriod.getKind() == 1 || repeatPeriod.getKind() == 5 ? (activity.hoursInput.getText() != null && activity.hoursInput.getText().length() > 0 ? Integer.parseInt(activity.hoursInput.getText().toString()) : 0) : 0;
		int minutes = repeatPeriod.getKind() == 1 || repeatPeriod.getKind() == 5 ? (activity.minutesInput.getText() != null && activity.minutesInput.getText().length() > 0 ? Integer.parseInt(activity.minutesInput.getText().toString()) : 0) : 0;
		int seconds = repeatPeriod.getKind() == 1 || repeatPeriod.getKind() == 5 ? (activity.secondsInput.getText() != null && activity.secondsInput.getText().length() > 0 ? Integer.parseInt(activity.secondsInput.getText().toString()) : 0) : 0;
		// Negative parts are clamped before summing, so one negative field cannot cancel another.
		minutes = minutes < 0 ? 0 : minutes;
		hours = hours < 0 ? 0 : hours;
		days = days < 0 ? 0 : days;
		seconds = seconds < 0 ? 0 : seconds;
		// Example: 1 day, 2 hours, 3 minutes and 4 seconds give 4 + 180 + 7200 + 86400 = 93784
		// seconds, returned as 93784000 ms.
		seconds += minutes * 60;
		seconds += hours * 60 * 60;
		seconds += days * 24 * 60 * 60;
		long time = 0;
		// Multiplying by 1000L widens to long, so the millisecond step is done in long arithmetic.
		time = seconds * 1000L;
		// Years and months are clamped here, in the returned array, rather than with the other
		// parts.
		return new long[]{years < 0 ? 0 : years, months < 0 ? 0 : months, time};
	}
	public static Button getHiddenButton(ChoiseRepeatActivity activity) {return activity.hiddenButton;}
	public static EditText getYearsInput(ChoiseRepeatActivity activity) {return activity.yearsInput;}
	public static EditText getMonthsInput(ChoiseRepeatActivity activity) {return activity.monthsInput;}
	@Override
	public void onCreate(Bundle savedInstance) {
       	super.onCreate(savedInstance);
       	// A window feature must be requested before setContentView, so these two calls must stay
       	// in this order.
       	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(countdown.calendar.lite.R.layout.choise_repeat);
        // TimeFormatter resources are set up before the guard, ahead of any formatting or sizing
        // below.
        TimeFormatter.initResources(this);
        // Without all four static fields the screen cannot work, so it closes at once; the return
        // skips all view lookup and wiring.
        if (ChoiseRepeatActivity.defaultPeriod == null ||
        	ChoiseRepeatActivity.repeatPeriod == null ||
        	ChoiseRepeatActivity.selectedDays == null ||
        	ChoiseRepeatActivity.defaultDays == null) {
      		finish();
      		return;
      	}
        // setFinishOnTouchOutside exists from API 11 on, hence the version check; with false, a
        // touch outside the window does not close it.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
        	this.setFinishOnTouchOutside(false);
        }
        rootLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_fone);
        scrollView = (ScrollView)findViewById(countdown.calendar.lite.R.id.cr_sv_main);
        kindContainer = (FrameLayout)findViewById(countdown.calendar.lite.R.id.cr_fl_kind);
        kindSpinner = (Spinner)findViewById(countdown.calendar.lite.R.id.cr_s_kind);
        hiddenButton = new Button(this);
        closeButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_close);
        headerText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_head);
        okButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_ok);
        startFromStopInLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_start_from_stop_in);
        startFromHeadText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_start_from_head);
        startFromLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_start_from);
        startFromText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_start_from);
        stopInHeadText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_stop_in_head);
        stopInLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_stop_in);
        stopInText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_stop_in);
        daysOfWeekHeadText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_days_of_week_head);
        mondayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_monday);
        tuesdayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_tuesday);
        wednesdayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_wednesday);
        thursdayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_thursday);
        fridayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_friday);
        saturdayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_saturday);
        sundayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_sunday);
        yearsLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_years);
        monthsLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_months);
        daysLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_days);
        hoursLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_hours);
        minutesLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_minutes);
        secondsLayout = (LinearLayout)findViewById(countdown.calendar.lite.R.id.cr_ll_seconds);
        everyHeadText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_every_1);
        yearsInput = (EditText)findViewById(countdown.calendar.lite.R.id.cr_et_years);
        monthsInput = (EditText)findViewById(countdown.calendar.lite.R.id.cr_et_months);
        daysInput = (EditText)findViewById(countdown.calendar.lite.R.id.cr_et_days);
        hoursInput = (EditText)findViewById(countdown.calendar.lite.R.id.cr_et_hours);
        minutesInput = (EditText)findViewById(countdown.calendar.lite.R.id.cr_et_minutes);
        secondsInput = (EditText)findViewById(countdown.calendar.lite.R.id.cr_et_seconds);
        yearsLabelText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_years);
        monthsLabelText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_months);
        daysLabelText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_days);
        hoursLabelText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_hours);
        minutesLabelText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_minutes);
        secondsLabelText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_seconds);
        yearsClearButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_years_clear);
        monthsClearButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_months_clear);
        daysClearButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_days_clear);
        hoursClearButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_hours_clear);
        minutesClearButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_minutes_clear);
        secondsClearButton = (Button)findViewById(countdown.calendar.lite.R.id.cr_btn_seconds_clear);
        monthsOfYearHeadText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_months_of_year_head);
        januaryText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_january);
        februaryText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_february);
        marchText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_march);
        aprilText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_april);
        mayText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_may);
        juneText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_june);
        julyText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_july);
        augustText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_august);
        septemberText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_september);
        octoberText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_october);
        novemberText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_november);
        decemberText = (TextView)findViewById(countdown.calendar.lite.R.id.cr_tv_december);

        // A click on the heading goes to RepeatKindStyleResetListener.
        headerText.setOnClickListener(new RepeatKindStyleResetListener(this));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setMinimumHeight(FormatSettings.dp50 * 5);
        // The window is laid out around rootLayout with a width of 450 converted to pixels and a
        // dp6 margin value.
        TimeFormatter.applyWindowLayout(getWindow(), (int)TimeFormatter.toPixels(450, this), 0, rootLayout, null, 0, FormatSettings.dp6);
        String[] mode = getResources().getStringArray(countdown.calendar.lite.R.array.mode_period);
        RepeatSpinnerAdapter adapter = new RepeatSpinnerAdapter(this, this, countdown.calendar.lite.R.layout.spinner_item_selected, mode);
        adapter.setDropDownViewResource(countdown.calendar.lite.R.layout.spinner_item);
        // The spinner's entries come from the mode_period string array, shown through
        // RepeatSpinnerAdapter.
        kindSpinner.setAdapter(adapter);
        kindSpinner.setBackgroundColor(Color.WHITE);
        // The stored kind is used directly as the spinner position.
        kindSpinner.setSelection(repeatPeriod.getKind());
        kindContainer.setOnClickListener(new RepeatPerformClickListener(this));
        startFromLayout.setOnClickListener(new RepeatStartTimePickerListener(this));
        stopInLayout.setOnClickListener(new RepeatEndTimePickerListener(this));
        // Posting to the scroll view's queue runs RepeatSpinnerSetupTask on the UI thread after
        // onCreate returns, not during it.
        scrollView.post(new RepeatSpinnerSetupTask(this));
        // One listener instance serves all nineteen day and month toggles.
        RepeatDayToggleListener repeatDayToggleListener = new RepeatDayToggleListener(this);
        mondayText.setOnClickListener(repeatDayToggleListener);
        tuesdayText.setOnClickListener(repeatDayToggleListener);
        wednesdayText.setOnClickListener(repeatDayToggleListener);
        thursdayText.setOnClickListener(repeatDayToggleListener);
        fridayText.setOnClickListener(repeatDayToggleListener);
        saturdayText.setOnClickListener(repeatDayToggleListener);
        sundayText.setOnClickListener(repeatDayToggleListener);
        januaryText.setOnClickListener(repeatDayToggleListener);
        februaryText.setOnClickListener(repeatDayToggleListener);
        marchText.setOnClickListener(repeatDayToggleListener);
        aprilText.setOnClickListener(repeatDayToggleListener);
        mayText.setOnClickListener(repeatDayToggleListener);
        juneText.setOnClickListener(repeatDayToggleListener);
        julyText.setOnClickListener(repeatDayToggleListener);
        augustText.setOnClickListener(repeatDayToggleListener);
        septemberText.setOnClickListener(repeatDayToggleListener);
        octoberText.setOnClickListener(repeatDayToggleListener);
        novemberText.setOnClickListener(repeatDayToggleListener);
        decemberText.setOnClickListener(repeatDayToggleListener);
        // Left padding goes only to the Monday to Thursday and January to June toggles.
        mondayText.setPadding(FormatSettings.dp10, 0, 0, 0);
        tuesdayText.setPadding(FormatSettings.dp10, 0, 0, 0);
        wednesdayText.setPadding(FormatSettings.dp10, 0, 0, 0);
        thursdayText.setPadding(FormatSettings.dp10, 0, 0, 0);
        januaryText.setPadding(FormatSettings.dp10, 0, 0, 0);
        februaryText.setPadding(FormatSettings.dp10, 0, 0, 0);
        marchText.setPadding(FormatSettings.dp10, 0, 0, 0);
        aprilText.setPadding(FormatSettings.dp10, 0, 0, 0);
        mayText.setPadding(FormatSettings.dp10, 0, 0, 0);
        juneText.setPadding(FormatSettings.dp10, 0, 0, 0);
        // Save, close and the hidden button each get their own listener object.
        okButton.setOnClickListener(new RepeatSaveListener(this));
        closeButton.setOnClickListener(new RepeatCloseClickListener(this));
        hiddenButton.setOnClickListener(new RepeatCancelClickListener(this));
        yearsClearButton.setOnClickListener(new RepeatYearsFieldFocusListener(this));
        monthsClearButton.setOnClickListener(new RepeatMonthsFieldFocusListener(this));
        daysClearButton.setOnClickListener(new RepeatDaysFieldFocusListener(this));
        hoursClearButton.setOnClickListener(new RepeatHoursFieldFocusListener(this));
        minutesClearButton.setOnClickListener(new RepeatMinutesFieldFocusListener(this));
        secondsClearButton.setOnClickListener(new RepeatSecondsFieldFocusListener(this));
        // One editor-action listener instance serves all six count fields.
        RepeatEditorActionListener repeatEditorActionListener = new RepeatEditorActionListener(this);
        secondsInput.setOnEditorActionListener(repeatEditorActionListener);
        minutesInput.setOnEditorActionListener(repeatEditorActionListener);
        hoursInput.setOnEditorActionListener(repeatEditorActionListener);
        daysInput.setOnEditorActionListener(repeatEditorActionListener);
        monthsInput.setOnEditorActionListener(repeatEditorActionListener);
        yearsInput.setOnEditorActionListener(repeatEditorActionListener);
        // Splits the stored interval back into the six fields, the reverse of readRepeatValues.
        // Years come from getYears and months from getMonths, each only for the kinds that show
        // that unit.
        long time = repeatPeriod.getInterval() != null ? repeatPeriod.getInterval().longValue() : 0;
        int seconds = 0;
        int minutes = 0;
        int hours = 0;
        int days = 0;
        int months = 0;
        int years = 0;
        // Years and months come from their own schedule fields, not from the interval.
        if (4 == repeatPeriod.getKind() || 5 == repeatPeriod.getKind()) {
        	years = repeatPeriod.getYears() != null ? repeatPeriod.getYears().intValue() : 0;
        }
        if (3 == repeatPeriod.getKind() || 5 == repeatPeriod.getKind()) {
        	months = repeatPeriod.getMonths() != null ? repeatPeriod.getMonths().intValue() : 0;
        }
		if (2 == repeatPeriod.getKind() || 5 == repeatPeriod.getKind()) {
			// Example, kind 5 with interval 93784000 ms: days = 1, leaving 7384000; then hours = 2
			// leaves 184000, minutes = 3 leaves 4000, and seconds = 4.
			days = (int)Math.floor(((double)time / 1000.0 / 60.0 / 60.0 / 24.0));
			time = time - (days * 24L * 60L * 60L * 1000L);
		}
        // For kind 1 days are not split off first, so hours can exceed 23: 93784000 ms shows as 26
        // hours, 3 minutes, 4 seconds. For kind 2 any remainder under a day is not shown.
        if (1 == repeatPeriod.getKind() || 5 == repeatPeriod.getKind()) {
        	hours = (int)Math.floor(((double)time / 1000.0 / 60.0 / 60.0));
        	time = time - (hours * 60L * 60L * 1000L);
            minutes = (int)Math.floor(((double)time / 1000.0 / 60.0));
            time = time - (minutes * 60L * 1000L);
            seconds = (int)Math.floor(((double)time / 1000.0));
        }
        // All six fields get a number, 0 where the kind does not use the unit; updateVisibility
        // later turns a 0 count into 1 for kinds 2, 3 and 4.
        yearsInput.setText(years + "");
        monthsInput.setText(months + "");
        daysInput.setText(days + "");
        hoursInput.setText(hours + "");
        minutesInput.setText(minutes + "");
        secondsInput.setText(seconds + "");
        TimeFormatter.setTextSizeIfPresent(null, headerText, Integer.valueOf(18));
        TimeFormatter.setTextSizeIfPresent(null, yearsInput, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, monthsInput, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, daysInput, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, hoursInput, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, minutesInput, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, secondsInput, Integer.valueOf(14));
        // Each label gets size 14 and the app typeface in one pass.
        TextView[] labels = {startFromText, startFromHeadText, stopInText, stopInHeadText, mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText, daysOfWeekHeadText, everyHeadText, yearsLabelText, monthsLabelText, daysLabelText, hoursLabelText, minutesLabelText, secondsLabelText, monthsOfYearHeadText, januaryText, februaryText, marchText, aprilText, mayText, juneText, julyText, augustText, septemberText, octoberText, novemberText, decemberText};
        for (TextView label : labels) {
        	TimeFormatter.setTextSizeIfPresent(null, label, Integer.valueOf(14));
        	label.setTypeface(TimeFormatter.getAppTypeface(this));
        }
        TimeFormatter.setTextSizeIfPresent(null, daysOfWeekHeadText, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, monthsOfYearHeadText, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, okButton, Integer.valueOf(18));
        headerText.setTypeface(TimeFormatter.getAppTypeface(this));
        daysInput.setTypeface(TimeFormatter.getAppTypeface(this));
        hoursInput.setTypeface(TimeFormatter.getAppTypeface(this));
        minutesInput.setTypeface(TimeFormatter.getAppTypeface(this));
        monthsInput.setTypeface(TimeFormatter.getAppTypeface(this));
        secondsInput.setTypeface(TimeFormatter.getAppTypeface(this));
        yearsInput.setTypeface(TimeFormatter.getAppTypeface(this));
        okButton.setTypeface(TimeFormatter.getAppTypeface(this));
        // Only spinner children that exist at this point get the typeface; before the first layout
        // the spinner may have none, and then the loop does nothing.
        for (int i = 0; i < kindSpinner.getChildCount(); i++) {
        	if (kindSpinner.getChildAt(i) != null && kindSpinner.getChildAt(i) instanceof TextView) {
        		((TextView)kindSpinner.getChildAt(i)).setTypeface(TimeFormatter.getAppTypeface(this));
        	}
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (closeButton != null) {
				closeButton.performClick();
			}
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
		updateVisibility();
        rootLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
	}
	@Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.startTracking(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.stopTracking(this);
    }
}
