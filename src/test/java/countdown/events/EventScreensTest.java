/*
 * Drives the add, edit and info screens of the event feature through Robolectric against the
 * database that DatabaseManager opens on the application context, then reads stored rows,
 * scheduled alarms and broadcasts back to check them. Some helpers seed groups and events straight
 * into the tables; others click through the date, time and repeat pickers the way a user would.
 * Each test starts from reset(), which clears static state the screens keep between tests. The
 * `ticking` list collects controllers whose timers keep running, and stopTimers() pauses them
 * after each test.
 */
package countdown.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Alarm;
import unnamed.ClickableItemView;
import unnamed.DatabaseManager;
import unnamed.EventPageView;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.ReminderUtils;
import unnamed.RepeatParam;
import unnamed.Schedule;
import unnamed.TimeFormatter;

/** Adding, editing and deleting an event, and its countdown details. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    /**
     * The Robolectric application; every DatabaseManager opened here uses it, so rows written by
     * the helpers are the rows the screens read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The screens keep caches and selections in static fields, which outlive a single test in
        // the same JVM, so each one is cleared before the test builds its screens.
        StartAppActivityTest.clearCaches();
        AMain.currentGroup = null;
        AddEventActivity.clearStaticState();
        EditEventActivity.resetState();
        // Stores the first-start flag as false before any screen is built, so screens that read it
        // see a start that is not the first.
        app.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putBoolean("SETT_FIRST_START", false).commit();
    }

    /** Screens whose java.util.Timer runs on: paused after each test, so no tick reaches the next. */
    private final List<ActivityController<?>> ticking = new ArrayList<ActivityController<?>>();

    @After
    public void stopTimers() {
        // Only controllers added through resume() and info() are paused here; screens a test
        // builds directly are left as they are.
        for (ActivityController<?> c : ticking) {
            c.pause();
        }
    }

    /**
     * Resumes the main list and runs its first load. A tick of its refresh timer (a real thread) that
     * came in while resume() ran would, under Robolectric's frozen clock, run before the load that
     * onResume posted 25 ms ahead; on a device the load comes first. That tick is dropped.
     */
    private ActivityController<AMain> resume(ActivityController<AMain> main) {
        ticking.add(main.resume());
        // Removes every queued message with what 0 from the main screen's refresh handler, which
        // drops the stray tick while the delayed load posted by onResume stays queued.
        AMain.getRefreshHandler(main.get()).removeMessages(0);
        // 100 ms of looper time covers the 25 ms delay of that load, so the list is filled when
        // resume() returns.
        idle(100);
        return main;
    }

    private ActivityController<InfoEventActivity> info(int id) {
        // setup() runs create, start and resume, so the countdown timer is running when the
        // controller is handed back; the id extra is the event to show.
        ActivityController<InfoEventActivity> c = Robolectric.buildActivity(InfoEventActivity.class,
                new Intent(app, InfoEventActivity.class).putExtra("id", id)).setup();
        ticking.add(c);
        return c;
    }

    private static void idle(long ms) {
        // Advances Robolectric's paused main-looper clock by ms and runs each message that falls
        // due in that span; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int addGroup(String name) {
        DatabaseManager db = new DatabaseManager(app);
        GroupItem g = new GroupItem();
        g.setName(name);
        g.setPosition(1);
        int id = db.getGroupTable().add(g).intValue();
        db.getGroupTable().refresh();
        db.close();
        return id;
    }

    /** Stores an event at the given time; a repeat every so many ms on all weekdays; a reminder so long before. */
    private int addEvent(String title, long time, long every, boolean savePast, long remindBefore) {
        DatabaseManager db = new DatabaseManager(app);
        // The fourth value is set one minute before the event time; the last argument is fixed at
        // 3 for every event made here.
        EventRecord e = new EventRecord(title, "About " + title, time, time - 60_000L, 3);
        e.setTime(time);
        e.setSavePast(savePast);
        int id = db.getEventTable().add(e).intValue();
        Schedule rule = new Schedule();
        rule.setEventId(id);
        // A positive every gives kind 2 with that interval in ms; otherwise kind 0 with interval
        // 0. A rule row is stored either way.
        rule.setKind(every > 0 ? 2 : 0);
        rule.setInterval(every);
        int ruleId = (int) db.getRepeatTable().add(rule);
        // Weekday params are written only when the rule insert returned a positive id; then each
        // day number 1 to 7 gets a RepeatParam of type 1, so a daily repeat applies on all seven
        // days.
        for (int day = 1; ruleId > 0 && day <= 7; day++) {
            RepeatParam p = new RepeatParam(1, day);
            p.setRepeatId(ruleId);
            db.getRepeatParamTable().add(p);
        }
        if (remindBefore > 0) {
            // The reminder row is tied to the event through setKind(id) and keeps the offset
            // before the event in setCreatedTime; for example 3600_000 means one hour before.
            Alarm alarm = new Alarm();
            alarm.setKind(id);
            alarm.setCreatedTime(remindBefore);
            db.getNotificationTable().add(alarm);
        }
        db.close();
        return id;
    }

    private static Calendar at(int daysAhead, int hour, int minute, int second) {
        // Today moved by daysAhead and set to the given clock time with zero milliseconds; at(20,
        // 10, 30, 15) is twenty days from now at 10:30:15.000, and a negative daysAhead gives a
        // past day. Adding to DAY_OF_MONTH rolls over into later months.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** A date and time as the event screens write it. */
    private static String dateTime(Context c, long time) {
        java.util.Date d = new java.util.Date(time);
        // The localized date and the compact time joined by one space, so assertions can compare
        // against screen text in any locale.
        return TimeFormatter.getLocalizedDateFormat(c).format(d) + " " + TimeFormatter.getCompactDateFormat().format(d);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Picks a date and a time through the screen's date and time pickers. */
    private static void pickDateTime(Activity a, int dateView, int timeView, Calendar c) {
        a.findViewById(dateView).performClick();
        // The date view's click has just shown this dialog, so it is the latest one; updateDate
        // then the positive button hands the date to the screen as a user's OK would.
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        a.findViewById(timeView).performClick();
        AlertDialog tp = (AlertDialog) ShadowDialog.getLatestDialog();
        // The time dialog's NumberPickers are taken in the depth-first order find returns them and
        // set as hour, minute and second.
        List<View> pickers = find(tp.getWindow().getDecorView(), NumberPicker.class);
        ((NumberPicker) pickers.get(0)).setValue(c.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) pickers.get(1)).setValue(c.get(Calendar.MINUTE));
        ((NumberPicker) pickers.get(2)).setValue(c.get(Calendar.SECOND));
        tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /** Sets "every n days" in the repeat screen that the given activity opened. */
    private static void repeatEveryDays(Activity from, int days) {
        // The repeat screen is started without a result; Robolectric only records the intent, so
        // the screen is built from it here by hand.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(ChoiseRepeatActivity.class.getName(), i.getComponent().getClassName());
        ChoiseRepeatActivity r = Robolectric.buildActivity(ChoiseRepeatActivity.class, i).setup().get();
        ((Spinner) r.findViewById(R.id.cr_s_kind)).setSelection(2);
        // Runs the spinner's selection callback, which is posted to the main looper, before the
        // days field is filled in.
        idle(10);
        ((EditText) r.findViewById(R.id.cr_et_days)).setText(String.valueOf(days));
        r.findViewById(R.id.cr_btn_ok).performClick();
        idle(10);
    }

    /** The time of the reminder alarm that AMain.scheduleAlarm set for TimeAlarm, or 0. */
    private long nextReminderAlarm() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Scans every scheduled alarm for the one whose PendingIntent targets TimeAlarm; the first
        // match wins, and 0 is returned when there is none.
        for (ShadowAlarmManager.ScheduledAlarm s : shadowOf(am).getScheduledAlarms()) {
            if (new ComponentName(app, TimeAlarm.class).equals(shadowOf(s.operation).getSavedIntent().getComponent())) {
                return s.getTriggerAtMs();
            }
        }
        return 0;
    }

    /**
     * Walks the tree depth-first, adding a parent before its children and children in index order,
     * so list positions follow the layout order.
     */
    static List<View> find(View v, Class<?> type) {
        List<View> out = new ArrayList<View>();
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    @Test
    public void addSavesEveryFieldAndTheListWidgetAndAlarmFollow() {
        int group = addGroup("Work");
        // Binds widget id 7 to WidgetPanel_2 so that saving has an installed widget to send an
        // update to.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, new ComponentName(app, WidgetPanel_2.class));
        ActivityController<AMain> mainC = resume(Robolectric.buildActivity(AMain.class).create().start());
        AMain main = mainC.get();
        main.findViewById(R.id.cca_ll_add).performClick();
        // The add screen is built from the intent the main screen's add button started, so it gets
        // whatever extras the main screen put in it.
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AddEventActivity> c = Robolectric.buildActivity(AddEventActivity.class, open).setup();
        AddEventActivity a = c.get();

        ((EditText) a.findViewById(R.id.aea_et_title)).setText("Exam");
        ((EditText) a.findViewById(R.id.aea_et_description)).setText("Room 4");
        // Twenty days ahead keeps the run in the future, so the next run equals the chosen time.
        Calendar when = at(20, 10, 30, 15);
        pickDateTime(a, R.id.aea_fl_date, R.id.aea_btn_5, when);

        a.findViewById(R.id.aea_btn_repeate).performClick();
        repeatEveryDays(a, 7);
        // Pausing and resuming stands in for coming back from the repeat screen, which is when the
        // add screen shows the rule and the save-past row.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.aea_fl_save_past).getVisibility());
        // One click on save past; the stored flag is expected false afterwards.
        a.findViewById(R.id.aea_btn_save_past).performClick();

        ((ViewGroup) a.findViewById(R.id.aea_ll_color)).getChildAt(4).performClick();
        ViewGroup groups = (ViewGroup) a.findViewById(R.id.aea_ll_group_main);
        // Child 1 of the group row is the group added above, as the stored group id shows.
        groups.getChildAt(1).performClick();

        a.findViewById(R.id.aea_fl_notification).performClick();
        Intent remind = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddNotificationActivity.class.getName(), remind.getComponent().getClassName());
        // The reminder screen returns an absolute time one hour before the event, and the event
        // keeps it as an offset: when minus (when − 3,600,000) gives 3,600,000.
        shadowOf(a).receiveResult(remind, Activity.RESULT_OK,
                new Intent().putExtra("time_before_event", when.getTimeInMillis() - 3600_000L));

        a.findViewById(R.id.aea_btn_ok).performClick();
        idle(200);
        // Saving finishes the screen; 200 ms of looper time lets posted work after the click run
        // first.
        assertTrue(a.isFinishing());

        DatabaseManager db = new DatabaseManager(app);
        List all = db.getEventTable().getAll();
        assertEquals(1, all.size());
        EventRecord e = (EventRecord) all.get(0);
        Schedule rule = db.getRepeatTable().getFirstByEvent(e.getId());
        List alarms = db.getNotificationTable().getByEvent(e.getId());
        db.close();
        assertEquals("Exam", e.getTitle());
        assertEquals("Room 4", e.getDescription());
        assertEquals(when.getTimeInMillis(), e.getTime());
        assertEquals(when.getTimeInMillis(), e.getNextRun().longValue());
        // The colour tapped at child index 4 is stored as background 5.
        assertEquals(Integer.valueOf(5), e.getBackground());
        assertEquals(Integer.valueOf(group), e.getGroupId());
        assertFalse(e.getSavePast());
        assertEquals(2, rule.getKind());
        // Seven days is 7 × 86,400,000 = 604,800,000 ms.
        assertEquals(Long.valueOf(7 * 86400_000L), rule.getInterval());
        assertEquals(1, alarms.size());
        assertEquals(3600_000L, ((Alarm) alarms.get(0)).getCreatedTime());

        // The reminder alarm is set at the reminder's own time, one hour before the event.
        assertEquals(when.getTimeInMillis() - 3600_000L, nextReminderAlarm());
        boolean widget = false;
        // Any broadcast with the widget update action counts; the other broadcasts are ignored.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            widget |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(b.getAction());
        }
        assertTrue(widget);
        // Pausing and resuming the main screen reloads its list, which must now hold the new
        // title.
        resume(mainC.pause());
        assertTrue(StartAppActivityTest.texts(main.findViewById(R.id.cca_ll_main)).contains("Exam"));
    }

    @Test
    public void addRefusesAnEmptyTitleThenSavesInTheGroupTheMainScreenGave() {
        int group = addGroup("Home");
        // Here the id extra is a group id, and the add screen saves into that group when no other
        // is chosen.
        Intent open = new Intent(app, AddEventActivity.class).putExtra("id", group);
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class, open).setup().get();
        a.findViewById(R.id.aea_btn_ok).performClick();
        idle(200);
        // An empty title shows a question dialog with that text, and nothing is written or
        // finished.
        assertEquals(a.getString(R.string.write_the_event_name), text(ShadowDialog.getLatestDialog(), R.id.ve_tv_question));
        assertFalse(a.isFinishing());
        // The database stays open across both checks and is closed only after the second save.
        DatabaseManager db = new DatabaseManager(app);
        assertEquals(0, db.getEventTable().getAll().size());

        ((EditText) a.findViewById(R.id.aea_et_title)).setText("Plant");
        a.findViewById(R.id.aea_btn_ok).performClick();
        idle(200);
        List all = db.getEventTable().getAll();
        db.close();
        assertEquals(1, all.size());
        assertEquals(Integer.valueOf(group), ((EventRecord) all.get(0)).getGroupId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addCloseLeavesAtOnceWhenEmptyAndBackAsksFirstWhenSomethingIsEntered() {
        AddEventActivity empty = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // With nothing entered, close finishes at once with no question.
        empty.findViewById(R.id.aea_btn_close).performClick();
        assertTrue(empty.isFinishing());

        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.aea_et_title)).setText("Draft");
        // With a title typed, back asks before leaving; OK on the question discards the draft, as
        // the empty table shows.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.close_the_window_without_saving_the_data), text(question, R.id.ve_tv_question));
        assertFalse(a.isFinishing());
        question.findViewById(R.id.ve_btn_ok).performClick();
        assertTrue(a.isFinishing());
        DatabaseManager db = new DatabaseManager(app);
        assertEquals(0, db.getEventTable().getAll().size());
        db.close();
    }

    @Test
    public void editShowsTheEventAndSavesEachChangedField() {
        int group = addGroup("Sport");
        // A one-time event ten days ahead with a one-hour reminder, so the editor lists one
        // reminder row.
        int id = addEvent("Old", at(10, 9, 0, 0).getTimeInMillis(), 0, false, 3600_000L);
        ActivityController<EditEventActivity> c = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("id", id)).setup();
        EditEventActivity a = c.get();
        idle(100);
        EditText title = (EditText) a.findViewById(R.id.se_et_title);
        EditText description = (EditText) a.findViewById(R.id.se_et_description);
        assertEquals("Old", title.getText().toString());
        assertEquals("About Old", description.getText().toString());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.se_ll_notification)).getChildCount());

        title.setText("New");
        description.setText("Changed");
        Calendar when = at(15, 18, 45, 30);
        pickDateTime(a, R.id.se_fl_date, R.id.se_btn_time, when);
        a.findViewById(R.id.se_btn_repeate).performClick();
        repeatEveryDays(a, 1);
        // Coming back from the repeat screen; the repeat button then ends with the chosen date and
        // time.
        c.pause().resume();
        idle(100);
        String repeat = ((TextView) a.findViewById(R.id.se_btn_repeate)).getText().toString();
        assertTrue(repeat, repeat.endsWith(dateTime(a, when.getTimeInMillis())));
        // The event was stored without save past, so one click turns it on, as asserted below.
        a.findViewById(R.id.se_btn_save_past).performClick();
        ((ViewGroup) a.findViewById(R.id.se_ll_color)).getChildAt(6).performClick();
        ((ViewGroup) a.findViewById(R.id.se_ll_group_main)).getChildAt(1).performClick();
        a.findViewById(R.id.se_btn_ok).performClick();
        idle(200);
        assertTrue(a.isFinishing());

        DatabaseManager db = new DatabaseManager(app);
        EventRecord e = db.getEventTable().get(id);
        Schedule rule = db.getRepeatTable().getFirstByEvent(id);
        List alarms = db.getNotificationTable().getByEvent(id);
        db.close();
        assertEquals("New", e.getTitle());
        assertEquals("Changed", e.getDescription());
        assertEquals(when.getTimeInMillis(), e.getTime());
        assertEquals(when.getTimeInMillis(), e.getNextRun().longValue());
        // The colour at child index 6 is stored as background 7.
        assertEquals(Integer.valueOf(7), e.getBackground());
        assertEquals(Integer.valueOf(group), e.getGroupId());
        assertTrue(e.getSavePast());
        assertEquals(2, rule.getKind());
        assertEquals(Long.valueOf(86400_000L), rule.getInterval());
        assertEquals(1, alarms.size());
        // The one-hour offset is kept, so the alarm moves with the new date to when − 3,600,000.
        assertEquals(when.getTimeInMillis() - 3600_000L, nextReminderAlarm());
    }

    @Test
    public void editDateChangeTakesAOneTimeEventsRemindersToTheNewDate() {
        int id = addEvent("Dentist", at(3, 12, 0, 0).getTimeInMillis(), 0, false, 3600_000L);
        EditEventActivity a = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("id", id)).setup().get();
        idle(100);
        Calendar when = at(9, 8, 15, 0);
        pickDateTime(a, R.id.se_fl_date, R.id.se_btn_time, when);
        // The reminder row's second TextView is recomputed from the new date: 08:15 on day 9 minus
        // one hour shows 07:15 that day.
        List<View> row = find(((ViewGroup) a.findViewById(R.id.se_ll_notification)).getChildAt(0), TextView.class);
        assertEquals(dateTime(a, when.getTimeInMillis() - 3600_000L), ((TextView) row.get(1)).getText().toString());

        a.findViewById(R.id.se_fl_notification).performClick();
        Intent remind = shadowOf(a).getNextStartedActivityForResult().intent;
        // The reminder screen gets the event's own time in the time_before_event extra.
        assertEquals(when.getTimeInMillis(), remind.getLongExtra("time_before_event", 0));
        shadowOf(a).receiveResult(remind, Activity.RESULT_OK,
                new Intent().putExtra("time_before_event", when.getTimeInMillis() - 7200_000L));
        idle(100);
        // The two-hour reminder is added beside the one-hour one, giving two rows.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.se_ll_notification)).getChildCount());
        a.findViewById(R.id.se_btn_ok).performClick();
        idle(200);
        // The earliest reminder still ahead is the two-hour one, 06:15 on day 9, so the alarm is
        // set there.
        assertEquals(when.getTimeInMillis() - 7200_000L, nextReminderAlarm());
    }

    @Test
    public void editSavingAPassedRepeatingEventKeepsOneCopyOfEachPassedRun() {
        // A daily event that started five days ago with save past on.
        int id = addEvent("Swim", at(-5, 7, 0, 0).getTimeInMillis(), 86400_000L, true, 0);
        DatabaseManager db = new DatabaseManager(app);
        // Rolling the event forward keeps copies of its passed runs, so there is more than one
        // row.
        ReminderUtils.processReminderSimple(db, System.currentTimeMillis(), db.getEventTable().get(id), app, false, false);
        int rows = db.getEventTable().getAll().size();
        assertTrue(rows > 1);
        EditEventActivity a = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("id", id)).setup().get();
        idle(100);
        a.findViewById(R.id.se_btn_ok).performClick();
        idle(200);
        // Saving without changes must not add the passed copies a second time.
        assertEquals(rows, db.getEventTable().getAll().size());
        db.close();
    }

    @Test
    public void editDeletesTheEventAndAllThatBelongsToItAfterAQuestion() {
        long past = at(-2, 7, 0, 0).getTimeInMillis();
        int id = addEvent("Gym", past, 86400_000L, true, 600_000L);
        DatabaseManager db = new DatabaseManager(app);
        // A second row whose scope is the event id stands for a kept copy of a passed run.
        EventRecord copy = new EventRecord("Gym", "", past, past, 3);
        copy.setScope(id);
        db.getEventTable().add(copy);
        EditEventActivity a = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("id", id)).setup().get();
        idle(100);
        a.findViewById(R.id.se_btn_remove).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.do_you_really_want_to_remove_this_event), text(question, R.id.ve_tv_question));
        // Two rows remain while the question is open; nothing is removed until OK.
        assertEquals(2, db.getEventTable().getAll().size());
        question.findViewById(R.id.ve_btn_ok).performClick();
        idle(100);
        assertTrue(a.isFinishing());
        // OK removes the event, its copy, its rule and seven weekday params, and its reminder,
        // leaving every table empty.
        assertEquals(0, db.getEventTable().getAll().size());
        assertEquals(0, db.getRepeatTable().getAll().size());
        assertEquals(0, db.getRepeatParamTable().getAll().size());
        assertEquals(0, db.getNotificationTable().getAll().size());
        db.close();
    }

    @Test
    public void editInfoButtonOpensTheDetailsOfTheEvent() {
        int id = addEvent("Call", at(1, 10, 0, 0).getTimeInMillis(), 0, false, 0);
        EditEventActivity a = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(app, EditEventActivity.class).putExtra("id", id)).setup().get();
        a.findViewById(R.id.se_btn_info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoEventActivity.class.getName(), info.getComponent().getClassName());
        // The details screen is opened for the same event id.
        assertEquals(id, info.getIntExtra("id", 0));
    }

    @Test
    public void infoShowsTheCountdownEachUnitRowSwitchesTheUnitShownAndTheNumbersMoveOn() throws Exception {
        // Two days and three hours ahead, so each unit has a non-zero count.
        long t = System.currentTimeMillis() + 2 * 86400_000L + 3 * 3600_000L;
        int id = addEvent("Trip", t, 0, false, 0);
        InfoEventActivity a = info(id).get();
        assertEquals("Trip", ((TextView) a.findViewById(R.id.ii_tv_head)).getText().toString());
        int[] rows = {R.id.ii_ll_res1, R.id.ii_ll_res2, R.id.ii_ll_res3, R.id.ii_ll_res4, R.id.ii_ll_res5, R.id.ii_ll_res6};
        int[] texts = {R.id.ii_tv_res_1, R.id.ii_tv_res_2, R.id.ii_tv_res_3, R.id.ii_tv_res_4, R.id.ii_tv_res_5, R.id.ii_tv_res_6};
        int[] icons = {R.id.ii_iv_res_1, R.id.ii_iv_res_2, R.id.ii_iv_res_3, R.id.ii_iv_res_4, R.id.ii_iv_res_5, R.id.ii_iv_res_6};
        // The first TextView on the first page shows the count in the unit chosen.
        TextView page = (TextView) find(InfoEventActivity.getPageHolders(a)[0], TextView.class).get(0);
        // Before any click, the third row's icon marks the unit shown by default.
        assertEquals(View.VISIBLE, a.findViewById(icons[2]).getVisibility());
        List<String> shown = new ArrayList<String>();
        // Each row click puts that row's text on the page and moves the icon to that row alone;
        // the six texts must all differ.
        for (int i = 0; i < 6; i++) {
            a.findViewById(rows[i]).performClick();
            String unit = ((TextView) a.findViewById(texts[i])).getText().toString();
            assertEquals(unit, page.getText().toString());
            assertFalse(shown.contains(unit));
            shown.add(unit);
            for (int j = 0; j < 6; j++) {
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, a.findViewById(icons[j]).getVisibility());
            }
        }
        TextView seconds = (TextView) a.findViewById(texts[5]);
        String before = seconds.getText().toString();
        // The seconds come from a real timer, so this polls for up to 50 × 100 ms = 5 s, running
        // the posted updates each time, until the text changes.
        for (int i = 0; i < 50 && before.equals(seconds.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(before, seconds.getText().toString());
        a.findViewById(R.id.ii_btn_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGroupTileWithoutAGroupAndAnInfoPageWithoutAnEventTakeTheirTypefaceAndTitle() {
        // Builds each view with null arguments; the test passes if no exception is thrown and the
        // title reaches the first TextView.
        new ClickableItemView(app, null, null).setLabelTypeface(Typeface.DEFAULT_BOLD);
        EventPageView page = new EventPageView(null, app, null);
        page.setTitle("Trip");
        assertEquals("Trip", ((TextView) find(page, TextView.class).get(0)).getText().toString());
    }

    @Test
    public void infoOfARepeatingEventRollsItOnAndShowsThePassedOccurrenceOnASecondPage() {
        // A daily event from two days ago with save past on, so it has passed runs.
        int id = addEvent("Swim", at(-2, 7, 0, 0).getTimeInMillis(), 86400_000L, true, 0);
        // Opening the details once moves the stored next run past now.
        info(id);
        DatabaseManager db = new DatabaseManager(app);
        assertTrue(db.getEventTable().get(id).getNextRun() > System.currentTimeMillis());
        db.close();

        // On the second opening there are two pages: the current run and a passed one whose title
        // starts with the passed text.
        InfoEventActivity a = info(id).get();
        EventPageView[] pages = InfoEventActivity.getPageHolders(a);
        assertEquals(2, pages.length);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ii_ll_display_indicator).getVisibility());
        String passed = a.getString(R.string.passed);
        assertFalse(((TextView) find(pages[0], TextView.class).get(0)).getText().toString().startsWith(passed));
        assertTrue(((TextView) find(pages[1], TextView.class).get(0)).getText().toString().startsWith(passed));
        // Clicking the page indicator moves the pager to the second page.
        a.findViewById(R.id.ii_ll_display_indicator).performClick();
        assertEquals(1, InfoEventActivity.getViewPager(a).getCurrentItem());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void infoOfARepeatingEventWhoseRunPassesWhileShownShowsTheNextRunAtOnce() throws Exception {
        // Four seconds ahead on a whole second: if now is 12,345,678 ms, run is (12,345 + 4) ×
        // 1000 = 12,349,000.
        long run = (System.currentTimeMillis() / 1000 + 4) * 1000;
        int id = addEvent("Swim", run, 86400_000L, false, 0);
        InfoEventActivity a = info(id).get();
        // Waits in real time until 100 ms past the run, since the screen reads the wall clock.
        while (System.currentTimeMillis() <= run + 100) {
            Thread.sleep(50);
        }
        // Runs one refresh the way a timer tick would, after which the event shows its next daily
        // run and no passed title.
        InfoEventActivity.triggerRefresh(a);
        assertTrue(InfoEventActivity.getCurrentEvent(a).getNextRun() > System.currentTimeMillis());
        String title = ((TextView) find(InfoEventActivity.getPageHolders(a)[0], TextView.class).get(0)).getText().toString();
        assertFalse(title, title.startsWith(a.getString(R.string.passed)));
    }
}
