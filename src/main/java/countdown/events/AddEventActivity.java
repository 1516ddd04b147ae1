/*
 * Edits a new event in a dialog-style window and saves it to the database. The event, its repeat
 * schedule, its repeat day and month params and its reminder offsets are kept in static fields.
 * That lets them outlive a recreated activity, and the listener and result screens read and change
 * them through the static accessors. onCreate builds defaults only where those statics are null.
 * onResume rebuilds the date, repeat summary, color, group and reminder views from them, and
 * onActivityResult merges values sent back by other screens. saveEvent writes the event first,
 * then the repeat rule, params and reminders keyed by the new ids, schedules the event, and clicks
 * the hidden button, whose CancelEventClickListener takes over.
 */
package countdown.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ProgressDialogHelper;
import unnamed.CloseEventClickListener;
import unnamed.ColorChoiceClickListener;
import unnamed.TimeClickListener;
import unnamed.DateClickListener;
import unnamed.ClearTextClickListener;
import unnamed.FocusDelayRunnable;
import unnamed.GroupSelectClickListener;
import unnamed.AddEventGroupComparator;
import unnamed.GroupLongClickListener;
import unnamed.CancelEventClickListener;
import unnamed.NotificationAddClickListener;
import unnamed.SaveEventClickListener;
import unnamed.RemoveItemClickListener;
import unnamed.NotificationTimeComparator;
import unnamed.EditNotificationClickListener;
import unnamed.RepeatClickListener;
import unnamed.ToggleClickListener;
import unnamed.ReloadClickListener;
import unnamed.EditorActionListener;
import unnamed.AddEventTitleClearClickListener;
import unnamed.AnalyticsTracker;
import unnamed.HighlightLayout;
import unnamed.DatabaseManager;
import unnamed.Alarm;
import unnamed.CategoryColor;
import unnamed.Schedule;
import unnamed.EventRecord;
import unnamed.ReminderUtils;
import unnamed.FormatSettings;
import unnamed.ClickableItemView;
import unnamed.ItemLists;
import unnamed.TimeDifferenceView;
import unnamed.RepeatParam;
import unnamed.GroupItem;
import unnamed.RepeatParamLists;
import unnamed.TimeFormatter;

public class AddEventActivity extends Activity {
	
	/**
	 * The event being edited. onCreate creates it only when null, and clearStaticState resets it.
	 * Picking a date sets both its time and its nextRun.
	 */
	private static EventRecord event;
	
	/**
	 * getKind decides which units the summary reads: 4 or 5 read years, 3 or 5 read months, 2 or 5
	 * read whole days from the interval, and 1 or 5 read hours, minutes and seconds from the
	 * interval.
	 */
	private static Schedule repeatRule;
	/**
	 * Seeded in onCreate with nums 1 to 7, which the summary reads as Monday to Sunday, and 8 to
	 * 19, read as January to December. With every num present the summary lists no days or months.
	 */
	private static List repeatDays;
	/**
	 * Holds Alarm items whose createdTime is an offset in ms before nextRun. It is created
	 * lazily.
	 */
	private static List reminders;
	
	private LinearLayout backgroundLayout;
	private EditText titleEdit;
	private Button titleClearButton;
	private EditText descriptionEdit;
	private Button descriptionClearButton;
	private LinearLayout groupLayout;
	private Button repeatButton;
	private FrameLayout notificationLayout;
	private LinearLayout colorLayout;
	private FrameLayout dateLayout;
	private TextView dateText;
	private Button dateButton;
	private Button okButton;
	private LinearLayout reminderListLayout;
	private TextView addNotificationText;
	private TextView headText;
	private Button closeButton;
	private FrameLayout savePastLayout;
	private TextView savePastText;
	private Button savePastButton;
	private TextView eventHeadText;
	private TextView repeatHeadText;
	private TextView notificationHeadText;
	/**
	 * Built in code and never added to the layout. saveEvent clicks it to hand control to its
	 * CancelEventClickListener.
	 */
	private Button hiddenButton;
	private Button spareButton;
	
	/**
	 * Stays null until showProgressDialog first runs, so every use is guarded.
	 */
	private ProgressDialogHelper progressDialog;
	
