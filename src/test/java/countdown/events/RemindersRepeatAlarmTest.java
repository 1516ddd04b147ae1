/*
 * Tests the reminder screens, the repeat rule chooser, and the TimeAlarm receiver and boot path,
 * each on events the test inserts itself. event() and repeat() seed rows directly; screens are
 * built with Robolectric, and startFor and giveBack carry the started screen and its result back
 * to the editor by hand, pausing and resuming it as a real launch would. reset() writes 24-hour
 * time, dd.MM.yy dates and English into the settings table and resets the static format fields, so
 * the expected strings are fixed. The alarm tests check posted notifications, the next scheduled
 * alarm and stored rows relative to `now`.
 */
package countdown.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Alarm;
import unnamed.DatabaseManager;
import unnamed.EventRecord;
import unnamed.FormatSettings;
import unnamed.GroupItem;
import unnamed.RepeatParam;
import unnamed.ReminderUtils;
import unnamed.Schedule;
import unnamed.SettingKind;
import unnamed.SettingRow;

/** Reminders, repeat rules, the reminder alarm and boot, on events that each test makes. */
@RunWith(RobolectricTestRunner.class)
public class RemindersRepeatAlarmTest {

    /**
     * Milliseconds: a minute is 60,000, an hour 3,600,000 and a day 86,400,000.
     */
    static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /**
     * All seven weekday numbers, for rules that apply every day.
     */
    static final int[] WEEK = { 1, 2, 3, 4, 5, 6, 7 };
    Context ctx;
    long now;

