/*
 * Tests the navigation drawer in AMain and the add- and edit-group screens under Robolectric.
 * Static helpers write groups and events straight through DatabaseManager and read the stored
 * order back by position. start() and settle() then run AMain frame by frame, since the drawer
 * slides only while it is drawn. pick, editMode, drag and answer drive the drawer rows, the sort
 * handles and the yes/no dialogs. reset() clears the static current group and shared group before
 * each test, and no drawer-learned flag is set, so the drawer opens by itself on the first launch
 * of each test.
 */
package countdown.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.GroupListItemView;

/** The drawer and the group screens, on groups and events that each test makes. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndGroupsTest {

    @Before
    public void reset() {
        // Static caches, AMain's current group and AddGroupActivity's shared group all outlive a
        // test, so each is cleared here.
        StartAppActivityTest.clearCaches();
        AMain.currentGroup = null;
        AddGroupActivity.clearSharedGroup();
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putBoolean("SETT_FIRST_START", false).commit();
    }

    static int group(String name, int position) {
        GroupItem g = new GroupItem();
        g.setName(name);
        g.setPosition(position);
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        // Returns the new row's id narrowed to an int, as the activities' "id" extras expect.
        int id = db.getGroupTable().add(g).intValue();
        db.close();
        return id;
    }

    static int event(String title, Integer groupId) {
        // One hour ahead, so the event shows in the default future list.
        long t = System.currentTimeMillis() + 3600_000L;
        EventRecord e = new EventRecord(title, "", t, t, 9);
        // A null group id makes an event that belongs to no group.
        e.setGroupId(groupId);
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        int id = db.getEventTable().add(e).intValue();
        db.close();
        return id;
    }

    static Integer groupOf(int eventId) {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        // Reads the event's group back; null once its group has been deleted.
        Integer group = db.getEventTable().get(eventId).getGroupId();
        db.close();
        return group;
    }

    /** Group names in their stored order (position, as the drawer sorts them). */
    static String storedGroups() {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        List<GroupItem> groups = new ArrayList<GroupItem>(db.getGroupTable().getAll());
        db.close();
        // Sorted here by position, so the result does not depend on the order getAll returns; for
        // example it yields "[Work, Home]".
        groups.sort((a, b) -> a.getPosition().compareTo(b.getPosition()));
        List<String> names = new ArrayList<String>();
        for (GroupItem g : groups) names.add(g.getName());
        return names.toString();
    }

    /** As setup(), but lets the list load before the window shows (the 1 s tick then finds it). */
    static ActivityController<AMain> start() {
        ActivityController<AMain> c = Robolectric.buildActivity(AMain.class).create().start().postCreate(null).resume();
        // Lets the list load for 100 ms before the window shows, then draws frames for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        c.visible();
        settle(c.get());
        return c;
    }

    /** Runs a second of screen time, drawing each frame as a screen does (the drawer slides in draw). */
    static void settle(Activity a) {
        // Fifty frames at 20 ms each make one second, drawn on a 320×480 canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The texts that show (visible views only). */
    static List<String> shown(View v) {
        List<String> out = new ArrayList<String>();
        // A view that is INVISIBLE or GONE is skipped with all its children, so hidden labels and
        // buttons never match.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static GridView drawer(AMain m) {
        return (GridView) m.findViewById(R.id.m_gv_main);
    }

    /** The drawer row that shows the label; a group row's first child is its delete button, the second its edit button. */
    static GroupListItemView row(AMain m, String label) {
        for (int i = 0; i < drawer(m).getChildCount(); i++)
            if (shown(drawer(m).getChildAt(i)).contains(label)) return (GroupListItemView) drawer(m).getChildAt(i);
        return null;
    }

    static void pick(AMain m, String label) {
        // Opens the drawer only when closed, so an already open drawer is used as it is.
        if (!ANavigationDrawerFragment.isDrawerOpen()) {
            shadowOf(m).clickMenuItem(android.R.id.home);
            settle(m);
        }
        View row = row(m, label);
        // performItemClick with the row's adapter position runs the drawer's item listener as a
        // tap would; the id 0 is not read by these tests.
        drawer(m).performItemClick(row, drawer(m).getPositionForView(row), 0);
        settle(m);
    }

    /** Opens the drawer with the home button, then switches it to edit mode. */
    static void editMode(AMain m) {
        if (!ANavigationDrawerFragment.isDrawerOpen()) shadowOf(m).clickMenuItem(android.R.id.home);
        // The edit button sits in the drawer, so the drawer is opened first.
        m.findViewById(R.id.m_btn_edit).performClick();
        settle(m);
    }

    static List<String> list(AMain m) {
        return shown(m.findViewById(R.id.cca_ll_main));
    }

    /** Drags a row by its handle (the right edge) down by the given number of rows, as a finger does. */
    static void drag(Activity a, View row, int by) {
        drag(a, row, by, MotionEvent.ACTION_UP);
    }

    /** As above, ending in the given action: CANCEL comes when the scroll view takes the touch mid-drag. */
    static void drag(Activity a, View row, int by, int endAction) {
        View root = a.getWindow().getDecorView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // x is 5 px inside the right edge, on the handle; dy is whole rows plus half a row, so the
        // row's centre ends past the middle of its target, for example 60 px rows and by = 1 give
        // dy = 90.
        float x = at[0] + row.getWidth() - 5, y = at[1] + row.getHeight() / 2f, dy = by * row.getHeight() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four MOVE steps 10 ms apart, each a quarter of dy: 22.5, 45, 67.5, 90 px.
        for (int i = 1; i <= 4; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        // The last event at 50 ms ends the drag at the full offset; the looper is then drained so
        // any save it posts runs.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, endAction, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(boolean yes) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Yes clicks OK and no clicks cancel; draining the looper lets the click's posted work
        // finish.
        d.findViewById(yes ? R.id.ve_btn_ok : R.id.ve_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerListsAllGroupsAddAndSettingsAndOpensByItselfOnFirstLaunchOnly() {
        group("Work", 1);
        group("Home", 2);
        ActivityController<AMain> c = start();
        AMain m = c.get();
        // Rows come in this order: All, groups by position, then Add and Settings.
        assertEquals("[All, Work, Home, Add, Settings]", shown(drawer(m)).toString());
        // On a first launch the drawer opens by itself; the second start below finds it closed.
        assertTrue(ANavigationDrawerFragment.isDrawerOpen());
        c.pause().stop().destroy();

        start();
        assertFalse(ANavigationDrawerFragment.isDrawerOpen());
    }

    @Test
    public void pickingGroupShowsItsEventsAllShowsAllAndChoiceComesBack() {
        int work = group("Work", 1);
        group("Home", 2);
        event("Meeting", work);
        event("Dinner", null);
        ActivityController<AMain> c = start();
        AMain m = c.get();
        // Picking a group closes the drawer, titles the bar with the group and lists only its
        // events.
        pick(m, "Work");
        assertFalse(ANavigationDrawerFragment.isDrawerOpen());
        assertEquals("Work", m.getSupportActionBar().getTitle().toString());
        assertTrue(list(m).contains("Meeting"));
        assertFalse(list(m).contains("Dinner"));
        c.pause().stop().destroy();

        // The static group is cleared, so the Work title on the next start must come from stored
        // state.
        AMain.currentGroup = null;
        AMain again = start().get();
        assertEquals("Work", again.getSupportActionBar().getTitle().toString());
        assertFalse(list(again).contains("Dinner"));
        pick(again, "All");
        assertEquals(again.getString(R.string.all), again.getSupportActionBar().getTitle().toString());
        assertTrue(list(again).contains("Meeting"));
        assertTrue(list(again).contains("Dinner"));
    }

    @Test
    public void settingsRowOpensProperties() {
        AMain m = start().get();
        pick(m, m.getString(R.string.settings));
        // The settings row starts the properties screen.
        assertEquals(AProperty.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addRowOpensAddGroupWhoseOkSavesGroupShownInDrawer() {
        group("Work", 1);
        ActivityController<AMain> c = start();
        AMain m = c.get();
        pick(m, m.getString(R.string.add));
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), next.getComponent().getClassName());
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.vga_et_title)).setText("Trips");
        add.findViewById(R.id.vga_btn_ok).performClick();
        assertTrue(add.isFinishing());
        // The new group is stored after Work, which holds position 1.
        assertEquals("[Work, Trips]", storedGroups());
        // The drawer reads groups again only on resume, so pause and resume it and then settle.
        c.pause().resume();
        settle(m);
        assertEquals("[All, Work, Trips, Add, Settings]", shown(drawer(m)).toString());
    }

    @Test
    public void addGroupBackAsksFirstOnlyWithNameTyped() {
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.vga_et_title)).setText("Trips");
        // With a name typed, back asks first; yes leaves without storing the group.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(add.isFinishing());
        answer(true);
        assertTrue(add.isFinishing());
        assertEquals("[]", storedGroups());

        AddGroupActivity empty = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With the field empty, back leaves at once.
        assertTrue(empty.isFinishing());
    }

    @Test
    public void addGroupReordersExistingGroupsByTheirHandles() {
        group("Work", 1);
        group("Home", 2);
        group("Sport", 3);
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        LinearLayout sort = (LinearLayout) add.findViewById(R.id.vga_ll_sort);
        // Dragging Work down one row swaps it with Home, and the order is stored without pressing
        // OK.
        drag(add, sort.getChildAt(0), 1);
        assertEquals("[Home, Work, Sport]", storedGroups());
    }

    @Test
    public void editModeRowsHaveEditAndDeleteAndEditOpensEditGroupThatRenames() {
        int work = group("Work", 1);
        ActivityController<AMain> c = start();
        AMain m = c.get();
        editMode(m);
        GroupListItemView row = row(m, "Work");
        // In edit mode a group row shows its delete button (child 0) and edit button (child 1);
        // the All row's delete button is invisible.
        assertEquals(View.VISIBLE, row.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, ((ViewGroup) row(m, "All")).getChildAt(0).getVisibility());
        row.getChildAt(1).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(EditGroupActivity.class.getName(), next.getComponent().getClassName());
        // The edit button sends the group's id as the "id" extra.
        assertEquals(work, next.getIntExtra("id", 0));

        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, next).setup().get();
        EditText title = (EditText) edit.findViewById(R.id.vge_et_title);
        assertEquals("Work", title.getText().toString());
        title.setText("Job");
        edit.findViewById(R.id.vge_btn_ok).performClick();
        assertTrue(edit.isFinishing());
        // OK stores the new name, which the drawer shows after the next resume.
        assertEquals("[Job]", storedGroups());
        c.pause().resume();
        settle(m);
        assertNotNull(row(m, "Job"));
    }

    @Test
    public void editGroupReordersGroupsByTheirHandles() {
        group("Work", 1);
        int home = group("Home", 2);
        group("Sport", 3);
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, new Intent().putExtra("id", home)).setup().get();
        LinearLayout sort = (LinearLayout) edit.findViewById(R.id.vge_ll_sort);
        // The sort list's first row is Work; two rows down gives Home, Sport, Work.
        drag(edit, sort.getChildAt(0), 2);
        assertEquals("[Home, Sport, Work]", storedGroups());
    }

    @Test
    public void aCancelledDragEndsLikeALiftedOneAndSavesTheOrderInBothGroupScreens() {
        group("Work", 1);
        int home = group("Home", 2);
        group("Sport", 3);
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        // A cancel mid-drag must end the drag as a lift does: no floating view, not dragging, and
        // the new order stored.
        drag(add, ((LinearLayout) add.findViewById(R.id.vga_ll_sort)).getChildAt(0), 1, MotionEvent.ACTION_CANCEL);
        assertNull(AddGroupActivity.getFloatingView(add));
        assertFalse(AddGroupActivity.isDragging(add));
        assertEquals("[Home, Work, Sport]", storedGroups());

        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, new Intent().putExtra("id", home)).setup().get();
        // The order is now Home, Work, Sport; moving Home two rows down gives Work, Sport, Home.
        drag(edit, ((LinearLayout) edit.findViewById(R.id.vge_ll_sort)).getChildAt(0), 2, MotionEvent.ACTION_CANCEL);
        assertNull(EditGroupActivity.getFloatingItem(edit));
        assertEquals("[Work, Sport, Home]", storedGroups());
    }

    @Test
    public void editGroupCloseAsksOnlyWithChanges() {
        int work = group("Work", 1);
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, new Intent().putExtra("id", work)).setup().get();
        ((EditText) edit.findViewById(R.id.vge_et_title)).setText("Job");
        // With the name changed, close asks first; yes leaves and the name stays Work.
        edit.findViewById(R.id.vge_btn_close).performClick();
        assertFalse(edit.isFinishing());
        answer(true);
        assertTrue(edit.isFinishing());
        assertEquals("[Work]", storedGroups());

        EditGroupActivity same = Robolectric.buildActivity(EditGroupActivity.class, new Intent().putExtra("id", work)).setup().get();
        // With nothing changed, close leaves at once.
        same.findViewById(R.id.vge_btn_close).performClick();
        assertTrue(same.isFinishing());
    }

    @Test
    public void groupNameFieldsPassOnKeyboardActionsOtherThanDone() {
        int work = group("Work", 1);
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.vga_et_title)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertFalse(add.isFinishing());
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, new Intent().putExtra("id", work)).setup().get();
        ((EditText) edit.findViewById(R.id.vge_et_title)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void drawerDeleteAsksAndYesRemovesGroupKeepsItsEventsAndShowsAll() {
        int work = group("Work", 1);
        group("Home", 2);
        int meeting = event("Meeting", work);
        event("Dinner", null);
        AMain m = start().get();
        pick(m, "Work");
        editMode(m);
        row(m, "Work").getChildAt(0).performClick();
        // No keeps the group and the current group stays Work.
        answer(false);
        assertEquals("[Work, Home]", storedGroups());
        assertEquals(work, AMain.currentGroup.getId());

        row(m, "Work").getChildAt(0).performClick();
        // Yes removes the group, sets its events to no group and, once the drawer closes, returns
        // the list to All with both events.
        answer(true);
        settle(m);
        assertEquals("[Home]", storedGroups());
        assertNull(groupOf(meeting));
        assertNull(row(m, "Work"));
        ANavigationDrawerFragment.closeDrawer();
        settle(m);
        assertEquals(m.getString(R.string.all), m.getSupportActionBar().getTitle().toString());
        assertTrue(list(m).contains("Meeting"));
        assertTrue(list(m).contains("Dinner"));
    }

    @Test
    public void editGroupDeleteAsksAndYesRemovesGroupKeepsItsEventsAndShowsAll() {
        int work = group("Work", 1);
        group("Home", 2);
        int meeting = event("Meeting", work);
        event("Dinner", null);
        ActivityController<AMain> c = start();
        AMain m = c.get();
        pick(m, "Work");
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, new Intent().putExtra("id", work)).setup().get();
        edit.findViewById(R.id.vge_btn_remove).performClick();
        // No keeps both the screen and the group.
        answer(false);
        assertFalse(edit.isFinishing());
        assertEquals("[Work, Home]", storedGroups());

        edit.findViewById(R.id.vge_btn_remove).performClick();
        // Yes removes the group and leaves the screen; AMain falls back to All on its next resume,
        // with Meeting kept.
        answer(true);
        assertTrue(edit.isFinishing());
        assertEquals("[Home]", storedGroups());
        assertNull(groupOf(meeting));
        c.pause().resume();
        settle(m);
        assertEquals(m.getString(R.string.all), m.getSupportActionBar().getTitle().toString());
        assertTrue(list(m).contains("Dinner"));
        assertNull(row(m, "Work"));
    }
}
