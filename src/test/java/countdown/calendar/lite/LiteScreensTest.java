/*
 * Robolectric tests that drive the app's screens the way a user would: the event list, the add and
 * edit forms with their date, time, background, repeat and font choosers, the details screens,
 * settings, info, the alarm receiver and the home-screen widget. Before each test, freshProcess
 * resets the statics in Titles, TimeAlarm and CountdownCalendarActivity so that no test sees state
 * left by another. After each test, pauseOpenedScreens pauses every controller recorded in the
 * static opened list. Helpers store events through EventTableOp and use next to start whatever
 * screen was last requested. The close helper replays the lifecycle order of a finished screen and
 * its caller, and stored reloads Titles.listEvent so asserts read what was actually saved.
 */
package countdown.calendar.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import countdown.calendar.lite.db.DBOpen;
import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.db.SettingTableOp;
import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.model.PanelEvent;
import countdown.calendar.lite.model.SettingsDB;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CountdownDatabaseHelper;
import unnamed.DatabaseManager;
import unnamed.Language;
import unnamed.SettingKind;
import unnamed.SettingRow;

/** The older version's screens, alarm and widget, each job from its own screen. */
@RunWith(RobolectricTestRunner.class)
public class LiteScreensTest {

    /** The statics that carry state between screens start as in a fresh process. */
    @Before
    public void freshProcess() throws Exception {
        // Reflection over the public fields of Titles sets every field named intent_… or
        // widget_event… back to null; passing null as the target works because these are statics,
        // and a non-static field would make Field.set throw instead.
        for (Field f : Titles.class.getFields()) {
            if (f.getName().startsWith("intent_") || f.getName().startsWith("widget_event")) f.set(null, null);
        }
        Titles.listEvent = new ArrayList<EventCC>();
        Titles.settings = new ArrayList<SettingsDB>();
        Titles.isFirstStart = null; // no sample events: each test gives its own
        Titles.language_selectId = Titles.format_selectId = null;
        Titles.remoteViews = null;
        Titles.objectWidget = null;
        Titles.appWidgetManager = null;
        // TimeAlarm keeps its deadline and title list in statics, so they are cleared here or an
        // alarm run in one test would still be visible in the next.
        TimeAlarm.deadline = null;
        TimeAlarm.listTitle.clear();
        // am and eventAlarm are private statics of CountdownCalendarActivity, which is why
        // getDeclaredField and setAccessible are used rather than getFields as for Titles above.
        for (String name : new String[] {"am", "eventAlarm"}) {
            Field f = CountdownCalendarActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Screens that tick on a Timer while resumed; each test pauses those it opened, so no tick reaches the next test. */
    static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * Controllers already destroyed, for example by close or by a test's own destroy call, are
     * skipped. The list is static, so clearing it keeps this test's controllers out of the next
     * test.
     */
    @After
    public void pauseOpenedScreens() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause();
        }
        opened.clear();
    }

    /** Opens the older version's list, as its widget or its notification does. */
    static ActivityController<CountdownCalendarActivity> openList() {
        // setup() takes the activity through create, start, resume and visible, so the list is
        // already resumed and ticking when it is returned.
        ActivityController<CountdownCalendarActivity> list = Robolectric.buildActivity(CountdownCalendarActivity.class).setup();
        opened.add(list);
        return list;
    }

    /**
     * The deadline is the current time plus fromNowMs (negative values give past events) and the
     * registration date is now; the text is derived from the title, e.g. "Exam" gets "Exam text",
     * and the last argument 2 is passed unchanged.
     */
    static EventCC event(String title, long fromNowMs) {
        return new EventCC(title, title + " text", new Date(System.currentTimeMillis() + fromNowMs), new Date(), 2);
    }

    /**
     * All events are added in one EventTableOp.add call against the application context, with the
     * final flag passed as false.
     */
    static void store(EventCC... events) {
        EventTableOp.add(Arrays.asList(events), RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Runs every task currently queued on the main looper; without it, work posted by clicks,
     * dialogs or screen timers would not have happened yet when the asserts run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} asked for last. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // fetched only once. The same intent is used to build the new screen, which lets its
        // extras reach it as they would on a device.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen;
    }