    @Before
    public void reset() {
        ctx = RuntimeEnvironment.getApplication();
        // Rounded down to the whole second (1,234 ms past a second drops to the second), so every
        // relative time in a test lands on a whole second.
        now = System.currentTimeMillis() / 1000 * 1000;
        StartAppActivityTest.clearCaches();
        // The static format fields are reset before the settings below are written, so formatting
        // does not keep a previous test's choice.
        FormatSettings.timeFormat = null;
        FormatSettings.dateFormat = null;
        FormatSettings.use24Hour = true;
        EditEventActivity.resetState();
        // 24-hour times, dates as dd.MM.yy, English
        DatabaseManager db = new DatabaseManager(ctx);
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), 0, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 1, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.LANGUAGE.getCode(), 0, null));
        db.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An event at nextRun with a reminder for each offset (ms before it). */
    int event(String title, long nextRun, Integer group, int colour, boolean savePast, long... offsets) {
        DatabaseManager db = new DatabaseManager(ctx);
        // The last run is one day before the next run.
        EventRecord e = new EventRecord(title, "", nextRun, nextRun - DAY, colour);
        e.setTime(nextRun);
        e.setGroupId(group);
        e.setSavePast(savePast);
        // The notification flag is set only when at least one offset is given; a 0 offset means a
        // reminder at the event time itself.
        e.setNotification(offsets.length > 0);
        int id = db.getEventTable().add(e).intValue();
        for (long offset : offsets) {
            Alarm a = new Alarm();
            a.setKind(id);
            a.setCreatedTime(offset);
            db.getNotificationTable().add(a);
        }
        db.close();
        return id;
    }

    static Schedule rule(int kind, long every, Integer years, Integer months) {
        Schedule s = new Schedule();
        s.setKind(kind);
        s.setInterval(every);
        s.setYears(years);
        s.setMonths(months);
        return s;
    }

    /** Stores the repeat rule for the event, on the given weekday (1-7) and month (8-19) numbers. */
    void repeat(int eventId, Schedule s, int... nums) {
        DatabaseManager db = new DatabaseManager(ctx);
        s.setEventId(eventId);
        // The rule id returned by the insert links each param row to the rule.
        int rid = (int) db.getRepeatTable().add(s);
        for (int n : nums) {
            // Numbers below 8 are stored with type 1 as weekdays and the rest with type 2 as
            // months; 10, for example, goes in as a month number.
            RepeatParam p = new RepeatParam(n < 8 ? 1 : 2, n);
            p.setRepeatId(rid);
            db.getRepeatParamTable().add(p);
        }
        db.close();
    }

    ActivityController<EditEventActivity> editor(int id) {
        ActivityController<EditEventActivity> c = Robolectric.buildActivity(EditEventActivity.class,
                new Intent(ctx, EditEventActivity.class).putExtra("id", id)).setup();
        // One second of looper time lets the editor's posted loading finish before the test reads
        // it.
        idle();
        return c;
    }

    /** Starts the screen that the caller started for a result; the caller pauses meanwhile. */
    static <T extends Activity> T startFor(ActivityController<?> caller, Class<T> cls) {
        // Robolectric records the started intent without launching anything, so the screen is
        // built from it here.
        IntentForResult next = shadowOf(caller.get()).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        // The caller is paused first, so its later resume runs the code that re-reads what the
        // screen changed.
        caller.pause();
        T screen = Robolectric.buildActivity(cls, next.intent).setup().get();
        idle();
        return screen;
    }

    /** The finished screen's result goes back to the caller, which then resumes. */
    static void giveBack(ActivityController<?> caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // An intent naming the screen's class stands for the one the caller started; the result
        // code and data are the ones the finished screen set.
        shadowOf(caller.get()).receiveResult(new Intent(caller.get(), screen.getClass()),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        caller.resume();
        idle();
    }

    /**
     * Collects NumberPickers depth-first, so their order follows the layout.
     */
    static List<NumberPicker> pickers(View v) {
        List<NumberPicker> out = new ArrayList<NumberPicker>();
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(pickers(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Clicks the view, then sets the time dialog that it opens and presses its OK. */
    static void pickTime(View button, int... hms) {
        button.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> p = pickers(d.getWindow().getDecorView());
        // Only as many pickers are set as values given; pickTime(button, 9, 30) sets hour and
        // minute and leaves the seconds as they were.
        for (int i = 0; i < hms.length; i++) p.get(i).setValue(hms[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickDate(View button, int y, int m, int d) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    List<Alarm> reminders(int eventId) {
        DatabaseManager db = new DatabaseManager(ctx);
        List<Alarm> list = db.getNotificationTable().getByEvent(eventId);
        db.close();
        return list;
    }

    static long at(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included; months count from 0, so at(2031, 2,
        // 10, 10, 0, 0) is 10 March 2031 at 10:00:00.
        c.clear();
        c.set(y, m, d, h, min, s);
        return c.getTimeInMillis();
    }

    // ---- AddNotificationActivity ----

    @Test
    public void addReminderFromEditorKeepsItAsOffsetBeforeNextRun() {
        long tenAm = at(2031, 2, 10, 10, 0, 0);
        // No reminders yet, so the editor starts with an empty list.
        int id = event("Dentist", tenAm, null, 1, false);
        ActivityController<EditEventActivity> editor = editor(id);

        editor.get().findViewById(R.id.se_fl_notification).performClick();
        AddNotificationActivity add = startFor(editor, AddNotificationActivity.class);
        // Before anything is picked the reminder time equals the event time.
        assertEquals("At the time of the event", text(add, R.id.an_tv_title));
        // 09:30 against a 10:00 event is thirty minutes before.
        pickTime(add.findViewById(R.id.an_btn_5), 9, 30);
        assertEquals("09:30:00", text(add, R.id.an_btn_5));
        assertEquals("30 minutes before the event", text(add, R.id.an_tv_title));
        add.findViewById(R.id.an_btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        giveBack(editor, add);

        List<Alarm> stored = reminders(id);
        assertEquals(1, stored.size());
        // The reminder is kept as an offset: 30 × 60,000 = 1,800,000 ms.
        assertEquals(30 * MIN, stored.get(0).getCreatedTime());
        // Each editor row shows the offset text, then the absolute time in dd.MM.yy form.
        assertEquals("[30 minutes before the event, 10.03.31 09:30:00]",
                StartAppActivityTest.texts(editor.get().findViewById(R.id.se_ll_notification)).toString());
    }

    @Test
    public void reminderTextNamesTheOffsetInItsLargestUnit() {
        // 15 June 2030 at 10:00:20; months count from 0.
        long event = at(2030, 5, 15, 10, 0, 20);
        AddNotificationActivity add = Robolectric.buildActivity(AddNotificationActivity.class,
                new Intent(ctx, AddNotificationActivity.class).putExtra("time_before_event", event)).setup().get();
        Object[][] cases = {
                { 2028, 5, 12, 10, 0, "2 years 0 months 3 days before the event" },
                { 2030, 3, 12, 10, 0, "2 months 3 days before the event" },
                { 2030, 5, 12, 6, 0, "3 days 04:00:00 before the event" },
                { 2030, 5, 15, 4, 30, "5 hours 30:00 before the event" },
                { 2030, 5, 15, 9, 59, "1 minute before the event" },
                { 2031, 6, 20, 10, 0, "1 year 1 month 5 days after the event" },
                { 2030, 6, 25, 10, 0, "1 month 10 days after the event" } };
        List<String> shown = new ArrayList<String>();
        List<Long> offsets = new ArrayList<Long>();
        for (Object[] c : cases) {
            pickDate(add.findViewById(R.id.an_btn_4), (Integer) c[0], (Integer) c[1], (Integer) c[2]);
            // Only hour and minute are picked, so the seconds stay at 20 and each difference is in
            // whole minutes: 12 June 06:00:20 gives 3 days 04:00:00.
            pickTime(add.findViewById(R.id.an_btn_5), (Integer) c[3], (Integer) c[4]);
            shown.add(text(add, R.id.an_tv_title));
            // Offsets are event minus picked time, so the last two cases, picked after the event,
            // are negative.
            offsets.add(event - AddNotificationActivity.getSelectedTime(add));
        }
        List<String> expected = new ArrayList<String>();
        for (Object[] c : cases) expected.add((String) c[5]);
        assertEquals(expected, shown);

        // the editor lists the same reminders with the same words, latest first
        long[] before = new long[offsets.size()];
        for (int i = 0; i < before.length; i++) before[i] = offsets.get(i);
        // The editor is given the same offsets as stored reminders of a new event at the same
        // time.
        EditEventActivity editor = editor(event("Trip", event, null, 1, false, before)).get();
        List<String> rows = StartAppActivityTest.texts(editor.findViewById(R.id.se_ll_notification));
        // Checks only that each text is present, not the order.
        for (String e : expected) assertTrue(e + " in " + rows, rows.contains(e));
    }

    // ---- EditNotificationActivity ----

    @Test
    public void editReminderChangesItsTimeOrRemovesIt() {
        long tenAm = at(2031, 2, 10, 10, 0, 0);
        // One reminder thirty minutes before a 10:00 event.
        int id = event("Dentist", tenAm, null, 1, false, 30 * MIN);
        ActivityController<EditEventActivity> editor = editor(id);

        ViewGroup rows = (ViewGroup) editor.get().findViewById(R.id.se_ll_notification);
        rows.getChildAt(0).performClick();
        EditNotificationActivity edit = startFor(editor, EditNotificationActivity.class);
        assertEquals("30 minutes before the event", text(edit, R.id.en_tv_title));
        // 08:00 against 10:00 is two hours, stored as 2 × 3,600,000 ms.
        pickTime(edit.findViewById(R.id.en_btn_5), 8, 0);
        assertEquals("2 hours before the event", text(edit, R.id.en_tv_title));
        edit.findViewById(R.id.en_btn_ok).performClick();
        giveBack(editor, edit);
        assertEquals(1, reminders(id).size());
        assertEquals(2 * HOUR, reminders(id).get(0).getCreatedTime());
        // The row's second text is the reminder's absolute time.
        assertEquals("10.03.31 08:00:00", StartAppActivityTest.texts(rows).get(1));

        rows.getChildAt(0).performClick();
        edit = startFor(editor, EditNotificationActivity.class);
        // Remove finishes the reminder screen; the stored row and the editor's row are both gone
        // afterwards.
        edit.findViewById(R.id.en_btn_remove).performClick();
        giveBack(editor, edit);
        assertEquals(0, reminders(id).size());
        assertEquals(0, rows.getChildCount());
    }

    // ---- ChoiseRepeatActivity ----

    ChoiseRepeatActivity openRepeat(ActivityController<EditEventActivity> ctl) {
        // The repeat screen is started without a result; the editor reads the chosen rule again
        // when closeRepeat resumes it.
        ctl.get().findViewById(R.id.se_btn_repeate).performClick();
        Intent next = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(ChoiseRepeatActivity.class.getName(), next.getComponent().getClassName());
        ctl.pause();
        ChoiseRepeatActivity r = Robolectric.buildActivity(ChoiseRepeatActivity.class, next).setup().get();
        idle();
        return r;
    }

    static void kind(ChoiseRepeatActivity r, int kind) {
        ((Spinner) r.findViewById(R.id.cr_s_kind)).setSelection(kind);
        // Lets the spinner's posted selection callback run so the screen switches to that kind's
        // fields.
        idle();
    }

    static void type(ChoiseRepeatActivity r, int field, String value) {
        ((TextView) r.findViewById(field)).setText(value);
    }

    static void closeRepeat(ActivityController<EditEventActivity> ctl, ChoiseRepeatActivity r) {
        assertTrue(r.isFinishing());
        // Resuming the editor makes it show the rule left by the repeat screen.
        ctl.resume();
        idle();
    }

    @Test
    public void repeatRuleChosenInEditorIsKeptOnSave() {
        long start = at(2031, 2, 10, 10, 0, 0); // a Monday
        int id = event("Gym", start, null, 1, false);
        ActivityController<EditEventActivity> ctl = editor(id);
        ChoiseRepeatActivity r = openRepeat(ctl);
        // Kind 2 repeats every given number of days.
        kind(r, 2);
        type(r, R.id.cr_et_days, "2");
        // Saturday and Sunday start selected, so tapping them leaves Monday to Friday, as the
        // button text and stored numbers show.
        r.findViewById(R.id.cr_tv_saturday).performClick();
        r.findViewById(R.id.cr_tv_sunday).performClick();
        r.findViewById(R.id.cr_btn_ok).performClick();
        closeRepeat(ctl, r);
        // The first line of the button holds the rule; the second begins with "Repeat: ".
        assertTrue(text(ctl.get(), R.id.se_btn_repeate),
                text(ctl.get(), R.id.se_btn_repeate).startsWith("Repeat every: 2 days, Mon,Tue,Wed,Thu,Fri\nRepeat: "));

        ctl.get().findViewById(R.id.se_btn_ok).performClick();
        idle();
        DatabaseManager db = new DatabaseManager(ctx);
        Schedule rule = db.getRepeatTable().getFirstByEvent(id);
        List<RepeatParam> days = db.getRepeatParamTable().getByRepeat(rule.getId());
        db.close();
        assertEquals(2, rule.getKind());
        // Two days is 172,800,000 ms.
        assertEquals(Long.valueOf(2 * DAY), rule.getInterval());
        List<Integer> nums = new ArrayList<Integer>();
        for (RepeatParam p : days) nums.add(p.getNum());
        // Weekday numbers 1 to 5 stay and 6 and 7 are gone.
        assertTrue(nums.toString(), nums.containsAll(java.util.Arrays.asList(1, 2, 3, 4, 5)));
        assertFalse(nums.contains(6) || nums.contains(7));
    }

    @Test
    public void eachRepeatKindWritesItsValuesIntoTheEditedRule() {
        long start = at(2031, 2, 10, 10, 0, 0);
        int id = event("Tea", start, null, 1, false);
        ActivityController<EditEventActivity> ctl = editor(id);

        // hours, minutes and seconds within a start and stop time, on chosen weekdays
        ChoiseRepeatActivity r = openRepeat(ctl);
        // Kind 1 repeats by hours, minutes and seconds within a daily start and stop time.
        kind(r, 1);
        type(r, R.id.cr_et_hours, "1");
        type(r, R.id.cr_et_minutes, "30");
        type(r, R.id.cr_et_seconds, "15");
        pickTime(r.findViewById(R.id.cr_ll_start_from), 9, 0, 0);
        pickTime(r.findViewById(R.id.cr_ll_stop_in), 17, 0, 0);
        // Tapping Monday removes it, so the list in the text starts at Tuesday.
        r.findViewById(R.id.cr_tv_monday).performClick();
        r.findViewById(R.id.cr_btn_ok).performClick();
        closeRepeat(ctl, r);
        // The editor's rule is fetched once here; the later checks read the same object, so each
        // chooser run writes into the Schedule the editor holds.
        Schedule rule = EditEventActivity.getRepeatRule();
        assertEquals(1, rule.getKind());
        // 3,600,000 + 1,800,000 + 15,000 = 5,415,000 ms.
        assertEquals(Long.valueOf(HOUR + 30 * MIN + 15000), rule.getInterval());
        assertEquals("09:00:00 17:00:00", hms(rule.getStartFrom()) + " " + hms(rule.getStopIn()));
        assertEquals("Repeat every: 1 hour 30 minutes 15 seconds, start from 09:00:00, stop in 17:00:00, Tue,Wed,Thu,Fri,Sat,Sun",
                text(ctl.get(), R.id.se_btn_repeate).split("\n")[0]);

        // months, in chosen months of the year
        r = openRepeat(ctl);
        // Kind 3 repeats every given number of months; tapping January removes it, so the month
        // list starts at February.
        kind(r, 3);
        type(r, R.id.cr_et_months, "2");
        r.findViewById(R.id.cr_tv_january).performClick();
        r.findViewById(R.id.cr_btn_ok).performClick();
        closeRepeat(ctl, r);
        assertEquals(3, rule.getKind());
        assertEquals(Integer.valueOf(2), rule.getMonths());
        // Moving away from kind 1 clears the start time.
        assertNull(rule.getStartFrom());
        assertTrue(text(ctl.get(), R.id.se_btn_repeate).startsWith("Repeat every: 2 months, February,"));

        // years
        r = openRepeat(ctl);
        // Kind 4 repeats every given number of years, kept in the years field.
        kind(r, 4);
        type(r, R.id.cr_et_years, "3");
        r.findViewById(R.id.cr_btn_ok).performClick();
        closeRepeat(ctl, r);
        assertEquals(4, rule.getKind());
        assertEquals(Integer.valueOf(3), rule.getYears());
        assertEquals("Repeat every: 3 years", text(ctl.get(), R.id.se_btn_repeate).split("\n")[0]);

        // all units
        r = openRepeat(ctl);
        // Kind 5 takes every unit; days to seconds go into the interval and years and months into
        // their own fields.
        kind(r, 5);
        type(r, R.id.cr_et_years, "1");
        type(r, R.id.cr_et_months, "2");
        type(r, R.id.cr_et_days, "3");
        type(r, R.id.cr_et_hours, "4");
        type(r, R.id.cr_et_minutes, "5");
        type(r, R.id.cr_et_seconds, "6");
        r.findViewById(R.id.cr_btn_ok).performClick();
        closeRepeat(ctl, r);
        assertEquals(5, rule.getKind());
        // 259,200,000 + 14,400,000 + 300,000 + 6,000 = 273,906,000 ms.
        assertEquals(Long.valueOf(3 * DAY + 4 * HOUR + 5 * MIN + 6000), rule.getInterval());
        assertEquals("Repeat every: 1 year 2 months 3 days 4 hours 5 minutes 6 seconds",
                text(ctl.get(), R.id.se_btn_repeate).split("\n")[0]);

        // none
        r = openRepeat(ctl);
        // Kind 0 is no repeat, shown as "Without repeat".
        kind(r, 0);
        r.findViewById(R.id.cr_btn_ok).performClick();
        closeRepeat(ctl, r);
        assertEquals(0, rule.getKind());
        assertEquals("Without repeat", text(ctl.get(), R.id.se_btn_repeate));
    }

    static String hms(Long t) {
        // Formats in the default time zone, the same local clock the times were picked on.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(t));
    }

    @Test
    public void closingRepeatEditorAfterAChangeAsksAndLeavesTheRuleAsItWas() {
        int id = event("Gym", at(2031, 2, 10, 10, 0, 0), null, 1, false);
        // A daily rule on all weekdays, so the chooser opens on kind 2.
        repeat(id, rule(2, DAY, null, null), WEEK);
        ActivityController<EditEventActivity> ctl = editor(id);
        ChoiseRepeatActivity r = openRepeat(ctl);
        // Closing without a change finishes at once; no dialog has been shown.
        r.findViewById(R.id.cr_btn_close).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        closeRepeat(ctl, r);

        r = openRepeat(ctl);
        // Changing the kind and a weekday makes close ask first.
        kind(r, 4);
        r.findViewById(R.id.cr_tv_sunday).performClick();
        r.findViewById(R.id.cr_btn_close).performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Close the window without saving the data?", ((TextView) ask.findViewById(R.id.ve_tv_question)).getText());
        // Cancel closes the question and keeps the repeat screen open.
        ask.findViewById(R.id.ve_btn_cancel).performClick();
        assertFalse(ask.isShowing() || r.isFinishing());
        r.findViewById(R.id.cr_btn_close).performClick();
        idle();
        // OK on the second question closes without saving, so the editor keeps its daily rule and
        // all seven days.
        ShadowDialog.getLatestDialog().findViewById(R.id.ve_btn_ok).performClick();
        closeRepeat(ctl, r);
        assertEquals(2, EditEventActivity.getRepeatRule().getKind());
        assertEquals(7, EditEventActivity.getRepeatDays().size());
        assertTrue(text(ctl.get(), R.id.se_btn_repeate).startsWith("Repeat every: 1 day\n"));
    }

    // ---- TimeAlarm and boot ----

    Notification only(List<Notification> posted, String title) {
        // Matches a notification by its ticker text and fails the test when no posted notification
        // has that title.
        for (Notification n : posted) if (title.equals(n.tickerText)) return n;
        fail(title + " not posted");
        return null;
    }

    static String shown(Notification n, int id, Context ctx) {
        // Inflates the notification's custom content view to read one of its text views.
        return ((TextView) n.contentView.apply(ctx, null).findViewById(id)).getText().toString();
    }

    ScheduledAlarm nextAlarm() {
        // The earliest alarm still scheduled.
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    List<Notification> posted() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    EventRecord stored(int id) {
        DatabaseManager db = new DatabaseManager(ctx);
        EventRecord e = db.getEventTable().get(id);
        db.close();
        return e;
    }

    /**
     * Rows whose scope is the event id are kept copies of its passed runs.
     */
    List<EventRecord> copiesOf(int id) {
        DatabaseManager db = new DatabaseManager(ctx);
        List<EventRecord> out = new ArrayList<EventRecord>();
        for (Object o : db.getEventTable().getAll())
            if (Integer.valueOf(id).equals(((EventRecord) o).getScope())) out.add((EventRecord) o);
        db.close();
        return out;
    }

    void fireAlarm() {
        // Calls the receiver directly with a plain intent, without any scheduled alarm.
        new TimeAlarm().onReceive(ctx, new Intent(ctx, TimeAlarm.class));
        idle();
    }

    @Test
    public void timeAlarmPostsDueRemindersMovesRepeatsOnAndSetsTheNextAlarm() {
        DatabaseManager db = new DatabaseManager(ctx);
        GroupItem g = new GroupItem();
        g.setName("Work");
        int work = db.getGroupTable().add(g).intValue();
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), 1, null)); // 12-hour
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 4, null)); // yy.MM.dd
        db.close();
        // Reminders are expected for the span from this time, two hours ago, up to now.
        ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putLong("SETT_NOTIFICATION_LAST_TIME", now - 2 * HOUR).commit();
        // The 15-minute reminder fell due five minutes ago; the 3-hour one fell at now − 2 h 50
        // min, before the last run, so only the first posts.
        int dentist = event("Dentist", now + 10 * MIN, work, 7, false, 15 * MIN, 3 * HOUR);
        // Its one-hour reminder falls at now + 1 h, later than now, so it becomes the next alarm.
        int flight = event("Flight", now + 2 * HOUR, null, 3, false, HOUR);
        // A daily event one hour past with save past on; its reminder at now − 1 h 30 min lies in
        // the span and posts.
        int standup = event("Standup", now - HOUR, null, 5, true, 30 * MIN);
        repeat(standup, rule(2, DAY, null, null), WEEK);

        // the alarm that AMain.scheduleAlarm set goes off
        DatabaseManager db2 = new DatabaseManager(ctx);
        // The alarm is scheduled first and its saved intent is fired, so the receiver gets the
        // same intent the app set.
        AMain.scheduleAlarm(db2, ctx, 0);
        db2.close();
        new TimeAlarm().onReceive(ctx, shadowOf(nextAlarm().operation).getSavedIntent());
        idle();

        assertEquals(2, posted().size()); // the 3-hour reminder was due before the last run
        Notification n = only(posted(), "Dentist");
        assertEquals("Dentist", shown(n, R.id.n_title, ctx));
        assertEquals("Work", shown(n, R.id.n_group, ctx));
        // The deadline is written in the 12-hour and yy.MM.dd formats set above.
        assertEquals(new SimpleDateFormat("yy.MM.dd hh:mm:ss aa", Locale.US).format(new Date(now + 10 * MIN)),
                shown(n, R.id.n_dead, ctx));
        // The background colour is derived from colour id 7.
        assertEquals(ReminderUtils.colorForId(7),
                ((ColorDrawable) n.contentView.apply(ctx, null).findViewById(R.id.n_background).getBackground()).getColor());
        only(posted(), "Standup");

        // The daily event moves one day on and its last run becomes the passed run, with one copy
        // kept at that time because save past is on.
        assertEquals(Long.valueOf(now - HOUR + DAY), stored(standup).getNextRun());
        assertEquals(Long.valueOf(now - HOUR), stored(standup).getLastRun());
        assertEquals(1, copiesOf(standup).size());
        assertEquals(Long.valueOf(now - HOUR), copiesOf(standup).get(0).getNextRun());
        // The dentist's run has not come yet, so it stays put.
        assertEquals(Long.valueOf(now + 10 * MIN), stored(dentist).getNextRun());

        // The earliest reminder still ahead is the flight's at now + 2 h − 1 h = now + 1 h.
        assertEquals(now + HOUR, nextAlarm().triggerAtTime);
        assertEquals(TimeAlarm.class.getName(), shadowOf(nextAlarm().operation).getSavedIntent().getComponent().getClassName());
        assertTrue(ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_NOTIFICATION_LAST_TIME", 0) >= now);
        assertEquals(Long.valueOf(now + 2 * HOUR), stored(flight).getNextRun());
    }

    @Test
    public void repeatWithoutSavePastKeepsNoCopyAndANextRunPostsNothingTwice() {
        // A reminder at the event time, one hour ago.
        int daily = event("Pills", now - HOUR, null, 2, false, 0L);
        repeat(daily, rule(2, DAY, null, null), WEEK);
        // Its reminder fell due five minutes ago, so both events post.
        int bill = event("Pay bill", now + 5 * MIN, null, 2, false, 10 * MIN);
        fireAlarm();
        assertEquals(2, posted().size());
        assertEquals(Long.valueOf(now - HOUR + DAY), stored(daily).getNextRun());
        // Without save past the passed run leaves no copy.
        assertEquals(0, copiesOf(daily).size());
        assertEquals(Long.valueOf(now + 5 * MIN), stored(bill).getNextRun());
        // The next alarm is the daily event's next reminder, at its next run since the offset is
        // 0.
        assertEquals(now - HOUR + DAY, nextAlarm().triggerAtTime);

        // A second run of the receiver posts nothing new, so the count stays at 2.
        fireAlarm();
        assertEquals(2, posted().size());
    }

    @Test
    public void aRepeatOfAFewHoursKeepsNoCopyEvenWithSavePast() {
        // Started thirty minutes ago, repeating every three hours, save past on.
        int often = event("Stretch", now - 30 * MIN, null, 2, true, 0L);
        repeat(often, rule(2, 3 * HOUR, null, null), WEEK);
        fireAlarm();
        // The next run is now − 30 min + 3 h = now + 2 h 30 min, and no copy is kept even with
        // save past.
        assertEquals(Long.valueOf(now - 30 * MIN + 3 * HOUR), stored(often).getNextRun());
        assertEquals(0, copiesOf(often).size());
    }

    @Test
    public void groupsSortByPositionWithUnplacedOnesLast() {
        List<GroupItem> groups = new ArrayList<GroupItem>();
        for (Integer position : new Integer[] { 2, null, 1, null, 3 }) {
            GroupItem g = new GroupItem();
            g.setPosition(position);
            groups.add(g);
        }
        java.util.Collections.sort(groups, new unnamed.GroupPositionComparator(null));
        List<Integer> positions = new ArrayList<Integer>();
        for (GroupItem g : groups) positions.add(g.getPosition());
        // Placed groups come in ascending order and groups with no position go last.
        assertEquals(java.util.Arrays.asList(1, 2, 3, null, null), positions);
    }

    @Test
    public void afterBootDueRemindersArePostedAndTheAlarmIsSetAgain() {
        // The ten-minute reminder fell due five minutes ago; the zero-offset one is at the event,
        // five minutes ahead.
        int call = event("Call mum", now + 5 * MIN, null, 4, false, 10 * MIN, 0L);
        ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals("Call mum", shown(only(posted(), "Call mum"), R.id.n_title, ctx));
        assertEquals(1, posted().size());
        // Only the due reminder posts, and the alarm is set again for the one still ahead.
        assertEquals(now + 5 * MIN, nextAlarm().triggerAtTime);
        assertEquals(Long.valueOf(now + 5 * MIN), stored(call).getNextRun());
    }

    @Test
    public void eachRepeatKindMovesADueEventToItsNextRun() {
        Calendar c = Calendar.getInstance();
        // hourly from 09:00 to 17:00 on every weekday, last run yesterday at 09:00
        c.setTimeInMillis(now - DAY);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        int hourly = event("Water", c.getTimeInMillis(), null, 1, false, 0L);
        Schedule window = rule(1, HOUR, null, null);
        window.setStartFrom(c.getTimeInMillis());
        // The stop time is eight hours after the start, so the window runs from 09:00 to 17:00.
        window.setStopIn(c.getTimeInMillis() + 8 * HOUR);
        repeat(hourly, window, WEEK);

        // every month, but not in the month that comes next
        c.setTimeInMillis(now - DAY);
        int monthly = event("Rent", c.getTimeInMillis(), null, 1, false, 0L);
        c.add(Calendar.MONTH, 1);
        // Month numbers are 8 plus the zero-based month; the month after the last run is left out,
        // so the next run is two months on. A last run in April gives May, number 12, left out and
        // June expected.
        int skipped = 8 + c.get(Calendar.MONTH);
        c.add(Calendar.MONTH, 1);
        long monthlyNext = c.getTimeInMillis();
        List<Integer> months = new ArrayList<Integer>();
        for (int m = 8; m <= 19; m++) if (m != skipped) months.add(m);
        int[] chosen = new int[months.size()];
        for (int i = 0; i < chosen.length; i++) chosen[i] = months.get(i);
        // Interval 0 and months 1, on every month number but the skipped one.
        repeat(monthly, rule(3, 0, null, 1), chosen);

        // every year, and every month and a day
        int yearly = event("Birthday", now - HOUR, null, 1, false, 0L);
        // Yearly with years 1 and no params, expected one year after the last run.
        repeat(yearly, rule(4, 0, 1, null));
        int custom = event("Check", now - HOUR, null, 1, false, 0L);
        // Kind 5 with a day's interval and one month, expected one month and one day on.
        repeat(custom, rule(5, DAY, null, 1));

        // the first full hour from 09:00 to 17:00 after the run
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The next full hour after the real current time, stepped forward until it lies from 09:00
        // to 17:00; 20:40 gives 21:00, which steps on to 09:00 the next day.
        c.add(Calendar.HOUR_OF_DAY, 1);
        while (c.get(Calendar.HOUR_OF_DAY) < 9 || c.get(Calendar.HOUR_OF_DAY) > 17) c.add(Calendar.HOUR_OF_DAY, 1);
        long hourlyNext = c.getTimeInMillis();
        fireAlarm();

        // Compared as Date so a failure prints readable times.
        assertEquals(new Date(hourlyNext), new Date(stored(hourly).getNextRun()));
        assertEquals(new Date(monthlyNext), new Date(stored(monthly).getNextRun()));
        c.setTimeInMillis(now - HOUR);
        c.add(Calendar.YEAR, 1);
        assertEquals(new Date(c.getTimeInMillis()), new Date(stored(yearly).getNextRun()));
        c.setTimeInMillis(now - HOUR);
        c.add(Calendar.MONTH, 1);
        assertEquals(new Date(c.getTimeInMillis() + DAY), new Date(stored(custom).getNextRun()));
    }
}