	/**
	 * Uses the title field's window token, so it only works after onCreate has bound titleEdit.
	 * onResume calls it.
	 */
	private void hideKeyboard() {
		final InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
	}
	
	/**
	 * This dismisses any open progress dialog. It is called on refresh, stop and destroy.
	 */
	private void dismissProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismissDialog();
		}
	}
	
	/**
	 * Redraws the date texts, the repeat summary and the save-past row, then the color swatches,
	 * the group buttons and the reminder list, and dismisses the progress dialog last. onResume
	 * runs it, and other classes run it through refreshRepeatSummaryOf.
	 */
	private void refreshRepeatAndGroups() {
		// A null calendar redraws the date texts without changing the event time.
		this.updateDateViews(null);

		// split the repeat interval into days, hours, minutes and seconds
		long interval = repeatRule.getInterval() != null ? repeatRule.getInterval() : 0;
		int years = 0;
		int months = 0;
		int days = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		// Years and months come from their own fields, not from the interval, and are read only
		// for the kinds checked here.
		if (repeatRule.getKind() == 4 || repeatRule.getKind() == 5) {
			years = repeatRule.getYears() != null ? repeatRule.getYears() : 0;
		}
		if (repeatRule.getKind() == 3 || repeatRule.getKind() == 5) {
			months = repeatRule.getMonths() != null ? repeatRule.getMonths() : 0;
		}
		if (repeatRule.getKind() == 2 || repeatRule.getKind() == 5) {
			// Example for kind 5 with an interval of 90061000 ms: days is 1, leaving 3661000 ms,
			// which gives 1 hour, 1 minute and 1 second. For kind 1 days are not taken out first,
			// so hours can exceed 23; an interval of 90000000 ms gives 25 hours.
			days = (int) Math.floor(interval / 1000.0 / 60.0 / 60.0 / 24.0);
			// The 24L keeps the product in long arithmetic.
			interval -= (days * 24L * 60 * 60 * 1000);
		}
		if (repeatRule.getKind() == 1 || repeatRule.getKind() == 5) {
			hours = (int) Math.floor(interval / 1000.0 / 60.0 / 60.0);
			interval -= (hours * 60L * 60 * 1000);
			minutes = (int) Math.floor(interval / 1000.0 / 60.0);
			interval -= (minutes * 60 * 1000);
			seconds = (int) Math.floor(interval / 1000.0);
		}
		
		// selected months, listed only when not all of them are selected
		String monthList = null;
		// Months are listed only for kind 3. Nums 8 to 19 are checked in calendar order, so the
		// text keeps January to December order.
		if (repeatRule.getKind() == 3) {
			monthList = "";
			boolean missing = false;
			if (RepeatParamLists.findByNum(8, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.january) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(9, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.february) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(10, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.march) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(11, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.april) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(12, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.may) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(13, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.june) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(14, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.july) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(15, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.august) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(16, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.september) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(17, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.october) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(18, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.november) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(19, repeatDays) != null) {
				monthList += TimeFormatter.getStringResource(this, R.string.december) + ",";
			}
			else {
				missing = true;
			}
			// The list is shown only when some, but not all, months are chosen. Both "all" and
			// "none" leave monthList null, and the trailing comma is cut.
			if (missing && monthList.length() > 0) {
				monthList = monthList.substring(0, monthList.length() - 1);
			}
			else {
				monthList = null;
			}
		}
		
		// selected weekdays, listed only when not all of them are selected
		String weekdayList = null;
		// Weekdays are listed only for kinds 1 and 2, with nums 1 to 7 checked as Monday to
		// Sunday. As with months, the text is null when all seven or none are present.
		if (repeatRule.getKind() == 1 || repeatRule.getKind() == 2) {
			weekdayList = "";
			boolean missing = false;
			if (RepeatParamLists.findByNum(1, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.mon) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(2, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.tue) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(3, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.wed) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(4, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.thu) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(5, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.fri) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(6, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.sat) + ",";
			}
			else {
				missing = true;
			}
			if (RepeatParamLists.findByNum(7, repeatDays) != null) {
				weekdayList += TimeFormatter.getStringResource(this, R.string.sun) + ",";
			}
			else {
				missing = true;
			}
			// Example: with only nums 1 and 3 present, the text is the mon and wed strings joined
			// by one comma.
			if (missing && weekdayList.length() > 0) {
				weekdayList = weekdayList.substring(0, weekdayList.length() - 1);
			}
			else {
				weekdayList = null;
			}
		}
		

		String startText = null;
		String stopText = null;
		// Start and stop dates appear only for kinds 1 and 5, and only when both are set and
		// differ.
		if (repeatRule.getKind() == 1 || repeatRule.getKind() == 5) {
			if (repeatRule.getStartFrom() != null && repeatRule.getStopIn() != null && !repeatRule.getStartFrom().equals(repeatRule.getStopIn())) {
				startText = TimeFormatter.getCompactDateFormat().format(repeatRule.getStartFrom());
				stopText = TimeFormatter.getCompactDateFormat().format(repeatRule.getStopIn());
			}
		}
		
		
		// Every unit being zero counts as no repeat, which includes kind 3 with no months value.
		// The save-past row is hidden in that case.
		if (years == 0 && months == 0 && days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
			this.repeatButton.setText(R.string.without_repeat);
			this.savePastLayout.setVisibility(View.GONE);
		}
		else {
			// The text is the repeat_every string and a colon, then each non-zero unit, then
			// start, stop, weekdays and months, each added only when present. Example: kind 2 with
			// a two-day interval and only Mon and Fri chosen gives "<repeat_every>: 2 <day unit>,
			// <mon>,<fri>".
			String s = TimeFormatter.getStringResource(this, R.string.repeat_every) + ":";
			s += years > 0 ? " " + years + " " + TimeFormatter.getYearUnit(this, years) : "";
			s += months > 0 ? " " + months + " " + TimeFormatter.getMonthUnit(this, months) : "";
			s += days > 0 ? " " + days + " " + TimeFormatter.getDayUnit(this, days) : "";
			s += hours > 0 ? " " + hours + " " + TimeFormatter.getHourUnit(this, hours) : "";
			s += minutes > 0 ? " " + minutes + " " + TimeFormatter.getMinuteUnit(this, minutes) : "";
			s += seconds > 0 ? " " + seconds + " " + TimeFormatter.getSecondUnit(this, seconds) : "";
			s += startText != null ? ", " + TimeFormatter.getStringResource(this, R.string.start_from).toLowerCase(Locale.getDefault()) + " " + startText : "";
			s += stopText != null ? ", " + TimeFormatter.getStringResource(this, R.string.stop_in).toLowerCase(Locale.getDefault()) + " " + stopText : "";
			s += weekdayList != null ? ", " + weekdayList : "";
			s += monthList != null ? ", " + monthList : "";
			this.repeatButton.setText(s);

			// keeping past events only makes sense for repeats of a day or longer
			if (years > 0 || months > 0 || days > 0 || minutes * 60 + seconds + hours * 60 * 60 >= 24 * 60 * 60) {
				this.savePastLayout.setVisibility(View.VISIBLE);
			}
			else {
				this.savePastLayout.setVisibility(View.GONE);
			}
		}
		this.refreshColorButtons();
		
		
		
		// Clearing before the rebuild stops repeated calls from piling up duplicate buttons.
		this.groupLayout.setVisibility(View.GONE);
		this.groupLayout.removeAllViews();
		// The "none" entry with id 0 is inserted after sorting, so it stays first. The row is
		// shown only when at least one real group exists beside it.
		List list = ItemLists.values(FormatSettings.groupList);
		Collections.sort(list, new AddEventGroupComparator(this));

		GroupItem group = new GroupItem();
		group.setId(0);
		group.setName(TimeFormatter.getStringResource(this, R.string.none));
		list.add(0, group);
		
		if (list.size() > 1) {
			this.groupLayout.setVisibility(View.VISIBLE);
		}

		int i;
		for (i = 0; i < list.size(); i++) {
			group = (GroupItem) list.get(i);
			if (group != null) {
				final Button btn = new Button(this);
				final ClickableItemView view = new ClickableItemView(this, group, btn);
				view.setLabelTypeface(TimeFormatter.getAppTypeface(this));
				view.setOnLongClickListener(new GroupLongClickListener(this, group));
				btn.setOnClickListener(new GroupSelectClickListener(this, group));
				// A null group id counts as 0, so an event with no group highlights the "none"
				// entry.
				int id = event.getGroupId() != null ? event.getGroupId() : 0;
				if (id == group.getId()) {
					view.setHighlighted(true);
				}
				this.groupLayout.addView(view);
		        // The margins are set after addView because the parent LinearLayout supplies the
		        // layout params when the view is added. That also makes the cast valid.
		        LayoutParams p = (LayoutParams) view.getLayoutParams();
		        p.setMargins(FormatSettings.dp3, 0, FormatSettings.dp3, 0);
			}
		}
		
		this.refreshNotifications();
		this.dismissProgressDialog();
	}
	
	/**
	 * The toggle is on only when its tag equals Integer 1, which onCreate sets at start. A tag of
	 * any other type or value reads as off.
	 */
	private boolean isSavePast() {
		return this.savePastButton.getTag() != null && this.savePastButton.getTag().equals(1);
	}
	
	/**
	 * Sorts the reminders before numbering the rows. Each remove button's tag and each edit
	 * listener's index is that row's position in the sorted list, and onActivityResult later
	 * removes by that position.
	 */
	private void refreshNotifications() {
		// Rows are rebuilt from scratch each time, so changes to the list show up only after this
		// runs.
		this.reminderListLayout.removeAllViews();
		if (reminders == null)
			reminders = new ArrayList();
		
		Collections.sort(reminders, new NotificationTimeComparator(this));
			
		int i;
		for (i = 0; i < reminders.size(); i++) {
			Alarm alarm = (Alarm) reminders.get(i);
			final Button removeButton = new Button(this);
			removeButton.setTag(i);
			removeButton.setOnClickListener(new RemoveItemClickListener(this));
			TimeDifferenceView reminderView = new TimeDifferenceView(this, event.getNextRun(), alarm.getCreatedTime(), event.getNextRun(), removeButton);
			reminderView.setOnClickListener(new EditNotificationClickListener(this, alarm, i));
			this.reminderListLayout.addView(reminderView);
		}
	}
	
	/**
	 * These static accessors give the listener classes access to private views and methods of a
	 * given activity instance.
	 */
	public static Button getSavePastButton(AddEventActivity activity) {
		return activity.savePastButton;
	}

	public static Button getHiddenButton(AddEventActivity activity) {
		return activity.hiddenButton;
	}

	public static EditText getDescriptionEdit(AddEventActivity activity) {
		return activity.descriptionEdit;
	}
	
	public static EditText getTitleEdit(AddEventActivity activity) {
		return activity.titleEdit;
	}
	
	
	public static void dismissProgressDialogOf(AddEventActivity activity) {
		activity.dismissProgressDialog();
	}
	
	public static void refreshColorButtonsOf(AddEventActivity activity) {
		activity.refreshColorButtons();
	}
	
	/**
	 * Rebuilds the swatches on every call. The highlight follows event.getBackground(), so it must
	 * be re-run after the background changes.
	 */
	private void refreshColorButtons() {
		this.colorLayout.removeAllViews();
		int i;
		// Starts at 1, skipping the first CategoryColor value. Each index is both the color id and
		// the value compared with event.getBackground().
		for (i = 1; i < CategoryColor.values().length; i++) {
			int color = ReminderUtils.colorForId(i);
			final HighlightLayout v = new HighlightLayout(this);
			v.setFillColor(color);
			v.setOnClickListener(new ColorChoiceClickListener(this, i));
			if (event.getBackground() != null && event.getBackground().equals(i)) {
				v.setHighlighted(true);
			}
			// Each swatch is a dp40 square with dp3 margins on both sides.
			this.colorLayout.addView(v, FormatSettings.dp40, FormatSettings.dp40);
			LayoutParams p = (LayoutParams) v.getLayoutParams();
			p.setMargins(FormatSettings.dp3, 0, FormatSettings.dp3, 0);
		}
	}
	
	public static void refreshRepeatSummaryOf(AddEventActivity activity) {
		activity.refreshRepeatAndGroups();
	}
	
	/**
	 * Moves the highlight to the current group without rebuilding the buttons. It does nothing
	 * when the row is missing or empty and skips children that are not ClickableItemView.
	 */
	public static void updateGroupSelection(AddEventActivity activity) {
		if (activity.groupLayout != null && activity.groupLayout.getChildCount() != 0) {
			// As in the rebuild, a null group id matches the "none" entry with id 0.
			int sel = event.getGroupId() != null ? event.getGroupId() : 0;
			int i;
			for (i = 0; i < activity.groupLayout.getChildCount(); i++) {
				if (activity.groupLayout.getChildAt(i) == null || !(activity.groupLayout.getChildAt(i) instanceof ClickableItemView)) {
					continue;
				}
				ClickableItemView v = (ClickableItemView) activity.groupLayout.getChildAt(i);
				if (v != null && v.getItem() != null) {
					v.setHighlighted(sel == v.getItem().getId());
				}
			}
		}
	}

	/**
	 * With a calendar, it drops the milliseconds, stores the result as both the time and the
	 * nextRun, and redraws the reminders, whose rows are built from nextRun. Either way it shows
	 * the event time in the localized format and in the compact format. Without an event it does
	 * nothing.
	 */
	private void updateDateViews(Calendar calendar) {
		if (event != null) {
			if (calendar != null) {
				calendar.set(Calendar.MILLISECOND, 0);
				event.setTime(calendar.getTimeInMillis());
				event.setNextRun(event.getTime());
				
				this.refreshNotifications();						
			}
			Date d = new Date(event.getTime());
			String s = TimeFormatter.getLocalizedDateFormat(this).format(d);
			dateText.setText(s);
			s = TimeFormatter.getCompactDateFormat().format(d);
			dateButton.setText(s);
		}
	}
	
	public static void setDateFromCalendar(AddEventActivity activity, Calendar calendar) {
		activity.updateDateViews(calendar);
	}

	/**
	 * The helper is created once and then reused for later dialogs.
	 */
	public static void showProgressDialog(AddEventActivity activity) {
		// The helper is created once and reused by later calls.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialogHelper();
		}
		activity.progressDialog.showDialog(activity);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored entirely, including the date redraw at the end.
		if (data != null) {
	        if (resultCode == RESULT_OK) {
				// A "dead" extra moves only nextRun, with milliseconds dropped; the event time
				// stays as it was.
				if (data.hasExtra("dead")) {
					long time = data.getLongExtra("dead", -1L);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(time);
					calendar.set(Calendar.MILLISECOND, 0);
					event.setNextRun(calendar.getTimeInMillis());
					this.refreshNotifications();
				}
	        	else if (data.hasExtra("time_before_event")) {
	        		// The returned value is an absolute time, and the stored value is its distance
	        		// before nextRun. Example: a nextRun of 10:00 and a returned 9:45 give an
	        		// offset of 900000 ms.
	        		long newTime = data.getLongExtra("time_before_event", new Date().getTime());
	        		if (event != null && event.getNextRun() != null) {
	        			long origTime = event != null && event.getNextRun() != null ? event.getNextRun() : 0;
	        			long diff = origTime - newTime;
	        			Alarm alarm = new Alarm();
	        			alarm.setCreatedTime(diff);
	        			if (reminders == null) {
	        				reminders = new ArrayList();
	        			}
	        			reminders.add(alarm);
	        		}
	        	}
	        }
	        else if (resultCode == RESULT_CANCELED) {
	        	// A cancelled result can still carry an edit of an existing reminder at
	        	// "position".
	        	int position = -1;
	        	if (data.hasExtra("position")) {
	        		position = data.getIntExtra("position", -1);
	        	}
	        	
	        	// A group_id of -1 removes that reminder. The early return skips the date redraw,
	        	// and the list is redrawn by the onResume that follows.
	        	if (position >= 0 && data.hasExtra("group_id") && data.getIntExtra("group_id", 0) == -1) {
	        		reminders.remove(position);
	        		return;
	        	}
	        	else if (position >= 0 && data.hasExtra("time_before_event")) {
	        		// An edited offset replaces the old entry by removing it and appending the new
	        		// one. Order is restored by the sort in refreshNotifications.
	        		long newTime = data.getLongExtra("time_before_event", new Date().getTime());
	        		if (event != null && event.getNextRun() != null) {
	        			long origTime = event != null && event.getNextRun() != null ? event.getNextRun() : 0;
	        			long diff = origTime - newTime;
	        			reminders.remove(position);
	        			Alarm alarm = new Alarm();
	        			alarm.setCreatedTime(diff);
	        			if (reminders == null) {
	        				reminders = new ArrayList();
	        			}
	        			reminders.add(alarm);
	        		}
	        	}
	        }
	        // Redraws only the date texts. The reminder list is redrawn by onResume, which the
	        // platform runs after this callback.
	        this.updateDateViews(null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {          
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.add_event);	    
		TimeFormatter.initResources(this);
	
		// setFinishOnTouchOutside needs API 11, one level above GINGERBREAD_MR1. With false, a tap
		// outside the dialog window does not close it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.setFinishOnTouchOutside(false);
		}
		
		// Defaults are built only when nothing is kept from an earlier instance, so selections
		// survive recreation.
		if (repeatDays == null) {
			repeatDays = new ArrayList();
			int[] repeatDayInts = new int[] {1, 2, 3, 4, 5, 6, 7};
			int i;
			for (i = 0; i < repeatDayInts.length; i++) {
				RepeatParam p = new RepeatParam(1, repeatDayInts[i]);
				repeatDays.add(p);
			}
			int[] repeatMonthInts = new int[] {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
			for (i = 0; i < repeatMonthInts.length; i++) {
				RepeatParam p = new RepeatParam(2, repeatMonthInts[i]);
				repeatDays.add(p);
			}
		}
		
		if (event == null) {
			// A new event starts at the current minute. Example: 14:37:52.123 becomes
			// 14:37:00.000.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			event = new EventRecord("", "", calendar.getTimeInMillis(), new Date().getTime(), 1);
			event.setTime(calendar.getTimeInMillis());
			event.setNextRun(event.getTime());

			Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
        		try {
        			Integer id = null;
        			// An "id" extra above 0 becomes the event's group. A missing or zero id leaves
        			// no group, and a read failure is only printed.
        			if (extras.containsKey("id")) {
        				id = extras.getInt("id");
        			}
        			if (id != null && id > 0) {
        				event.setGroupId(id);
        			}
        		}
        		catch (Exception ex) {
        			ex.printStackTrace();
        		}
            }
		}
		
		// The repeat rule is reused when present, otherwise a fresh Schedule is made.
		repeatRule = repeatRule != null ? repeatRule : new Schedule();
		this.backgroundLayout = (LinearLayout) this.findViewById(R.id.aea_ll_fone);
		this.titleEdit = (EditText) this.findViewById(R.id.aea_et_title);
		this.titleClearButton = (Button) this.findViewById(R.id.aea_btn_title_clear);
		this.descriptionEdit = (EditText) this.findViewById(R.id.aea_et_description);
		this.descriptionClearButton = (Button) this.findViewById(R.id.aea_btn_description_clear);
		this.groupLayout = (LinearLayout) this.findViewById(R.id.aea_ll_group_main);
		this.repeatButton = (Button) this.findViewById(R.id.aea_btn_repeate);
		this.notificationLayout = (FrameLayout) this.findViewById(R.id.aea_fl_notification);
		this.colorLayout = (LinearLayout) this.findViewById(R.id.aea_ll_color);
		this.dateLayout = (FrameLayout) this.findViewById(R.id.aea_fl_date);
		this.dateText = (TextView) this.findViewById(R.id.aea_tv_date);
		this.dateButton = (Button) this.findViewById(R.id.aea_btn_5);
		this.okButton = (Button) this.findViewById(R.id.aea_btn_ok);
		this.notificationLayout = (FrameLayout) this.findViewById(R.id.aea_fl_notification);
		this.reminderListLayout = (LinearLayout) this.findViewById(R.id.aea_ll_notification);
		this.addNotificationText = (TextView) this.findViewById(R.id.aea_tv_notification_add);
		this.headText = (TextView) this.findViewById(R.id.aea_tv_head);
		this.closeButton = (Button) this.findViewById(R.id.aea_btn_close);
		// These two buttons are built in code rather than taken from the layout.
		this.hiddenButton = new Button(this);
		this.spareButton = new Button(this);
		this.savePastLayout = (FrameLayout) this.findViewById(R.id.aea_fl_save_past);
		this.savePastText = (TextView) this.findViewById(R.id.aea_tv_save_past);
		this.savePastButton = (Button) this.findViewById(R.id.aea_btn_save_past);
		this.eventHeadText= (TextView) this.findViewById(R.id.aea_tv_event_head);
		this.repeatHeadText = (TextView) this.findViewById(R.id.aea_tv_repeat_head);
		this.notificationHeadText = (TextView) this.findViewById(R.id.aea_tv_notification_head);
		
		this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		TimeFormatter.applyWindowLayout(this.getWindow(), FormatSettings.dp100 * 5, 0, this.backgroundLayout, null, 0, FormatSettings.dp6);
		
		this.titleClearButton.setOnClickListener(new AddEventTitleClearClickListener(this));
		
		TextView.OnEditorActionListener editorListener;
		// One listener instance serves both the title and description fields.
		editorListener = new EditorActionListener(this);
		this.titleEdit.setOnEditorActionListener(editorListener);
		this.descriptionClearButton.setOnClickListener(new ClearTextClickListener(this));
		this.descriptionEdit.setOnEditorActionListener(editorListener);
		
		this.spareButton.setOnClickListener(new ReloadClickListener(this));
		
		this.dateLayout.setOnClickListener(new DateClickListener(this));

		this.dateButton.setOnClickListener(new TimeClickListener(this));
		
		this.repeatButton.setOnClickListener(new RepeatClickListener(this));
		
		// Tag 1 makes save-past start switched on, and the background chosen below reads the same
		// tag.
		this.savePastButton.setTag(1);
		this.savePastButton.setOnClickListener(new ToggleClickListener(this));
		
		this.notificationLayout.setOnClickListener(new NotificationAddClickListener(this));
		
		this.okButton.setOnClickListener(new SaveEventClickListener(this));
		
		this.closeButton.setOnClickListener(new CloseEventClickListener(this));
		
		this.hiddenButton.setOnClickListener(new CancelEventClickListener(this));
		
		if (event != null) {
			this.titleEdit.setText(event.getTitle());
			this.descriptionEdit.setText(event.getDescription());
		}
		
		TimeFormatter.setTextSizeIfPresent(null, this.headText, 18);
		TimeFormatter.setTextSizeIfPresent(null, this.titleEdit, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.descriptionEdit, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.dateText, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.dateButton, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.repeatButton, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.addNotificationText, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.savePastText, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.eventHeadText, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.repeatHeadText, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.notificationHeadText, 14);
		TimeFormatter.setTextSizeIfPresent(null, this.okButton, 18);
		// The toggle bitmap is decoded only for its width, which is used as the right padding of
		// the save-past text together with dp10.
		Bitmap toggleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu_toggle_time_24);
		this.savePastText.setPadding(FormatSettings.dp2 * 2 + FormatSettings.dp50, 0, toggleIcon.getWidth() + FormatSettings.dp10, 0);
		
		this.savePastButton.setBackgroundResource(this.isSavePast() ? R.drawable.ic_menu_toggle_on : R.drawable.ic_menu_toggle_off);
		
		this.addNotificationText.setTypeface(TimeFormatter.getAppTypeface(this));
		this.titleEdit.setTypeface(TimeFormatter.getAppTypeface(this));
		this.descriptionEdit.setTypeface(TimeFormatter.getAppTypeface(this));
		this.dateText.setTypeface(TimeFormatter.getAppTypeface(this));
		this.dateButton.setTypeface(TimeFormatter.getAppTypeface(this));
		this.repeatButton.setTypeface(TimeFormatter.getAppTypeface(this));
		this.savePastText.setTypeface(TimeFormatter.getAppTypeface(this));
		this.eventHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
		this.repeatHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
		this.notificationHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
		this.okButton.setTypeface(TimeFormatter.getAppTypeface(this));
		
		// Focus is requested only when the title is empty. The runnable is posted to the field's
		// message queue rather than run at once.
		if (this.titleEdit != null && (this.titleEdit.getText() == null || this.titleEdit.getText().length() == 0)) {
			this.titleEdit.post(new FocusDelayRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps an open dialog from outliving the activity.
		this.dismissProgressDialog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back is routed through the close button, so both run the same listener, and the key is
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.closeButton.performClick();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding here makes changes made on other screens, and results merged in
		// onActivityResult, visible on return.
		this.refreshRepeatAndGroups();
		this.hideKeyboard();
		this.backgroundLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Paired with stopTracking in onStop.
	    AnalyticsTracker.startTracking(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.dismissProgressDialog();
	    AnalyticsTracker.stopTracking(this);
	}
	
	/**
	 * These static getters hand the shared edit state to other classes, which may change the
	 * returned objects directly.
	 */
	public static EventRecord getEvent() {
		return event;
	}

	public static Schedule getRepeatRule() {
		return repeatRule;
	}

	public static List getRepeatDays() {
		return repeatDays;
	}

	public static List getReminders() {
		return reminders;
	}

	public static boolean isSavePastOf(AddEventActivity activity) {
		return activity.isSavePast();
	}

	public static void hideKeyboardOf(AddEventActivity activity) {
		activity.hideKeyboard();
	}
	
	/**
	 * True only while the save-past row is shown, which refreshRepeatAndGroups allows for repeats
	 * of a day or longer.
	 */
	public static boolean isSavePastVisible(AddEventActivity activity) {
		return activity.savePastLayout.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * After this, the next onCreate builds a fresh event, params and rule. It also resets the
	 * repeat screen's statics so that they start fresh too.
	 */
	public static void clearStaticState() {
		event = null;
		repeatRule = null;
		repeatDays = null;
		reminders = null;
		
		ChoiseRepeatActivity.defaultPeriod = null;
		ChoiseRepeatActivity.repeatPeriod = null;
		ChoiseRepeatActivity.selectedDays = null;
		ChoiseRepeatActivity.defaultDays = null;
	}
	
	/**
	 * The event row is added first so its id can key the rest. The rule gets the event id, the
	 * params get the repeat id, and each reminder gets the event id through setKind. Tables are
	 * refreshed before scheduling.
	 */
	public static void saveEvent(AddEventActivity activity, EventRecord event) {
		DatabaseManager manager = new DatabaseManager(activity);
		try {
			Long id = manager.getEventTable().add(event);
			event.setId(id != null ? id.intValue() : 0);
			long repeatId = 0;
			if (id != null && repeatRule != null) {
				repeatRule.setEventId(id.intValue());
				repeatId = manager.getRepeatTable().add(repeatRule);
			}
			
			// Params are saved only when the repeat row was actually added with a positive id.
			if (repeatId > 0 && repeatDays != null) {
				Iterator i = repeatDays.iterator();
				while (i.hasNext()) {
					RepeatParam p = (RepeatParam) i.next();
					p.setRepeatId((int) repeatId);
					manager.getRepeatParamTable().add(p);
				}
			}

			Iterator i = reminders.iterator();
			while (i.hasNext()) {
				Alarm alarm = (Alarm) i.next();
				alarm.setKind(id.intValue());
				manager.getNotificationTable().add(alarm);
			}
			
			manager.getEventTable().refresh();
			manager.getRepeatTable().refresh();
			manager.getRepeatParamTable().reloadAll();
			
			// nextRun goes back to the event time before scheduling, replacing any value set
			// earlier from a "dead" result.
			event.setNextRun(event.getTime());
			ReminderUtils.processReminderSimple(manager, System.currentTimeMillis(), event, activity, false, false);
		}
		finally {
			// The manager is closed even when a step throws. In that case the exception skips the
			// hidden button click below.
			manager.closeAfter(true, true);
		}
		// Reached only after a successful save, and hands control to CancelEventClickListener.
		activity.hiddenButton.performClick();
	}
	
}
