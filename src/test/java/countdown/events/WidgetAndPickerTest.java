/*
 * Robolectric tests that store events and groups through DatabaseManager, bind a WidgetPanel_2
 * widget id to an event through the "SETT_WIDGET_EVENT_ID_" + id preference, and then check the
 * views the widget is given and the minute tick it schedules. They also check the event picker
 * ChoiseEventActivity: its list order, search, paging, filters and what a tap or long press does.
 * Before each test, freshProcess resets the shared FormatSettings statics, and after each test any
 * picker opened through openPicker is torn down. The helpers rows and titles read the
 * EventItemView rows of the picker's list in screen order, so asserts on titles also check the
 * sort order.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.DatabaseManager;
import unnamed.EventActivityRefresher;
import unnamed.EventItemView;
import unnamed.EventRecord;
import unnamed.FormatSettings;
import unnamed.GroupItem;
import unnamed.ReminderUtils;
import unnamed.SettingKind;
import unnamed.SettingRow;
import unnamed.WidgetUpdater;

/** The widget WidgetPanel_2 and the event picker ChoiseEventActivity that a tap on it opens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndPickerTest {

    /**
     * Milliseconds in a day, 24 × 3600 × 1000, used to place events whole days before or after
     * now.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The widget shadow keeps the last views pushed to each widget id, which text() reads back.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private ActivityController<ChoiseEventActivity> picker;

    @Before
    public void freshProcess() {
        // The caches a new process starts with (methods of this class share the statics).
        FormatSettings.eventList = new ArrayList();
        FormatSettings.settingList = new ArrayList();
        FormatSettings.groupList = new ArrayList();
        FormatSettings.repeatList = new ArrayList();
        FormatSettings.repeatParamList = new ArrayList();
        // The format fields are reset and 24-hour with style 1 is restored, so no test sees
        // formats that an earlier test left in these statics.
        FormatSettings.dateFormat = null;
        FormatSettings.shortTimeFormat = null;
        FormatSettings.use24Hour = true;
        FormatSettings.dateFormatStyle = 1;
    }

    @After
    public void stopPickerTimer() {
        // The controller walks the picker through the lifecycle back to destroyed, so the Timer
        // that ticks in real time stops between tests.
        if (picker != null) {
            picker.pause().stop().destroy();
        }
    }

    /**
     * Adds one event with a title, a text, a next run time in milliseconds, a colour index and an
     * optional group id (null for none), and returns the id the table assigned; each call opens
     * and closes its own DatabaseManager.
     */
    private int event(String title, String text, long nextRun, int colour, Integer group) {
        DatabaseManager db = new DatabaseManager(app);
        EventRecord e = new EventRecord(title, text, nextRun, null, colour);
        e.setGroupId(group);
        int id = db.getEventTable().add(e).intValue();
        db.close();
        return id;
    }

    /**
     * Adds a group with only a name and returns its new id, for use as an event's group.
     */
    private int group(String name) {
        DatabaseManager db = new DatabaseManager(app);
        GroupItem g = new GroupItem();
        g.setName(name);
        int id = db.getGroupTable().add(g).intValue();
        db.close();
        return id;
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    /**
     * Moves the main looper's clock on by 200 ms and runs what is due, which covers the picker's
     * 100 ms post and the widget updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Starts the picker. On a device its load, posted 100 ms after onResume, runs before the ticks of
     * its Timer (1 s); here the Timer ticks in real time while the looper's clock stands still, so
     * that load runs as soon as it is posted.
     */
    private ChoiseEventActivity openPicker(Intent intent) {
        // From here on, every resumed activity gets the refresher run at once in
        // onActivityPostResumed, so the list is filled before the first Timer tick.
        app.registerActivityLifecycleCallbacks(new LoadFirst());
        picker = Robolectric.buildActivity(ChoiseEventActivity.class, intent);
        // setup() runs create, start, postCreate, resume and visible in order, which triggers the
        // LoadFirst callback.
        picker.setup();
        idle();
        return picker.get();
    }

    /**
     * Only onActivityPostResumed does work: it casts the activity to ChoiseEventActivity and runs
     * an EventActivityRefresher on the test thread.
     */
    private static class LoadFirst implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityPostResumed(Activity a) { new EventActivityRefresher((ChoiseEventActivity) a).run(); }
        @Override public void onActivityCreated(Activity a, Bundle b) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityResumed(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        @Override public void onActivityDestroyed(Activity a) {}
    }

    private List<String> titles() {
        List<String> out = new ArrayList<String>();
        for (View row : rows()) {
            out.add(StartAppActivityTest.texts(row).get(1)); // countdown, title, date
        }
        return out;
    }

    private List<View> rows() {
        List<View> out = new ArrayList<View>();
        // getTouchables returns every touchable view under the list; keeping only EventItemView
        // instances drops the other touchables, such as the more button.
        for (View v : picker.get().findViewById(R.id.ce_ll_main).getTouchables()) {
            if (v instanceof EventItemView) {
                out.add(v);
            }
        }
        return out;
    }

    @Test
    public void updateShowsChosenEventInItsColourAndItsTickRedrawsIt() throws Exception {
        int work = group("Work");
        // Due 2 days, 5 h and 30 s ahead, so the remaining text still starts with "2 days" even if
        // seconds pass during the test.
        int exam = event("Exam", "math", System.currentTimeMillis() + 2 * DAY + 5 * 3600000L + 30000, 5, work);
        event("Trip", "sea", System.currentTimeMillis() + 40 * DAY, 7, null);
        int wid = 5;
        widgets.bindAppWidgetId(wid, new ComponentName(app, WidgetPanel_2.class));
        // Binds widget 5 to Exam, not to the later-made Trip, so the drawn title proves the stored
        // choice is used.
        app.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putInt("SETT_WIDGET_EVENT_ID_" + wid, exam).commit();

        WidgetUpdater.sendUpdate(app);
        idle();
        assertEquals("Exam", text(wid, R.id.md2_tv_title));
        assertEquals("Work", text(wid, R.id.md2_tv_group));
        assertTrue(text(wid, R.id.md2_tv_remaining), text(wid, R.id.md2_tv_remaining).startsWith("2 days"));
        assertTrue(text(wid, R.id.md2_tv_nextrun).length() > 0);
        // The background is expected to be the colour for the stored index 5, resolved through
        // ReminderUtils.colorForId.
        assertEquals(ReminderUtils.colorForId(5),
                ((ColorDrawable) widgets.getViewFor(wid).findViewById(R.id.md2_ll_main).getBackground()).getColor());

        // One tick is set, within the next minute, and it redraws the widget from the database.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm tick = alarms.getScheduledAlarms().get(0);
        // The tick must repeat, at most once a minute.
        assertTrue(tick.interval > 0 && tick.interval <= 60000);
        DatabaseManager db = new DatabaseManager(app);
        EventRecord e = db.getEventTable().get(exam);
        e.setTitle("Exam moved");
        // The title is changed in storage only, so the redrawn "Exam moved" proves the tick reads
        // the event again from the database.
        db.getEventTable().edit(e);
        db.close();
        tick.operation.send();
        idle();
        assertEquals("Exam moved", text(wid, R.id.md2_tv_title));
    }

    @Test
    public void firstTickInAFreshProcessDrawsWithTheStoredFormats() throws Exception {
        DatabaseManager db = new DatabaseManager(app);
        // Time format code 1 and date format code 3 are stored as settings; the expected text
        // below uses "yy/MM/dd" and 12-hour "hh:mm aa".
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), 1, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 3, null));
        db.close();
        // Dropping the milliseconds makes the time a whole second, e.g. 1234567 becomes 1234000,
        // three days ahead.
        long when = System.currentTimeMillis() / 1000 * 1000 + 3 * DAY;
        int exam = event("Exam", null, when, 5, null);
        int wid = 3;
        widgets.bindAppWidgetId(wid, new ComponentName(app, WidgetPanel_2.class));
        app.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putInt("SETT_WIDGET_EVENT_ID_" + wid, exam).commit();

        // The widget update action is sent directly, with the format caches emptied by
        // freshProcess, so the widget must load the stored formats itself.
        app.sendBroadcast(new Intent("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE"));
        idle();
        assertEquals(new SimpleDateFormat("yy/MM/dd").format(when) + " "
                + new SimpleDateFormat("hh:mm aa", Locale.US).format(when), text(wid, R.id.md2_tv_nextrun));
    }

    @Test
    public void newWidgetWithoutAChoiceBindsTheLastMadeEventAndShowsIt() {
        event("Exam", null, System.currentTimeMillis() + 2 * DAY, 5, null);
        int trip = event("Trip", null, System.currentTimeMillis() + 40 * DAY, 7, null);

        // No preference is set for the new widget, so it binds the last event added, Trip, and
        // stores that choice.
        int wid = widgets.createWidget(WidgetPanel_2.class, R.layout.main_desktop_2);
        idle();
        assertEquals(trip, app.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_WIDGET_EVENT_ID_" + wid, 0));
        assertEquals("Trip", text(wid, R.id.md2_tv_title));
    }

    @Test
    public void tapOnWidgetOpensThePickerForThatWidget() {
        int exam = event("Exam", null, System.currentTimeMillis() + 2 * DAY, 5, null);
        int wid = widgets.createWidget(WidgetPanel_2.class, R.layout.main_desktop_2);
        idle();

        // The home screen rebuilds the widget from the last views it was given (as on rotation).
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(wid);
        widgets.getViewFor(wid).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChoiseEventActivity.class.getName(), started.getComponent().getClassName());
        // The picker gets the widget id as "id" and the currently bound event as "event_id".
        assertEquals(wid, started.getIntExtra("id", 0));
        assertEquals(exam, started.getIntExtra("event_id", 0));
    }

    @Test
    public void pickerListsEventsAndFiltersThemBySearchText() {
        long now = System.currentTimeMillis();
        event("Exam", "math", now + 2 * DAY, 5, null);
        event("Trip", "to the sea", now + 40 * DAY, 7, null);
        event("Party", "old", now - 5 * DAY, 3, null);
        openPicker(new Intent(app, ChoiseEventActivity.class).putExtra("id", 4));
        // With the starting condition, rows come in descending next-run order: Trip +40 days, Exam
        // +2, Party −5.
        assertEquals(Arrays.asList("Trip", "Exam", "Party"), titles());

        EditText search = (EditText) picker.get().findViewById(R.id.ce_et_search);
        // "SEA" matches only Trip's text "to the sea", so the search covers the text field and
        // ignores case; Exam's "math" and Party's "old" drop out.
        search.setText("SEA");
        assertEquals(Arrays.asList("Trip"), titles());
        // The clear button empties the field and brings back the full list.
        picker.get().findViewById(R.id.ce_btn_search_clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(Arrays.asList("Trip", "Exam", "Party"), titles());
    }

    @Test
    public void pickerShowsAPageAndTheRestOnItsMoreButton() {
        for (int i = 1; i <= 25; i++) {
            event("Event " + i, null, System.currentTimeMillis() + i * DAY, 5, null);
        }
        ChoiseEventActivity activity = openPicker(new Intent(app, ChoiseEventActivity.class).putExtra("id", 4));
        // 25 events do not fit one page, so fewer rows show at first.
        assertTrue(titles().size() < 25);

        ViewGroup list = (ViewGroup) activity.findViewById(R.id.ce_ll_main);
        // The last child of the list is the more button; after it, all 25 titles show, and the set
        // size proves none of the first page repeats.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(25, titles().size());
        assertEquals(25, new HashSet<String>(titles()).size());
    }

    @Test
    public void pickerFiltersByGroupAndByCondition() {
        long now = System.currentTimeMillis();
        int work = group("Work");
        event("Exam", null, now + 2 * DAY, 5, work);
        event("Trip", null, now + 40 * DAY, 7, null);
        event("Party", null, now - 5 * DAY, 3, work);
        event("Old trip", null, now - 9 * DAY, 3, null);
        ChoiseEventActivity activity = openPicker(new Intent(app, ChoiseEventActivity.class).putExtra("id", 4));

        ((Spinner) activity.findViewById(R.id.ce_sp_condition)).setSelection(2);
        idle();
        assertEquals(Arrays.asList("Party", "Old trip"), titles());
        ((Spinner) activity.findViewById(R.id.ce_sp_condition)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Exam", "Trip"), titles());
        ((Spinner) activity.findViewById(R.id.ce_sp_group)).setSelection(1);
        idle();
        assertEquals("Work", ((TextView) activity.findViewById(R.id.ce_tv_group)).getText().toString());
        assertEquals(Arrays.asList("Exam"), titles());
        ((Spinner) activity.findViewById(R.id.ce_sp_condition)).setSelection(0);
        idle();
        assertEquals(Arrays.asList("Exam", "Party"), titles());
    }

    @Test
    public void pickerOpenedForAPassedEventStartsOnPassedEventsOfItsGroup() {
        long now = System.currentTimeMillis();
        int work = group("Work");
        event("Exam", null, now + 2 * DAY, 5, work);
        int party = event("Party", null, now - 5 * DAY, 3, work);
        event("Old trip", null, now - 9 * DAY, 3, null);
        // Opening with a passed Work event preselects the passed condition and the Work group, so
        // Old trip, which has no group, and the future Exam are both hidden.
        ChoiseEventActivity activity = openPicker(new Intent(app, ChoiseEventActivity.class)
                .putExtra("id", 4).putExtra("event_id", party));

        assertEquals(activity.getString(R.string.passed_s), ((TextView) activity.findViewById(R.id.ce_tv_condition)).getText().toString());
        assertEquals("Work", ((TextView) activity.findViewById(R.id.ce_tv_group)).getText().toString());
        assertEquals(Arrays.asList("Party"), titles());
    }

    @Test
    public void tapOnAnEventBindsItToTheWidgetUpdatesItAndCloses() {
        int exam = event("Exam", null, System.currentTimeMillis() + 2 * DAY, 5, null);
        event("Trip", null, System.currentTimeMillis() + 40 * DAY, 7, null);
        // The new widget binds Trip, the last made, so a switch to Exam is visible.
        int wid = widgets.createWidget(WidgetPanel_2.class, R.layout.main_desktop_2);
        idle();
        assertEquals("Trip", text(wid, R.id.md2_tv_title));

        ChoiseEventActivity activity = openPicker(new Intent(app, ChoiseEventActivity.class).putExtra("id", wid));
        // titles() and rows() walk the same views in the same order, so the index of "Exam" picks
        // its row.
        rows().get(titles().indexOf("Exam")).performClick();
        idle();
        // The tap stores Exam under this widget's key, redraws the widget and finishes the picker.
        assertEquals(exam, app.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_WIDGET_EVENT_ID_" + wid, 0));
        assertEquals("Exam", text(wid, R.id.md2_tv_title));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnAnEventOpensItsEditor() {
        int exam = event("Exam", null, System.currentTimeMillis() + 2 * DAY, 5, null);
        ChoiseEventActivity activity = openPicker(new Intent(app, ChoiseEventActivity.class).putExtra("id", 4));

        // The long press must be consumed, returning true, and it opens the editor with the
        // event's id as "id".
        assertTrue(rows().get(0).performLongClick());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(exam, started.getIntExtra("id", 0));
    }
}