    /** The chosen screen closed itself: it goes away and {@code back} comes to the front again. */
    static void close(ActivityController<?> chooser, ActivityController<?> back) {
        // The order mirrors a device: the finished screen is paused, stopped and destroyed first,
        // and only then does the caller get onRestart and onResume. Calling idle afterwards
        // flushes whatever those callbacks posted, before any assert reads the caller.
        assertTrue(chooser.get().isFinishing());
        chooser.pause().stop().destroy();
        back.restart().resume();
        idle();
    }

    static PanelEvent panel(Activity list, String title) {
        // Walks the children of the list container cca_ll_1 and returns the first PanelEvent whose
        // event title matches exactly. It returns null when none matches, which the delete and
        // rename tests rely on to prove a panel is gone.
        ViewGroup panels = (ViewGroup) list.findViewById(R.id.cca_ll_1);
        for (int i = 0; i < panels.getChildCount(); i++) {
            View v = panels.getChildAt(i);
            if (v instanceof PanelEvent && ((PanelEvent) v).getEvent().getTitle().equals(title)) return (PanelEvent) v;
        }
        return null;
    }

    static TextView time(PanelEvent panel) {
        // The countdown text is taken as the panel's child at index 1, so this helper depends on
        // the order of the panel's children.
        return (TextView) panel.getChildAt(1);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Titles.listEvent is reloaded from the database first, so the result reflects what was saved
     * rather than what some screen holds in memory; the first event with a matching title is
     * returned, or null.
     */
    static EventCC stored(String title) {
        EventTableOp.reloadObjects(RuntimeEnvironment.getApplication());
        for (EventCC e : Titles.listEvent) if (e.getTitle().equals(title)) return e;
        return null;
    }

    @Test
    public void listCountsDownEachSecondAndLongPressDeletesAfterAQuestion() throws Exception {
        // Exam is one hour ahead and Trip two hours ahead; both must appear as panels on the list.
        store(event("Exam", 3600_000L), event("Trip", 7200_000L));
        ActivityController<CountdownCalendarActivity> list = openList();
        String before = time(panel(list.get(), "Exam")).getText().toString();
        // The sleep uses real time because the countdown is computed from the wall clock; after
        // more than one second plus idle, the Exam text must have changed.
        Thread.sleep(1100);
        idle();
        assertNotEquals(before, time(panel(list.get(), "Exam")).getText().toString());

        // a real long press: down, held past the long-press time, up; it asks and opens nothing
        PanelEvent exam = panel(list.get(), "Exam");
        // The down and up events share the down time t. The looper is advanced 1.5 s between them,
        // which is past the platform's long-press timeout, so the long-press handler fires rather
        // than a plain click.
        long t = SystemClock.uptimeMillis();
        exam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        exam.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // No started activity shows the long press did not also trigger the click that opens the
        // details screen.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(question).getMessage().toString().contains("Exam"));
        // Confirming the question must remove Exam from both the screen and the database, while
        // Trip remains in both, so only the pressed event is deleted.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(panel(list.get(), "Exam"));
        assertNotNull(panel(list.get(), "Trip"));
        assertNull(stored("Exam"));
        assertNotNull(stored("Trip"));
    }

    @Test
    public void backOnTheListAsksBeforeLeaving() {
        CountdownCalendarActivity list = openList().get();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The question text must be the entry of Namespace.cca_4 selected by the current
        // Titles.language.
        assertEquals(Namespace.cca_4[Titles.language], shadowOf(question).getMessage().toString());
        // The negative answer keeps the list open; the second round below, answered positively,
        // must finish it.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(list.isFinishing());

        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void addSavesTitleTextDeadlineAndTheChosenBackgroundRepeatAndFont() {
        ActivityController<CountdownCalendarActivity> list = openList();
        list.get().findViewById(R.id.cca_btn_2).performClick();
        // The list is paused and stopped before the form is built, as happens when a new screen
        // covers it; close later restarts it.
        list.pause().stop();
        ActivityController<AddEventActivity> add = next(list.get(), AddEventActivity.class);
        AddEventActivity form = add.get();
        ((EditText) form.findViewById(R.id.aea_et_1)).setText("Concert");
        ((EditText) form.findViewById(R.id.aea_et_2)).setText("Row 7");
        // The deadline is three days from today. Only day of year, hour and minute are checked
        // below, so the current seconds play no part.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 3);
        form.findViewById(R.id.aea_btn_4).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.aea_btn_5).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(19, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        form.findViewById(R.id.aea_ll_5).performClick();
        add.pause().stop();
        ActivityController<ChoiseBackgroundActivity> backgr = next(form, ChoiseBackgroundActivity.class);
        ((ViewGroup) backgr.get().findViewById(R.id.cb_ll_0)).getChildAt(2).performClick(); // the third background
        // The form is resumed here after the chooser closes; each chooser below repeats the same
        // pause, next and close sequence.
        close(backgr, add);

        form.findViewById(R.id.aea_btn_repeate).performClick();
        add.pause().stop();
        ActivityController<ChoiseRepeateActivity> repeat = next(form, ChoiseRepeateActivity.class);
        // The week choice followed by the confirm button is expected to be saved as a day repeat
        // of 7, with hour, month and year left at 0, as checked at the end of the test.
        repeat.get().findViewById(R.id.cra_btn_week).performClick();
        repeat.get().findViewById(R.id.cra_btn_2).performClick();
        close(repeat, add);

        form.findViewById(R.id.aea_btn_font).performClick();
        add.pause().stop();
        ActivityController<ChoiseFontActivity> font = next(form, ChoiseFontActivity.class);
        ((ViewGroup) font.get().findViewById(R.id.cf_ll_1)).getChildAt(1).performClick(); // the second font
        close(font, add);
        // The repeat button's label must now show the count 7 together with the day-name form that
        // Utils.getNameDays gives for 7.
        assertTrue(text(form, R.id.aea_btn_repeate).contains("7 " + Utils.getNameDays(7)));

        // aea_btn_2 saves the event and finishes the form; close then brings the list back, and
        // the list must show the new Concert panel.
        form.findViewById(R.id.aea_btn_2).performClick();
        close(add, list);
        EventCC saved = stored("Concert");
        assertEquals("Row 7", saved.getText());
        Calendar dead = Calendar.getInstance();
        dead.setTime(saved.getDead());
        assertEquals(when.get(Calendar.DAY_OF_YEAR), dead.get(Calendar.DAY_OF_YEAR));
        assertEquals(19, dead.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, dead.get(Calendar.MINUTE));
        // The background child at index 2 is expected to be stored as 3, and the font child at
        // index 1 as Titles.font_family[1].
        assertEquals(Integer.valueOf(3), saved.getBackgr());
        assertEquals(Arrays.asList(0, 7, 0, 0), Arrays.asList(saved.getRep_hour(), saved.getRep_day(), saved.getRep_month(), saved.getRep_year()));
        assertEquals(Titles.font_family[1], saved.getFont());
        assertNotNull(panel(list.get(), "Concert"));
    }

    /**
     * Opens the time picker from the given button and confirms it unchanged, so what gets saved is
     * exactly what the picker was set to show.
     */
    static void confirmTime(Activity form, int button) {
        form.findViewById(button).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void inTwelveHourModeConfirmingThePickerKeepsAnAfternoonDeadline() {
        // The stored match is two days ahead at 15:00, an hour whose 12-hour reading is 3. This
        // means a confirmation that lost the afternoon would move the match by twelve hours.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 15);
        at.set(Calendar.MINUTE, 0);
        store(new EventCC("Match", "", at.getTime(), new Date(), 2));
        // is24Hours is a static, so it is set back to true in the finally block; otherwise later
        // tests would run in 12-hour mode.
        Titles.is24Hours = false;
        try {
            ActivityController<AddEventActivity> add = Robolectric.buildActivity(AddEventActivity.class).setup();
            ((EditText) add.get().findViewById(R.id.aea_et_1)).setText("Late show");
            add.get().findViewById(R.id.aea_btn_5).performClick();
            TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
            clock.updateTime(19, 30);
            clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // recreate destroys the form and rebuilds it from saved state, as a rotation does; the
            // picker reopened afterwards must still start at 19:30.
            add.recreate(); // turned: the form comes back with its time
            confirmTime(add.get(), R.id.aea_btn_5); // opened again and confirmed as shown
            add.get().findViewById(R.id.aea_btn_2).performClick();
            Calendar dead = Calendar.getInstance();
            dead.setTime(stored("Late show").getDead());
            assertEquals(19, dead.get(Calendar.HOUR_OF_DAY));

            ActivityController<ShowEventActivity> match = edit("Match");
            confirmTime(match.get(), R.id.se_btn_5);
            match.get().findViewById(R.id.se_btn_2).performClick();
            // The comparison is in whole minutes (milliseconds divided by 60 000), so the date,
            // hour and minute must survive the edit while the seconds and milliseconds that at
            // carries from now are ignored.
            assertEquals(at.getTimeInMillis() / 60_000L, stored("Match").getDead().getTime() / 60_000L);
        } finally {
            Titles.is24Hours = true;
        }
    }

    /**
     * The deadline is ten days ahead (86 400 000 ms × 10), and each repeat unit is set separately;
     * for example, repeating("Rent", 0, 0, 1, 0) carries a month count of 1 and zeros elsewhere.
     */
    static EventCC repeating(String title, int hours, int days, int months, int years) {
        EventCC e = event(title, 86400_000L * 10);
        e.setRep_hour(hours); e.setRep_day(days); e.setRep_month(months); e.setRep_year(years);
        return e;
    }

    /**
     * The edit screen takes its event from the statics event_shown and event_select, so both are
     * set before it is built, with event_select as a clone of the stored event.
     */
    static ActivityController<ShowEventActivity> edit(String title) {
        ShowEventActivity.event_shown = stored(title);
        ShowEventActivity.event_select = ShowEventActivity.event_shown.clone();
        return Robolectric.buildActivity(ShowEventActivity.class).setup();
    }

    /**
     * The form is paused and stopped before next, as a covered screen would be; the no-repeat
     * choice is then made and close resumes the form.
     */
    static void withoutRepeat(ActivityController<? extends Activity> form, int button) {
        form.get().findViewById(button).performClick();
        form.pause().stop();
        ActivityController<ChoiseRepeateActivity> repeat = next(form.get(), ChoiseRepeateActivity.class);
        repeat.get().findViewById(R.id.cra_btn_without).performClick();
        close(repeat, form);
    }

    @Test
    public void withoutRepeatIsTakenOnceAndDoesNotClearTheRepeatOfTheNextEventEdited() {
        store(repeating("Rent", 0, 0, 1, 0), repeating("Birthday", 0, 0, 0, 1));
        ActivityController<AddEventActivity> add = Robolectric.buildActivity(AddEventActivity.class).setup();
        // The no-repeat choice is made in an add form that is then cancelled with aea_btn_1 and
        // destroyed, so nothing is saved; the edits of Rent and Birthday that follow must not
        // inherit that choice.
        withoutRepeat(add, R.id.aea_btn_repeate);
        assertEquals(Namespace.aea_13[Titles.language], text(add.get(), R.id.aea_btn_repeate));
        add.get().findViewById(R.id.aea_btn_1).performClick();
        add.pause().stop().destroy();

        ActivityController<ShowEventActivity> rent = edit("Rent");
        assertTrue(text(rent.get(), R.id.se_btn_repeate).contains("1 " + Utils.getNameMonths(1)));
        withoutRepeat(rent, R.id.se_btn_repeate);
        rent.get().findViewById(R.id.se_btn_2).performClick();
        rent.pause().stop().destroy();
        // Saving Rent after choosing no repeat must leave its month repeat null.
        assertNull(stored("Rent").getRep_month());

        ActivityController<ShowEventActivity> birthday = edit("Birthday");
        assertTrue(text(birthday.get(), R.id.se_btn_repeate).contains("1 " + Utils.getNameYears(1)));
        // Birthday is saved without touching its repeat, and it must keep a year repeat of 1; this
        // shows the earlier no-repeat choice was used only once.
        birthday.get().findViewById(R.id.se_btn_2).performClick();
        assertEquals(Integer.valueOf(1), stored("Birthday").getRep_year());
    }

    @Test
    public void repeatOkWithANumberTooLongAndFontAddEachReturnTheirChoice() {
        ActivityController<AddEventActivity> add = Robolectric.buildActivity(AddEventActivity.class).setup();
        ((EditText) add.get().findViewById(R.id.aea_et_1)).setText("Dentist");
        add.get().findViewById(R.id.aea_btn_repeate).performClick();
        add.pause().stop();
        ActivityController<ChoiseRepeateActivity> repeat = next(add.get(), ChoiseRepeateActivity.class);
        ((EditText) repeat.get().findViewById(R.id.cra_et_4)).setText("10000000000"); // days: past int
        ((EditText) repeat.get().findViewById(R.id.cra_et_2)).setText("6"); // months
        // 10000000000 is above Integer.MAX_VALUE (2147483647), so the day count cannot fit in an
        // int. The expected result keeps the 6 months with days at 0, and the save still succeeds.
        repeat.get().findViewById(R.id.cra_btn_2).performClick();
        close(repeat, add);

        add.get().findViewById(R.id.aea_btn_font).performClick();
        add.pause().stop();
        ActivityController<ChoiseFontActivity> font = next(add.get(), ChoiseFontActivity.class);
        // cf_btn_2 is pressed without picking any font child, and the saved font must then be
        // Titles.font_family[0].
        font.get().findViewById(R.id.cf_btn_2).performClick();
        close(font, add);

        add.get().findViewById(R.id.aea_btn_2).performClick();
        EventCC saved = stored("Dentist");
        assertEquals(Arrays.asList(0, 0, 6, 0), Arrays.asList(saved.getRep_hour(), saved.getRep_day(), saved.getRep_month(), saved.getRep_year()));
        assertEquals(Titles.font_family[0], saved.getFont());
    }

    @Test
    public void detailsShowSixFormatsOneOpensLargeAndEditSavesTheEvent() {
        // The event is two days and thirty minutes ahead, so its days, hours and minutes are all
        // nonzero.
        store(event("Wedding", 86400_000L * 2 + 1800_000L));
        ActivityController<CountdownCalendarActivity> list = openList();
        panel(list.get(), "Wedding").performClick();
        list.pause().stop();
        ActivityController<InfoEventActivity> info = next(list.get(), InfoEventActivity.class);
        assertEquals("Wedding", text(info.get(), R.id.ii_tv_title));
        int[] formats = {R.id.ii_tv_res_1, R.id.ii_tv_res_2, R.id.ii_tv_res_3, R.id.ii_tv_res_4, R.id.ii_tv_res_5, R.id.ii_tv_res_6};
        List<String> shapes = new ArrayList<String>();
        // Each digit is replaced by '#', so the check compares the layout of each format and not
        // its numbers. Six distinct shapes means no two of the six formats render alike, and the
        // assert message prints all of them on failure.
        for (int id : formats) shapes.add(text(info.get(), id).replaceAll("\\d", "#"));
        assertEquals(String.valueOf(shapes), 6, new HashSet<String>(shapes).size());

        // ii_ll_res4 opens the large view of the fourth format, whose shape must match
        // shapes.get(3).
        info.get().findViewById(R.id.ii_ll_res4).performClick();
        info.pause().stop();
        ActivityController<InfoEventTimeActivity> large = next(info.get(), InfoEventTimeActivity.class);
        assertEquals("Wedding", text(large.get(), R.id.iet_tv_title));
        assertEquals(shapes.get(3), text(large.get(), R.id.iet_tv_time).replaceAll("\\d", "#"));
        // onKeyDown is called directly with the back key, and close then requires the large screen
        // to be finishing.
        large.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        close(large, info);

        info.get().findViewById(R.id.ii_btn_2).performClick();
        info.pause().stop();
        ActivityController<ShowEventActivity> edit = next(info.get(), ShowEventActivity.class);
        assertEquals("Wedding", text(edit.get(), R.id.se_et_1));
        ((EditText) edit.get().findViewById(R.id.se_et_1)).setText("Silver wedding");
        edit.get().findViewById(R.id.se_btn_2).performClick();
        // After close, the details screen has been restarted and must show the new title. The
        // stored lookups show the row was renamed, not duplicated.
        close(edit, info);
        assertEquals("Silver wedding", text(info.get(), R.id.ii_tv_title));
        assertNotNull(stored("Silver wedding"));
        assertNull(stored("Wedding"));
    }

    @Test
    public void settingsSetFormatFiveColoursAndLanguageAndTheListFollows() {
        store(event("Holiday", 86400_000L * 5));
        ActivityController<CountdownCalendarActivity> list = openList();
        list.get().findViewById(R.id.cca_btn_property).performClick();
        list.pause().stop();
        ActivityController<PropertyActivity> prop = next(list.get(), PropertyActivity.class);
        idle();
        SettingTableOp.reloadSettings(prop.get());
        // Merely opening settings must not have written a row of kind 7, which the assert message
        // names as the stored language.
        for (SettingsDB s : Titles.settings) assertNotEquals("language stored on open", Integer.valueOf(7), s.getKind());

        ((Spinner) prop.get().findViewById(R.id.pm_s_format_01)).setSelection(3);
        idle();
        // The five colour buttons are listed in the same order as the Titles fields compared at
        // the end of the test.
        int[] buttons = {R.id.pm_btn_color_03, R.id.pm_btn_color_07, R.id.pm_btn_color_04, R.id.pm_btn_color_05, R.id.pm_btn_color_06};
        for (int k = 0; k < buttons.length; k++) {
            prop.get().findViewById(buttons[k]).performClick();
            prop.pause().stop();
            ActivityController<ChoiseColorActivity> colour = next(prop.get(), ChoiseColorActivity.class);
            ((ViewGroup) ((ViewGroup) colour.get().findViewById(R.id.cc_ll_1)).getChildAt(k)).getChildAt(1).performClick();
            close(colour, prop);
        }
        ((Spinner) prop.get().findViewById(R.id.pm_s_language)).setSelection(1);
        idle();
        prop.get().findViewById(R.id.pm_btn_close).performClick();
        close(prop, list);

        List<Integer> picked = Arrays.asList(Titles.colors[1], Titles.colors[5], Titles.colors[9], Titles.colors[13], Titles.colors[17]);
        // The in-memory colours and selections are zeroed or nulled before reloadSettings, so the
        // asserts can only pass from values read back out of the database.
        Titles.color_plus = Titles.color_min_more_24 = Titles.color_remaning24 = Titles.color_remaning3 = Titles.color_min_less_24 = 0;
        Titles.format_selectId = Titles.language_selectId = null;
        SettingTableOp.reloadSettings(list.get());
        assertEquals(picked, Arrays.asList(Titles.color_plus, Titles.color_min_more_24, Titles.color_remaning24, Titles.color_remaning3, Titles.color_min_less_24));
        assertEquals(Integer.valueOf(3), Titles.format_selectId);
        assertEquals(Integer.valueOf(1), Titles.language_selectId);

        list.pause().resume();
        TextView holiday = time(panel(list.get(), "Holiday"));
        assertEquals(Titles.colors[1].intValue(), holiday.getCurrentTextColor());
        // With language selection 1, the text must start with Namespace.stateUntilEvent[1]. Five
        // days is 5 × 24 = 120 hours, and the seconds already elapsed bring the whole hours shown
        // down to 119.
        assertTrue(holiday.getText().toString(), holiday.getText().toString().startsWith(Namespace.stateUntilEvent[1]));
        assertTrue(holiday.getText().toString(), holiday.getText().toString().contains(Utils.getNameHours(119)));
    }

    @Test
    public void inGermanTheDatePromptAndTheColourForUpTo24HoursPassedAreTheirOwn() {
        // The language selection is set before the screens are built. Both it and Titles.language
        // are statics, so the finally block restores them.
        Titles.language_selectId = 5;
        try {
            // Only create is run on the add form; reading its date prompt does not need it
            // resumed.
            AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).create().get();
            assertEquals("Wählen Sie das Datum der Veranstaltung", text(add, R.id.aea_btn_4));
            PropertyActivity prop = Robolectric.buildActivity(PropertyActivity.class).setup().get();
            String passed = text(prop, R.id.pm_tv_color_06);
            // The label for colour 06 must contain "0-24" and must differ from the label for
            // colour 05.
            assertTrue(passed, passed.contains("0-24"));
            assertNotEquals(text(prop, R.id.pm_tv_color_05), passed);
        } finally {
            Titles.language_selectId = null;
            Titles.language = 0;
        }
    }

    @Test
    public void infoShowsTheVersionAndOpensTheStorePages() {
        CountdownCalendarActivity list = openList().get();
        list.findViewById(R.id.cca_btn_1).performClick();
        InfoActivity info = next(list, InfoActivity.class).get();
        // The version text must end with Titles.ver.
        assertTrue(text(info, R.id.i_TextInfoVer).endsWith(Titles.ver));
        info.findViewById(R.id.i_btnRating).performClick();
        // The rating and full-version buttons each start an intent whose data string is a store
        // page. Each intent is read right after its click, because getNextStartedActivity consumes
        // it.
        assertEquals("market://details?id=countdown.calendar.lite", shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.i_btnFullVer).performClick();
        assertEquals("market://details?id=countdown.calendar", shadowOf(info).getNextStartedActivity().getDataString());
    }

    @Test
    public void alarmPostsTheDueEventAndItsTapOpensTheList() throws Exception {
        // Train is two minutes ahead and Later is one day ahead; opening the list must schedule
        // the alarm exactly at Train's stored deadline.
        store(event("Train", 120_000L), event("Later", 86400_000L));
        openList();
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(stored("Train").getDead().getTime(), alarm.getTriggerAtMs());
        // send() fires the alarm's PendingIntent as the system would, and idle lets the receiver
        // run.
        alarm.operation.send();
        idle();

        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // contentView is a RemoteViews; applying it inflates a real view, so the n_title text can
        // be read.
        View shown = posted.get(0).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Train", ((TextView) shown.findViewById(R.id.n_title)).getText().toString());
        // Firing the notification's content intent must start CountdownCalendarActivity.
        posted.get(0).contentIntent.send();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountdownCalendarActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void alarmInAFreshProcessOnlyReArmsForTheNextEvent() {
        // Gone is one second past and Next is one hour ahead. The receiver is called directly with
        // an empty Intent, on statics already reset by freshProcess, and it must post nothing
        // while scheduling Next.
        store(event("Gone", -1000L), event("Next", 3600_000L));
        new TimeAlarm().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        assertEquals(stored("Next").getDead().getTime(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    /** As on a device, an update for the provider reaches each of its placed widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdate extends ShadowAppWidgetManager {
        /**
         * The provider-wide update is forwarded to the overload that takes widget ids, using every
         * id placed for that provider, so getViewFor(id) returns the views last sent.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = ProviderUpdate.class)
    public void widgetShowsTheTwoNearestEventsTicksOnAndATapOpensThatEvent() throws Exception {
        // Once a WidgetPanel widget is placed, a repeating alarm with a 55 000 ms interval must
        // already be scheduled; firing that alarm stands in for each tick.
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(awm).createWidget(WidgetPanel.class, R.layout.main_desktop);
        shadowOf(awm).setAlwaysRecreateViewsDuringUpdate(true); // a host that rebuilds shows only the last views
        ShadowAlarmManager.ScheduledAlarm tick = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(55_000L, tick.getIntervalMs());
        EventCC soon = event("Soon", 65_000L);
        // The events are stored out of order: Past one hour ago, Far in three days, Soon in 65 s,
        // Near in one day. The widget must show the two nearest future events, Soon then Near, and
        // skip Past.
        store(event("Past", -3600_000L), event("Far", 86400_000L * 3), soon, event("Near", 86400_000L));
        tick.operation.send();
        idle();
        View widget = shadowOf(awm).getViewFor(id);
        assertEquals("Soon", ((TextView) widget.findViewById(R.id.w_tv_01)).getText().toString());
        assertEquals("Near", ((TextView) widget.findViewById(R.id.w2_tv_01)).getText().toString());
        String countdown = ((TextView) widget.findViewById(R.id.w_tv_03)).getText().toString();
        // With about 65 s left, the countdown must read 01 in the minute form for 1.
        assertTrue(countdown, countdown.contains("01 " + Utils.getNameMinutes(1)));

        // The sleep lasts until about 300 ms after less than 60 s remain for Soon: roughly 5 300
        // ms minus the time already spent, clamped at zero by Math.max. The next tick must then
        // read 00 minutes while Soon is still first.
        Thread.sleep(Math.max(0, soon.getDead().getTime() - 60_000L - System.currentTimeMillis() + 300));
        tick.operation.send();
        idle();
        widget = shadowOf(awm).getViewFor(id);
        assertEquals("Soon", ((TextView) widget.findViewById(R.id.w_tv_01)).getText().toString());
        countdown = ((TextView) widget.findViewById(R.id.w_tv_03)).getText().toString();
        assertTrue(countdown, countdown.contains("00 " + Utils.getNameMinutes(0)));

        // Clicking the second slot must start InfoEventActivity, and building that screen from the
        // started intent must show Near.
        widget.findViewById(R.id.w2_ll_01).performClick();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoEventActivity.class.getName(), opened.getComponent().getClassName());
        InfoEventActivity details = Robolectric.buildActivity(InfoEventActivity.class, opened).setup().get();
        assertEquals("Near", text(details, R.id.ii_tv_title));
    }

    @Test
    @Config(shadows = ProviderUpdate.class)
    public void widgetAndListShowAnEventThatTheNewerVersionStoredUnderItsLanguageAndLeaveItsDatabaseVersion() {
        // A row is written through CountdownDatabaseHelper with only title, dead and reg, and the
        // language setting is set to Language.DE through DatabaseManager. Both the widget and the
        // list must then show Newer, and the helper's database must still report version 6
        // afterwards.
        SQLiteDatabase newer = new CountdownDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("title", "Newer");
        cv.put("dead", System.currentTimeMillis() + 3600_000L);
        cv.put("reg", System.currentTimeMillis());
        newer.insert("Event", null, cv);
        newer.close();
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        db.getSettingsTable().update(new SettingRow(null, SettingKind.LANGUAGE.getCode(), Language.DE.getCode(), null));
        db.close();
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        View widget = shadowOf(awm).getViewFor(shadowOf(awm).createWidget(WidgetPanel.class, R.layout.main_desktop));
        assertEquals("Newer", ((TextView) widget.findViewById(R.id.w_tv_01)).getText().toString());
        assertNotNull(panel(openList().get(), "Newer"));
        CountdownDatabaseHelper reopened = new CountdownDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(6, reopened.getReadableDatabase().getVersion());
        reopened.close();
    }

    /** A row without a deadline, as the newer version can leave one. */
    static void storeUndated(String title) {
        // The row gets only a title and a registration time through DBOpen, so no deadline value
        // is written.
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("reg", System.currentTimeMillis());
        SQLiteDatabase db = new DBOpen(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert("Event", null, cv);
        db.close();
    }

    @Test
    @Config(shadows = ProviderUpdate.class)
    public void anEventWithoutDeadlineLeavesTheWidgetOrderAndTheListAlarmWorking() {
        // The insert order places the undated row between Far and Near. The list must still show
        // Near, and the alarm must be set at Near's deadline.
        store(event("Far", 86400_000L * 3));
        storeUndated("Someday");
        store(event("Near", 86400_000L));
        CountdownCalendarActivity list = openList().get();
        assertNotNull(panel(list, "Near"));
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        assertEquals(stored("Near").getDead().getTime(), alarms.getNextScheduledAlarm().getTriggerAtMs());

        // stored() read the rows back in their stored order, so the widget sorts them itself
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        View widget = shadowOf(awm).getViewFor(shadowOf(awm).createWidget(WidgetPanel.class, R.layout.main_desktop));
        assertEquals("Near", ((TextView) widget.findViewById(R.id.w_tv_01)).getText().toString());
        assertEquals("Far", ((TextView) widget.findViewById(R.id.w2_tv_01)).getText().toString());
    }

    @Test
    public void storedEventsKeepTheirFontAndStyle() {
        // The font and bold style are set before storing, and each stored call reloads from the
        // database, so both values are read back from storage.
        EventCC gala = event("Gala", 3600_000L);
        gala.setFont(Titles.font_family[1]);
        gala.setTypeface(Typeface.BOLD);
        store(gala);
        assertEquals(Titles.font_family[1], stored("Gala").getFont());
        assertEquals(Integer.valueOf(Typeface.BOLD), stored("Gala").getTypeface());
    }
}
