/*
 * Exercises the main list activity AMain under Robolectric. Each test first writes events through
 * DatabaseManager, then starts AMain with the controller-based start(). It then acts through
 * views, menu items, touches and key events and checks the rows, started intents and stored
 * preferences. The helpers share one controller field, which start() replaces and close()
 * destroys. They also share the app's "MY_WALLET_SETTINGS" preferences, which reset() seeds so
 * AMain skips its first-start path and keeps the drawer closed.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import countdown.calendar.lite.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;
import unnamed.DateHeaderView;
import unnamed.EventItemView;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.NowRowView;
import unnamed.QuestionDialog;
import unnamed.SettingKind;
import unnamed.SettingRow;
import unnamed.TimeFormatter;

/** The main list AMain: each job from the screen, on events written through the app's DAO. */
@RunWith(RobolectricTestRunner.class)
public class AMainTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000; event offsets are given as multiples
     * of it.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Holds the single live AMain of a test; every test calls start(), so close() always finds it
     * set.
     */
    private ActivityController<AMain> controller;

    @Before
    public void reset() {
        // Static caches and the static current group outlive a test, so both are cleared for each
        // test to begin without an earlier test's state.
        StartAppActivityTest.clearCaches();
        AMain.currentGroup = null;
        // Marks the first start as done, so AMain goes straight to its list.
        prefs().edit().putBoolean("SETT_FIRST_START", false).commit();
        // The drawer has been seen before, so it stays closed and the list's menu shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode; every preference this test reads or seeds goes through this one
        // file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_WALLET_SETTINGS", 0);
    }

    private static long add(String title, String description, long fromNow) {
        // Colour 9 is used wherever a test does not care about the colour.
        return add(title, description, fromNow, 9);
    }

    private static long add(String title, String description, long fromNow, int colour) {
        // Opens its own database handle and closes it in the finally block, so the row is written
        // and the handle released even when add throws.
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        try {
            // The time is relative to the real clock: a negative offset such as -2 × DAY makes a
            // passed event, and a positive one a future event.
            long at = System.currentTimeMillis() + fromNow;
            // The same moment is passed for both time arguments; the returned value is the new
            // row's id.
            return db.getEventTable().add(new EventRecord(title, description, at, at, colour));
        } finally {
            db.close();
        }
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs each task that falls
        // due; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts AMain and lets its delayed reload run before the first refresh tick can come. */
    private AMain start() {
        // A second start in the same test destroys the previous activity first, so one AMain stays
        // live and close() ends the latest.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Built step by step rather than with setup(), so the looper can run between resume and
        // visible; 100 + 100 ms stays well under a one-second tick.
        controller = Robolectric.buildActivity(AMain.class).create().start().postCreate(null).resume();
        idle(100);
        controller.visible();
        idle(100);
        return controller.get();
    }

    private void resume() {
        // A pause then resume fires AMain's resume path again, which the rating, ad and page tests
        // count on.
        controller.pause().resume();
        idle(100);
    }

    private static LinearLayout list(AMain main) {
        return (LinearLayout) main.findViewById(R.id.cca_ll_main);
    }

    /** The rows of the list: "#month" for a header, "NOW", "MORE" for load-more, else the title. */
    private static List<String> rows(AMain main) {
        List<String> out = new ArrayList<String>();
        LinearLayout list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows of any other kind are skipped, so spacers or other views never reach the list.
            if (row instanceof DateHeaderView) {
                out.add("#" + StartAppActivityTest.texts(row).get(0));
            } else if (row instanceof NowRowView) {
                out.add("NOW");
            } else if (row instanceof EventItemView) {
                out.add(((EventItemView) row).getEvent().getTitle());
            } else if (row instanceof Button) {
                out.add("MORE");
            }
        }
        return out;
    }

    private static List<String> events(AMain main) {
        List<String> out = rows(main);
        // Keeps event titles and the "NOW" marker, so tab tests can check where the present falls
        // among events.
        out.removeIf(row -> row.startsWith("#") || row.equals("MORE"));
        return out;
    }

    private static String month(long fromNow) {
        // Uses the app's own month-year format on now plus the offset; 40 days is more than any
        // month's length, so 40 × DAY always gives a different label than one hour.
        return "#" + TimeFormatter.getMonthYearFormat().format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** The colour that a row is drawn in at its left edge, halfway down. */
    private static int drawnColour(View row) {
        // A bitmap of the row's own size; the test runs in NATIVE graphics mode so drawing really
        // fills pixels, and x = 4 samples the colour strip at the left edge.
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, row.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listShowsEachEventUnderItsMonthInItsColourAndCountsDownEverySecond() throws Exception {
        // Colours 1 and 6 are used so the two rows must draw different pixels.
        add("Soon", "", 3600 * 1000L, 1);
        add("Later", "", 40 * DAY, 6);
        AMain main = start();
        // Each event comes under its own month header, nearest first: header, Soon, header, Later.
        assertEquals(List.of(month(3600 * 1000L), "Soon", month(40 * DAY), "Later"), rows(main));
        // Children 1 and 3 are the two event rows, since 0 and 2 are headers.
        assertNotEquals(drawnColour(list(main).getChildAt(1)), drawnColour(list(main).getChildAt(3)));

        View soon = list(main).getChildAt(1);
        String before = StartAppActivityTest.texts(soon).get(0);
        // Wall time must pass because the remaining time is read from the system clock; idle(0)
        // then runs the tick that is due without moving the looper clock further.
        Thread.sleep(1100);
        idle(0);
        assertNotEquals(before, StartAppActivityTest.texts(soon).get(0));
    }

    @Test
    public void anEventThatPassesWhileShownLeavesTheFutureTab() throws Exception {
        add("Later", "", DAY);
        AMain main = start();
        // Added after AMain loaded, so only the tab click's reload can bring it in; it is due 3 s
        // from now.
        add("Soon", "", 3000L);
        main.findViewById(R.id.cca_ll_tab_future).performClick();
        idle(100);
        assertEquals(List.of("Soon", "Later"), events(main));
        // 4.1 s is more than the 3 s until Soon, so by the next tick it has passed and the future
        // tab drops it.
        Thread.sleep(4100);
        idle(100);
        assertEquals(List.of("Later"), events(main));
    }

    @Test
    public void tabsShowTheirEventsInOrderAndTheChoiceIsKept() {
        add("Future far", "", 40 * DAY);
        add("Passed near", "", -2 * DAY);
        add("Future near", "", 2 * DAY);
        add("Passed far", "", -40 * DAY);
        AMain main = start();
        // The future tab lists nearest first: two days out, then 40 days.
        assertEquals(List.of("Future near", "Future far"), events(main));

        main.findViewById(R.id.cca_ll_tab_passed).performClick();
        idle(100);
        // The passed tab also lists nearest first, so -2 days comes before -40 days; the stored
        // tab index is 1.
        assertEquals(List.of("Passed near", "Passed far"), events(main));
        assertEquals(1, prefs().getInt("SETT_TAB_LAST_SEECTED", -1));

        main.findViewById(R.id.cca_ll_tab_all).performClick();
        idle(100);
        // The all tab runs from the far future down, puts the NOW marker between future and
        // passed, then goes on to the far past; its index is 2.
        List<String> all = List.of("Future far", "Future near", "NOW", "Passed near", "Passed far");
        assertEquals(all, events(main));
        assertEquals(2, prefs().getInt("SETT_TAB_LAST_SEECTED", -1));

        // A fresh start reads the stored index 2, so the all tab comes back by itself.
        main = start();
        assertEquals(all, events(main));
        main.findViewById(R.id.cca_ll_tab_future).performClick();
        idle(100);
        assertEquals(List.of("Future near", "Future far"), events(main));
        assertEquals(0, prefs().getInt("SETT_TAB_LAST_SEECTED", -1));
    }

    @Test
    public void moreThanAPageComesByTheButtonAndByScrollingToTheEnd() {
        List<String> titles = new ArrayList<String>();
        // 45 events one minute apart from one day out, so title order E100…E144 is also time
        // order.
        for (int i = 0; i < 45; i++) {
            titles.add("E" + (100 + i));
            add(titles.get(i), "", DAY + i * 60000L);
        }
        AMain main = start();
        // Each reload that no tab or search starts (resume, menu) shows one page more.
        int shown = events(main).size();
        assertTrue(shown < titles.size());
        assertEquals(titles.subList(0, shown), events(main));
        assertEquals("MORE", rows(main).get(rows(main).size() - 1));

        while (rows(main).contains("MORE")) {
            // The last child is the load-more button while "MORE" is among the rows.
            list(main).getChildAt(list(main).getChildCount() - 1).performClick();
            idle(100);
            // Each click adds at most 20 events, capped at 45; for example 21 → 41 → 45, after
            // which the button is gone.
            shown = Math.min(shown + 20, titles.size());
            assertEquals(titles.subList(0, shown), events(main));
        }
        assertEquals(titles, events(main));

        // A tab click starts again from the first page; scrolling to the end brings the next one.
        main.findViewById(R.id.cca_ll_tab_future).performClick();
        idle(100);
        // After a tab click the list is back to 21 events, the first page.
        assertEquals(titles.subList(0, 21), events(main));
        ((ScrollView) main.findViewById(R.id.cca_sv_main)).fullScroll(View.FOCUS_DOWN);
        idle(100);
        // Scrolling to the bottom loads 20 more, giving 41.
        assertEquals(titles.subList(0, 41), events(main));
    }

    @Test
    public void searchOpensFromItsMenuItemFiltersTitleAndDescriptionAndClears() {
        add("Dentist", "", DAY);
        add("Party", "bring the DENTIST a cake", 2 * DAY);
        add("Holiday", "sea", 3 * DAY);
        AMain main = start();
        View bar = main.findViewById(R.id.cca_ll_search);
        EditText field = (EditText) main.findViewById(R.id.cca_et_search);
        assertNotEquals(View.VISIBLE, bar.getVisibility());

        // The search item sits in the action bar, so it is found from the decor view rather than
        // the content view.
        View item = main.getWindow().getDecorView().findViewById(R.id.mi_search);
        item.performClick();
        // A full second lets the search bar's show animation finish before its visibility is read.
        idle(1000);
        assertEquals(View.VISIBLE, bar.getVisibility());

        field.setText("dent");
        idle(0);
        // Matching ignores case and also reads descriptions: "dent" finds the title Dentist and
        // Party's "DENTIST".
        assertEquals(List.of("Dentist", "Party"), events(main));
        field.setText("sea");
        idle(0);
        // "sea" matches only Holiday's description.
        assertEquals(List.of("Holiday"), events(main));

        main.findViewById(R.id.cca_btn_search_clear).performClick();
        idle(0);
        assertEquals("", field.getText().toString());
        // The clear button empties the field, and all three events return in date order.
        assertEquals(List.of("Dentist", "Party", "Holiday"), events(main));

        item.performClick();
        // Tapping the item again hides the bar.
        idle(1000);
        assertNotEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void tapOnARowOpensItsInfoAndALongPressItsEditor() {
        add("Other", "", 2 * DAY);
        // Added second but one day out, so it sorts before Other and sits at child 1, under the
        // first header.
        long id = add("Mine", "", DAY);
        AMain main = start();
        View row = list(main).getChildAt(1);
        assertEquals("Mine", ((EventItemView) row).getEvent().getTitle());

        row.performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoEventActivity.class.getName(), info.getComponent().getClassName());
        // The long id from add is compared with an int extra; the id is small enough to fit an
        // int.
        assertEquals(id, info.getIntExtra("id", 0));

        row.performLongClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditEventActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("id", 0));
    }

    @Test
    public void addButtonOpensAddEventInTheGroupOnShowAndMovesByLongPressAndDrag() {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        GroupItem group = new GroupItem();
        group.setName("Work");
        int groupId = db.getGroupTable().add(group).intValue();
        db.close();
        // Storing the group's id as the last group makes AMain open in that group, and the add
        // button passes its id on.
        prefs().edit().putInt("SETT_LAST_GROUP", groupId).commit();
        AMain main = start();
        View add = main.findViewById(R.id.cca_ll_add);

        add.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(groupId, intent.getIntExtra("id", 0));

        int width = main.getWindowManager().getDefaultDisplay().getWidth();
        int height = main.getWindowManager().getDefaultDisplay().getHeight();
        long down = SystemClock.uptimeMillis();
        // Touches down near the bottom-right corner, where the button sits.
        add.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width - 40, height - 40, 0));
        // Holding for a second turns the press into a long press; half alpha marks the button as
        // being moved.
        idle(1000);
        assertEquals(0.5f, add.getAlpha(), 0f);
        // Moves the finger to the screen centre and lifts it there.
        add.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_MOVE, width / 2, height / 2, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, width / 2, height / 2, 0));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) add.getLayoutParams();
        // The margins put the button's centre under the finger: with width 480 and a 100-wide
        // button, 480 − 240 − 50 = 190.
        assertEquals(width - width / 2 - add.getWidth() / 2, params.rightMargin);
        assertEquals(height - height / 2 - add.getHeight() / 2, params.bottomMargin);
        // Lifting after a drag starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // After 300 ms the button is back to full alpha, and a plain tap opens add again.
        idle(300);
        assertEquals(1f, add.getAlpha(), 0f);
        add.performClick();
        assertEquals(AddEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog ratingQuestion() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that holds the rate button counts, so null stands for any other
        // dialog or none.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.vrq_btn_rate) != null ? dialog : null;
    }

    @Test
    public void ratingQuestionComesOnEveryTenthResumeAndItsButtonsDoWhatTheySay() {
        AMain main = start();
        // start() is resume 1 and this loop makes resumes 2 to 9, so no question yet; the next
        // resume is the tenth.
        for (int i = 2; i < 10; i++) {
            resume();
        }
        assertNull(ratingQuestion());
        resume();
        ratingQuestion().findViewById(R.id.vrq_btn_close).performClick();
        assertNull(ratingQuestion());
        // Closing the question leaves the rated flag false, so it comes again ten resumes later.
        assertFalse(prefs().getBoolean("SETT_RATE_APP", false));

        for (int i = 0; i < 10; i++) {
            resume();
        }
        ratingQuestion().findViewById(R.id.vrq_btn_rate).performClick();
        assertNull(ratingQuestion());
        assertTrue(prefs().getBoolean("SETT_RATE_APP", false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button stores the flag and opens the store page for this package by an
        // ACTION_VIEW intent.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // As if not yet rated, for the third button.
        prefs().edit().putBoolean("SETT_RATE_APP", false).commit();
        for (int i = 0; i < 10; i++) {
            resume();
        }
        // The already-did button stores the flag without starting any activity.
        ratingQuestion().findViewById(R.id.vrq_btn_already_did).performClick();
        assertNull(ratingQuestion());
        assertTrue(prefs().getBoolean("SETT_RATE_APP", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < 10; i++) {
            resume();
        }
        // Once rated, a further ten resumes bring no question.
        assertNull(ratingQuestion());
    }

    private static void back(AMain main) {
        // Both down and up are sent, since a back press is handled on the key's release; 200 ms
        // lets the dialog show.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(200);
    }

    @Test
    public void backAsksBeforeLeavingAndYesLeaves() {
        AMain main = start();
        back(main);
        // The first back only asks, so the activity is not finishing.
        assertFalse(main.isFinishing());
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals(main.getString(R.string.do_you_really_want_to_exit),
                StartAppActivityTest.texts(question.findViewById(R.id.ve_tv_question)).get(0));

        question.findViewById(R.id.ve_btn_cancel).performClick();
        assertFalse(question.isShowing());
        assertFalse(main.isFinishing());

        back(main);
        // Back again, and the OK button of the new question finishes AMain.
        ShadowDialog.getLatestDialog().findViewById(R.id.ve_btn_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void twoTextQuestionRunsTheCancelActionItIsGiven() {
        AMain main = start();
        final List<String> clicked = new ArrayList<String>();
        Button cancel = new Button(main);
        cancel.setOnClickListener(v -> clicked.add("cancel"));
        // The third button given is the one the dialog's cancel button runs, as the click below
        // shows.
        new QuestionDialog().showResourcesQuestion(main, R.string.do_you_really_want_to_exit,
                R.string.click_back_twice_to_exit, new Button(main), cancel, new Button(main));
        ShadowDialog.getLatestDialog().findViewById(R.id.ve_btn_cancel).performClick();
        assertEquals("[cancel]", clicked.toString());
    }

    @Test
    public void keepScreenOnSettingKeepsTheScreenOn() {
        AMain main = start();
        assertFalse(list(main).getKeepScreenOn());

        // Written as the settings screen's toggle writes it; AMain applies it on its next resume.
        DatabaseManager db = new DatabaseManager(main);
        // A row with the always-on code and value 1, as the settings toggle writes it;
        // reloadSettings makes the cached settings see it.
        db.getSettingsTable().update(new SettingRow(null, SettingKind.ALWAYS_ON.getCode(), 1, null));
        db.getSettingsTable().reloadSettings();
        db.close();
        resume();
        assertTrue(list(main).getKeepScreenOn());
    }

    @Test
    public void bannerAndInterstitialRunThroughTheirStandIns() {
        AMain main = start();
        LinearLayout banner = (LinearLayout) main.findViewById(R.id.cca_ad);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // start() counted once and resume() counts again, so the ad counter reads 2.
        resume();
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // The stand-in interstitial never loads, so each resume only counts towards it.
        assertEquals(2, prefs().getInt("SETT_AD_FULL_COUNT_TIMER", 0));
    }
}
