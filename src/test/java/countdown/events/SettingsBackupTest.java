/*
 * Exercises the settings screen (AProperty) and the backup list screen (ARecovery_file) through
 * clicks on their views, under Robolectric. Each test reads the effects back from the settings
 * table, the database file, the backup folders, and the shadowed alarms, broadcasts and dialogs.
 * Shared helpers seed events and settings, click a row and pick a dialog item, and confirm the
 * latest question dialog. reset clears static format state before every test, because several
 * tests check values derived from it. Delayed UI work only runs when a test advances the main
 * looper through idle.
 */
package countdown.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.appwidget.AppWidgetManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;
import countdown.events.backup.ARecovery_file;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Alarm;
import unnamed.DatabaseManager;
import unnamed.EventRecord;
import unnamed.FormatSettings;
import unnamed.Language;
import unnamed.SettingKind;
import unnamed.SettingRow;
import unnamed.TimeFormatter;

/** Settings (AProperty), back up and restore (ARecovery_file), driven from their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder backups are expected in while external storage is mounted, which reset
     * guarantees.
     */
    private final File backupDir = new File(Environment.getExternalStorageDirectory(), "CountdownCalendar/Backup");

    /**
     * Static fields in FormatSettings and AMain are not restored between tests, so each test
     * starts from these defaults. The preference is written with commit, which is synchronous, so
     * any activity started afterwards reads false. Mode 0 is private mode.
     */
    @Before
    public void reset() {
        StartAppActivityTest.clearCaches();
        FormatSettings.dateFormat = FormatSettings.timeFormat = FormatSettings.shortTimeFormat = null;
        FormatSettings.monthYearFormat = null;
        FormatSettings.typeface = null;
        FormatSettings.countdownFormat = FormatSettings.language = 0;
        FormatSettings.dateFormatStyle = 1;
        FormatSettings.keepScreenOn = false;
        AMain.currentGroup = null;
        app.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putBoolean("SETT_FIRST_START", false).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Moves the looper clock 200 ms ahead, running every task due by then, including delayed
     * posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The offset is counted from now, and the event's two times are equal. Its own DatabaseManager
     * is opened and closed, so the row is persisted before any activity opens the database. The id
     * from add is returned so alarms can refer to the event.
     */
    private long addEvent(String title, long offset) {
        DatabaseManager db = new DatabaseManager(app);
        long t = System.currentTimeMillis() + offset;
        long id = db.getEventTable().add(new EventRecord(title, "", t, t, 9));
        db.close();
        return id;
    }

    /**
     * Returns null when no row of that kind exists, which lets a test tell "never stored" apart
     * from a stored value.
     */
    private Integer stored(SettingKind kind) {
        DatabaseManager db = new DatabaseManager(app);
        SettingRow row = db.getSettingsTable().getByKind(kind.getCode());
        db.close();
        return row == null ? null : row.value;
    }

    /**
     * Idling after resume and again after visible lets delayed list and layout work run before the
     * caller reads views.
     */
    private ActivityController<AMain> startMain() {
        ActivityController<AMain> c = Robolectric.buildActivity(AMain.class).create().start().postCreate(null).resume();
        idle();
        c.visible();
        idle();
        return c;
    }

    private static List<String> texts(View view) {
        return StartAppActivityTest.texts(view);
    }

    /**
     * The row click opens an alert dialog. item must equal one of its items, because the index
     * comes from indexOf on them.
     */
    private static void pick(View row, CharSequence item) {
        row.performClick();
        idle();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(item));
        idle();
    }

    /** The latest question dialog: its text, then OK. */
    private static String answerOk() {
        // Works only if the latest dialog uses the question layout with ve_tv_question and
        // ve_btn_ok.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.ve_tv_question)).getText().toString();
        dialog.findViewById(R.id.ve_btn_ok).performClick();
        idle();
        return text;
    }

    /**
     * Gives the resource id the view's background drawable was created from, so icon state can be
     * compared with R.drawable ids.
     */
    private static int icon(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void modeDateFormatAndLanguageChosenInSettingsAreStoredAndShownInTheList() throws Exception {
        // 40 days is 40 × 24 × 3,600,000 = 3,456,000,000 ms, which is above the int maximum. The L
        // suffix keeps the product a long.
        long trip = System.currentTimeMillis() + 40L * 24 * 3600_000L;
        // The offset is recomputed against a fresh now, so the stored time matches trip within a
        // few milliseconds.
        addEvent("Trip", trip - System.currentTimeMillis());
        ActivityController<AMain> mc = startMain();
        AMain main = mc.get();
        GridView drawer = (GridView) main.findViewById(R.id.m_gv_main);
        // The last drawer item is the one that opens settings.
        int settingsRow = drawer.getAdapter().getCount() - 1;
        drawer.performItemClick(drawer.getAdapter().getView(settingsRow, null, drawer), settingsRow, settingsRow);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Pausing AMain here lets the later resume reload the list with the new settings.
        mc.pause();
        AProperty p = Robolectric.buildActivity(AProperty.class, settings).setup().get();

        // Stored values count from zero in dialog order. Picking mode_format_5 stores 4, and
        // "yy-MM-dd" stores 5.
        pick(p.findViewById(R.id.pm_rl_format_text), p.getString(R.string.mode_format_5));
        pick(p.findViewById(R.id.pm_rl_dateformat), "yy-MM-dd");
        pick(p.findViewById(R.id.pm_rl_language), Language.RU.getLabel());
        assertEquals(Integer.valueOf(4), stored(SettingKind.FORMAT_TEXT));
        assertEquals(Integer.valueOf(5), stored(SettingKind.FORMAT_DATE));
        assertEquals(Integer.valueOf(Language.RU.getCode()), stored(SettingKind.LANGUAGE));
        assertEquals(p.getString(R.string.mode_format_5), ((TextView) p.findViewById(R.id.pm_tv_format_text)).getText().toString());
        // The date-format row shows today's date in the chosen pattern, not the pattern itself.
        assertEquals(new SimpleDateFormat("yy-MM-dd").format(new Date()), ((TextView) p.findViewById(R.id.pm_tv_dateformat)).getText().toString());
        assertEquals(Language.RU.getLabel(), ((TextView) p.findViewById(R.id.pm_tv_language)).getText().toString());

        p.findViewById(R.id.pm_btn_close).performClick();
        mc.resume();
        idle();
        List<String> list = texts(main.findViewById(R.id.cca_ll_main));
        // LLLL is the standalone month name, so the Russian month heading is matched in the form
        // used without a day.
        assertTrue(list.toString(), list.contains(new SimpleDateFormat("LLLL yyyy", new Locale("ru")).format(new Date(trip))));
        String detail = new SimpleDateFormat("yy-MM-dd").format(new Date(trip)) + " " + TimeFormatter.getCompactDateFormat().format(new Date(trip));
        assertTrue(list.toString(), list.contains(detail));
        String minutes = TimeFormatter.getMinuteUnit(main, 57599);
        assertTrue(list.toString(), list.toString().contains(" " + minutes + " "));
    }

    @Test
    public void timeFormatAndKeepScreenOnButtonsSwitchTheirSettingAndIcon() {
        ActivityController<AProperty> pc = Robolectric.buildActivity(AProperty.class).setup();
        AProperty p = pc.get();
        View time = p.findViewById(R.id.pm_btn_timeformat);
        View alwaysOn = p.findViewById(R.id.pm_btn_always_on);
        // The starting mode is read first because it depends on earlier state. A click stores the
        // opposite mode. For example, if was24 is true, the first click stores 1 with the 12-hour
        // icon, and the second stores 0 with the 24-hour icon.
        boolean was24 = FormatSettings.use24Hour;
        String before = TimeFormatter.getCompactDateFormat().format(new Date(0));

        time.performClick();
        assertEquals(Integer.valueOf(was24 ? 1 : 0), stored(SettingKind.FORMAT_TIME));
        assertEquals(was24 ? R.drawable.ic_menu_toggle_time_12 : R.drawable.ic_menu_toggle_time_24, icon(time));
        // The same instant formats differently after the toggle, which shows the shared formatter
        // picked up the change at once.
        assertNotEquals(before, TimeFormatter.getCompactDateFormat().format(new Date(0)));
        time.performClick();
        assertEquals(Integer.valueOf(was24 ? 0 : 1), stored(SettingKind.FORMAT_TIME));
        assertEquals(was24 ? R.drawable.ic_menu_toggle_time_24 : R.drawable.ic_menu_toggle_time_12, icon(time));

        assertEquals(R.drawable.ic_menu_toggle_off, icon(alwaysOn));
        alwaysOn.performClick();
        assertEquals(Integer.valueOf(1), stored(SettingKind.ALWAYS_ON));
        assertEquals(R.drawable.ic_menu_toggle_on, icon(alwaysOn));
        // A freshly started AMain reads the stored always-on value and sets keepScreenOn on its
        // root list.
        assertTrue(startMain().get().findViewById(R.id.cca_ll_main).getKeepScreenOn());
        alwaysOn.performClick();
        assertEquals(Integer.valueOf(0), stored(SettingKind.ALWAYS_ON));
        assertEquals(R.drawable.ic_menu_toggle_off, icon(alwaysOn));
    }

    @Test
    public void reopeningSettingsShowsTheStoredChoicesAndStoresNothing() {
        // All five kinds are seeded before the screen opens, so every shown value comes from
        // storage.
        DatabaseManager db = new DatabaseManager(app);
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TEXT.getCode(), 3, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 6, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.LANGUAGE.getCode(), Language.FR.getCode(), null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), 1, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.ALWAYS_ON.getCode(), 1, null));
        db.close();
        // The snapshot keeps row ids. Because an update gives the row a new id, equal lists
        // afterwards mean nothing was written.
        List<String> rows = settingRows();

        ActivityController<AProperty> pc = Robolectric.buildActivity(AProperty.class).setup();
        AProperty p = pc.get();
        idle();
        // Pausing and resuming covers the resume path as well as the create path.
        pc.pause().resume();
        idle();
        // Stored value 3 shows mode_format_4, the same one-off numbering as 4 → mode_format_5
        // above. Date value 6 shows today in MM/dd/yy.
        assertEquals(p.getString(R.string.mode_format_4), ((TextView) p.findViewById(R.id.pm_tv_format_text)).getText().toString());
        assertEquals(new SimpleDateFormat("MM/dd/yy").format(new Date()), ((TextView) p.findViewById(R.id.pm_tv_dateformat)).getText().toString());
        assertEquals(Language.FR.getLabel(), ((TextView) p.findViewById(R.id.pm_tv_language)).getText().toString());
        assertEquals(R.drawable.ic_menu_toggle_time_12, icon(p.findViewById(R.id.pm_btn_timeformat)));
        assertEquals(R.drawable.ic_menu_toggle_on, icon(p.findViewById(R.id.pm_btn_always_on)));
        assertEquals(rows, settingRows());
    }

    /** Each settings row as "id:kind=value"; update gives a stored row a new id. */
    private List<String> settingRows() {
        DatabaseManager db = new DatabaseManager(app);
        List<String> rows = new ArrayList<String>();
        android.database.Cursor c = db.database.rawQuery("SELECT id, kind_id, value FROM Settings ORDER BY id", null);
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + ":" + c.getInt(1) + "=" + c.getString(2));
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void anUnknownStoredLanguageOpensSettingsWithAnEmptyLanguage() {
        DatabaseManager db = new DatabaseManager(app);
        // 4 matches no Language code. The label stays empty, and the stored value is left
        // unchanged.
        db.getSettingsTable().update(new SettingRow(null, SettingKind.LANGUAGE.getCode(), 4, null));
        db.close();
        AProperty p = Robolectric.buildActivity(AProperty.class).setup().get();
        idle();
        assertEquals("", ((TextView) p.findViewById(R.id.pm_tv_language)).getText().toString());
        assertEquals(Integer.valueOf(4), stored(SettingKind.LANGUAGE));
    }

    @Test
    public void ratingAndFullVersionOpenTheirStorePages() {
        AProperty p = Robolectric.buildActivity(AProperty.class).setup().get();
        p.findViewById(R.id.pm_btn_rating).performClick();
        Intent rate = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=countdown.calendar.lite", rate.getDataString());
        p.findViewById(R.id.pm_btn_fullver).performClick();
        assertEquals("market://details?id=countdown.calendar", shadowOf(p).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeAndBackLeaveSettings() {
        // The close button and the back key each finish the activity; a fresh activity is built
        // for the second check.
        AProperty p = Robolectric.buildActivity(AProperty.class).setup().get();
        p.findViewById(R.id.pm_btn_close).performClick();
        assertTrue(p.isFinishing());
        p = Robolectric.buildActivity(AProperty.class).setup().get();
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(p.isFinishing());
    }

    @Test
    public void backUpCopiesTheDatabaseIntoTheBackupFolderAndTellsWhere() throws Exception {
        addEvent("Trip", 3600_000L);
        AProperty p = Robolectric.buildActivity(AProperty.class).setup().get();
        p.findViewById(R.id.pm_ll_backup).performClick();
        String[] names = backupDir.list();
        assertEquals(1, names.length);
        // Name layout cc-yyyy-MM-dd--HH-mm-ss.bck with a 24-hour hour from 00 to 23.
        assertTrue(names[0], names[0].matches("cc-\\d{4}-\\d\\d-\\d\\d--([01]\\d|2[0-3])-\\d\\d-\\d\\d\\.bck"));
        // The backup must be a byte-for-byte copy of the CountdownCalendar database file.
        assertArrayEquals(Files.readAllBytes(p.getDatabasePath("CountdownCalendar").toPath()),
                Files.readAllBytes(new File(backupDir, names[0]).toPath()));
        // On the card the message gives the folder relative to the storage root, followed by the
        // file name.
        assertEquals(p.getString(R.string.file_successfully_saved_in_the_folder) + " CountdownCalendar/Backup/" + names[0], answerOk());
    }

    @Test
    public void withoutAMountedCardTheBackupGoesToTheAppFolderWhereRestoreListsAndDeletesIt() {
        // With no mounted card, the backup goes under the app's files folder, and the message
        // gives that folder's full path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AProperty p = Robolectric.buildActivity(AProperty.class).setup().get();
        p.findViewById(R.id.pm_ll_backup).performClick();
        File dir = new File(p.getFilesDir(), "CountdownCalendar/Backup");
        String[] names = dir.list();
        assertEquals(1, names.length);
        assertEquals(p.getString(R.string.file_successfully_saved_in_the_folder) + " " + dir + "/" + names[0], answerOk());
        ARecovery_file r = Robolectric.buildActivity(ARecovery_file.class).setup().get();
        ViewGroup list = (ViewGroup) r.findViewById(R.id.vsrf_ll_main);
        assertEquals(1, list.getChildCount());
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        r.findViewById(R.id.vsrf_btn_remove).performClick();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void restoreReplacesTheDatabaseReloadsAppWidgetAndAlarmsAndClosesBothScreens() throws Exception {
        // The event is 5 h ahead. The alarm refers to the event by its id and has created time
        // 3,600,000 ms (1 h), so the check below expects a TimeAlarm at the event's next run minus
        // one hour.
        long oldId = addEvent("Old", 5 * 3600_000L);
        Alarm alarm = new Alarm();
        alarm.setKind((int) oldId);
        alarm.setCreatedTime(3600_000L);
        DatabaseManager db = new DatabaseManager(app);
        db.getNotificationTable().add(alarm);
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 5, null));
        // The next run is taken before the backup so it can be reused for the decoy event and the
        // expected alarm time.
        long oldRun = ((EventRecord) db.getEventTable().getAll().get(0)).getNextRun();
        db.close();
        AProperty p = Robolectric.buildActivity(AProperty.class).setup().get();
        p.findViewById(R.id.pm_ll_backup).performClick();
        answerOk();
        // After the backup, the live database is changed to differ from it: events and
        // notifications are removed, a "New" event is added and the date format is set to 0.
        // refresh and reloadSettings push these changes into memory, so the restore has to
        // overwrite them.
        db = new DatabaseManager(app);
        db.database.delete("Event", null, null);
        db.database.delete("NotificationTable", null, null);
        db.getEventTable().add(new EventRecord("New", "", oldRun, oldRun, 9));
        db.getEventTable().refresh();
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 0, null));
        db.getSettingsTable().reloadSettings();
        db.close();
        // Clears the cached date format so it is rebuilt from the settings the restore loads.
        FormatSettings.dateFormat = null;
        // Binding widget id 7 to WidgetPanel_2 gives the restore an installed widget to send
        // updates to.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, new ComponentName(app, WidgetPanel_2.class));

        p.findViewById(R.id.pm_ll_restore).performClick();
        // Restore opens the backup list for a result; the intent is reused to build that list and
        // to deliver the result.
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(ARecovery_file.class.getName(), pick.getComponent().getClassName());
        ARecovery_file r = Robolectric.buildActivity(ARecovery_file.class, pick).setup().get();
        ViewGroup row = (ViewGroup) ((LinearLayout) r.findViewById(R.id.vsrf_ll_main)).getChildAt(0);
        // The second child of a row starts the restore, unlike the first, which only selects the
        // row.
        row.getChildAt(1).performClick();
        // Two dialogs follow in order: a warning before the import, then the success message.
        assertEquals(r.getString(R.string.during_import_the_application_base_will_be), answerOk());
        assertEquals(r.getString(R.string.base_was_successful_recovery), answerOk());
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // Delivering the list's RESULT_OK back to AProperty makes the settings screen finish as
        // well.
        shadowOf(p).receiveResult(pick, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(p.isFinishing());

        // The in-memory event list and the database both hold only the backed-up "Old" event
        // again.
        assertEquals(1, FormatSettings.eventList.size());
        assertEquals("Old", ((EventRecord) FormatSettings.eventList.get(0)).getTitle());
        db = new DatabaseManager(app);
        List all = db.getEventTable().getAll();
        db.close();
        assertEquals(1, all.size());
        assertEquals("Old", ((EventRecord) all.get(0)).getTitle());
        // new Date(124, 0, 31) is 1900 + 124 = 2024, month 0 = January, day 31. The restored date
        // format 5 (yy-MM-dd) gives "24-01-31".
        assertEquals("24-01-31", TimeFormatter.getLocalizedDateFormat(p).format(new Date(124, 0, 31)));
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        List<Long> times = new ArrayList<Long>();
        // Only alarms whose saved intent targets TimeAlarm count; exactly one is expected.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            ComponentName to = shadowOf(a.operation).getSavedIntent().getComponent();
            if (to != null && TimeAlarm.class.getName().equals(to.getClassName())) {
                times.add(a.triggerAtTime);
            }
        }
        assertEquals(Arrays.asList(oldRun - 3600_000L), times);
        boolean widget = false;
        // Any broadcast with the app-widget update action passes.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            widget |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction());
        }
        assertTrue(widget);
    }

    @Test
    public void aBackupThatCannotBeReadIsReportedAndTheDatabaseKept() throws Exception {
        addEvent("Kept", 3600_000L);
        backupDir.mkdirs();
        // Only three bytes, so the file is not a readable database.
        File gone = new File(backupDir, "cc-2024-01-05--10-00-00.bck");
        Files.write(gone.toPath(), new byte[] { 1, 2, 3 });
        ARecovery_file r = Robolectric.buildActivity(ARecovery_file.class).setup().get();
        ((ViewGroup) ((LinearLayout) r.findViewById(R.id.vsrf_ll_main)).getChildAt(0)).getChildAt(1).performClick();
        // The file is deleted after the click but before the confirmation, so the restore fails on
        // reading. The error dialog follows, and the existing event survives.
        gone.delete();
        answerOk();
        assertEquals(r.getString(R.string.an_error_occurred_while_restoring_the_file_check_the_flash_card), answerOk());
        assertTrue(r.isFinishing());
        DatabaseManager db = new DatabaseManager(app);
        assertEquals("Kept", ((EventRecord) db.getEventTable().getAll().get(0)).getTitle());
        db.close();
    }

    @Test
    public void backupNamesSortLaterDateFirstThenByNameAndEachPairOneWay() {
        // Two names have no date, two share the same day and one is a day later, covering each
        // branch of the comparator.
        java.util.Map<String, java.util.Calendar> dates = new java.util.HashMap<String, java.util.Calendar>();
        dates.put("a.bck", null);
        dates.put("b.bck", null);
        java.util.Calendar day = java.util.Calendar.getInstance();
        dates.put("cc-1.bck", day);
        dates.put("cc-2.bck", (java.util.Calendar) day.clone());
        day = (java.util.Calendar) day.clone();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        dates.put("cc-3.bck", day);
        unnamed.DateOrderComparator order = new unnamed.DateOrderComparator(dates);
        for (String x : dates.keySet()) {
            for (String y : dates.keySet()) {
                // For every pair, including a name with itself (which must give 0), the sign of
                // compare(x, y) must be the negative of compare(y, x).
                assertEquals(x + " " + y, -Integer.signum(order.compare(y, x)), Integer.signum(order.compare(x, y)));
            }
        }
        java.util.TreeMap<String, java.util.Calendar> sorted = new java.util.TreeMap<String, java.util.Calendar>(order);
        sorted.putAll(dates);
        // The later date comes first, equal dates are ordered by name, and names without a date
        // come last, also by name.
        assertEquals(Arrays.asList("cc-3.bck", "cc-1.bck", "cc-2.bck", "a.bck", "b.bck"), new ArrayList<String>(sorted.keySet()));
        // containsKey searches through the comparator, so it finds a name only if comparing it
        // with itself gives 0.
        assertTrue(sorted.containsKey("a.bck"));
    }

    @Test
    public void theRestoreListShowsBackupsWithDatesAndSizesAndDeletesThePickedOnes() throws Exception {
        backupDir.mkdirs();
        String[] names = { "cc-2024-01-05--00-30-00.bck", "cc-2024-03-01--13-05-09.bck", "cc-2023-12-31--23-59-59.bck" };
        for (int i = 0; i < names.length; i++) {
            // Sizes are 1024 × (i + 1) + 512 bytes: 1536, 2560 and 3584, shown as 1.5KB, 2.5KB and
            // 3.5KB.
            Files.write(new File(backupDir, names[i]).toPath(), new byte[1024 * (i + 1) + 512]);
        }
        DatabaseManager db = new DatabaseManager(app);
        // Date format 1 shows dd.MM.yy, and time format 0 shows 24-hour time, giving rows such as
        // "01.03.24 13:05:09".
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), 1, null));
        db.getSettingsTable().update(new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), 0, null));
        db.close();
        ARecovery_file r = Robolectric.buildActivity(ARecovery_file.class).setup().get();
        LinearLayout list = (LinearLayout) r.findViewById(R.id.vsrf_ll_main);
        assertEquals(3, list.getChildCount());
        // Rows are sorted newest first: March 2024, then January 2024, then December 2023. Each
        // row's first text is empty.
        assertEquals(Arrays.asList("", "01.03.24 13:05:09", "2.5KB"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("", "05.01.24 00:30:00", "1.5KB"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("", "31.12.23 23:59:59", "3.5KB"), texts(list.getChildAt(2)));
        View remove = r.findViewById(R.id.vsrf_btn_remove);
        // The remove button stays hidden until at least one row is selected.
        assertEquals(View.INVISIBLE, remove.getVisibility());
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // Rows 1 and 2 hold names[0] and names[2], so only names[1] remains, and the list screen
        // finishes.
        assertEquals(Arrays.asList(names[1]), Arrays.asList(backupDir.list()));
        assertTrue(r.isFinishing());
    }
}
