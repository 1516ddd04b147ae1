/*
 * Displays a dialog-sized window that lists events from the local database, filtered by group, by
 * a time condition (all, future, passed) and by search text, and shown in pages with month header
 * rows and a "now" marker row. onResume shows a loading dialog, posts an EventActivityRefresher
 * and starts a one-second Timer. reloadAllWithoutMask refreshes the cached lists, schedules
 * alarms, then queries and sorts the events; reloadBySearch clears the container and appendEvents
 * fills it one page at a time. Listener and runnable classes reach the private state through the
 * public static methods, which take the activity as their first argument.
 */
package countdown.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import countdown.calendar.lite.R;
import countdown.events.view.ScrollViewCE;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import unnamed.EventItemView;
import unnamed.DateHeaderView;
import unnamed.NowRowView;
import unnamed.SpinnerAdapter;
import unnamed.ReminderUtils;
import unnamed.AnalyticsTracker;
import unnamed.ItemLists;
import unnamed.TimedItems;
import unnamed.EventActivityRefresher;
import unnamed.EventSpinnerSelectionListener;
import unnamed.EventPerformClickListener;
import unnamed.EventPositionSelectedListener;
import unnamed.EventSecondaryClickListener;
import unnamed.EventTitleWatcher;
import unnamed.EventFocusTouchListener;
import unnamed.EventCloseListener;
import unnamed.EventClearTextListener;
import unnamed.ChoiseEventSortComparator;
import unnamed.ChoiseEventRefreshRunnable;
import unnamed.ChoiseEventDateComparator;
import unnamed.ChoiseEventWidgetClickListener;
import unnamed.ChoiseEventLongClickListener;
import unnamed.ChoiseEventButtonRunnable;
import unnamed.ChoiseEventProxyClickListener;
import unnamed.ChoiseEventHandler;
import unnamed.ChoiseEventTimerTask;
import unnamed.DatabaseManager;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.FormatSettings;
import unnamed.TimeFormatter;

public class ChoiseEventActivity extends Activity {

    // bundle
    private Integer argId = null;
    /**
     * Optional event to preselect. 0 means none, and onCreate only adjusts the spinners when it is
     * above 0.
     */
    private int eventId = 0;

    // layout
    private ScrollViewCE scrollView;
    private LinearLayout eventContainer;
    private LinearLayout backgroundLayout;
    private Button backButton;
    private RelativeLayout groupPanel;
    private Spinner groupSpinner;
    private RelativeLayout conditionPanel;
    private Spinner conditionSpinner;
    private TextView groupLabel;
    private TextView conditionLabel;
    private EditText searchField;
    private Button clearSearchButton;
    private Button moreButton;
    private LinearLayout maskLayout;
    private ImageView maskRotateView;
    private ProgressDialog progressDialog;

    // refresh
    private Handler handler;
    /**
     * Created in onResume and cancelled by stopTimer, so a single live timer exists while the
     * activity is in front.
     */
    private Timer timer;
    /**
     * Epoch milliseconds of the nearest upcoming nextRun, or 0 when there is none. refreshRows
     * compares it with the clock to decide on a full reload.
     */
    private long nextEventTime;

    // data
    private List<EventRecord> events;
    /**
     * Notification rows loaded on each reload. They are passed to alarm scheduling and decide
     * whether a row shows its timer icon.
     */
    private List alarms;

    /**
     * Holds only the EventItemView rows in the order they were added. refreshRows casts every
     * element to EventItemView, so headers, the marker and the more button must not be added here.
     */
    private List rows;
    /**
     * At most one marker per rebuild. It stays null until appendEvents inserts it, and
     * reloadBySearch resets it.
     */
    private NowRowView todayMarker;
    /**
     * True only when condition is conditionAll, so the marker appears only in the unfiltered time
     * view.
     */
    private boolean showToday;
    /**
     * A value of 0 or less means all groups. In that case appendEvents also shows each row's group
     * icon.
     */
    private int groupId;
    /**
     * Group list in spinner order, including one null entry that stands for "all". An index in
     * groupSpinner is an index in this list.
     */
    private List groups;
    /**
     * One of the three condition constants. It also indexes conditionNames.
     */
    private int condition;
    /**
     * These are compile-time constants, so the switch can use them as case labels. Their values
     * equal the condition spinner positions.
     */
    private final int conditionAll=0;
    private final int conditionFuture=1;
    private final int conditionPassed=2;

    /**
     * Bounds of the month whose header was added last. They are kept between appendEvents calls,
     * so a later page in the same month adds no second header; reloadBySearch clears them.
     */
    Calendar monthStart = null;
    Calendar monthEnd = null;

    // pagination
    private int pageSize = 20;

    /**
     * Filled in onCreate at the condition constants' indexes and used as the condition spinner's
     * adapter data, so spinner position and condition value match.
     */
    private final String[] conditionNames = new String[3];

    private void logCall(String s) {
        String tag = getClass().getSimpleName() + " -> " + s;
    }

    /**
     * Full reload: sets the labels, refills empty cached lists, schedules alarms, queries events
     * for the current group and condition, sorts them, then rebuilds the list through
     * reloadBySearch.
     */
    private void reloadAllWithoutMask() {
        logCall("reloadAllWithoutMask");

        DatabaseManager databaseHelper = new DatabaseManager(this);
        try {
            TimeFormatter.applyLocale(this);
            conditionLabel.setText(conditionNames[condition]);
            // Only an id above 0 is looked up. If the lookup returns null, the label reads "all"
            // and the queries run without a group.
            GroupItem group = groupId > 0 ? databaseHelper.getGroupTable().get(groupId) : null;
            groupLabel.setText(group != null ? group.getName() : getString(R.string.all));

            // Each cached list in FormatSettings is refilled only when it is null or empty. Lists
            // that already hold data are reused as they are.
            if (FormatSettings.eventList == null || FormatSettings.eventList.size() == 0) {
                databaseHelper.getEventTable().refresh();
            }
            if (FormatSettings.repeatList == null || FormatSettings.repeatList.size() == 0) {
                databaseHelper.getRepeatTable().refresh();
            }
            if (FormatSettings.repeatParamList == null || FormatSettings.repeatParamList.size() == 0) {
                databaseHelper.getRepeatParamTable().reloadAll();
            }

            alarms = databaseHelper.getNotificationTable().getAll();
            // Only the events that pass filterPending and then filterEnabled are scheduled,
            // together with the alarms just loaded and the cached repeat lists.
            ReminderUtils.scheduleAlarms(
                    databaseHelper,
                    this,
                    ReminderUtils.filterEnabled(ReminderUtils.filterPending(FormatSettings.eventList)),
                    alarms,
                    FormatSettings.repeatList,
                    FormatSettings.repeatParamList);

            // One timestamp is taken for the whole loop, so every event is processed against the
            // same instant.
            long now = new Date().getTime();
            for (EventRecord event : (List<EventRecord>) FormatSettings.eventList) {
                ReminderUtils.processReminderDefaults(databaseHelper, now, event, this, FormatSettings.repeatList, FormatSettings.repeatParamList, false,
                        false);
            }

            events = new ArrayList<EventRecord>();
            // Both the future and passed queries use the current time as their boundary. Future
            // uses getBy...NextrunFrom and passed uses getBy...NextrunTo.
            switch (condition) {
                case conditionAll:
                    if (group != null) {
                        events = databaseHelper.getEventTable().getByGroup(group.getId());
                    }
                    else {
                        events = databaseHelper.getEventTable().getAll();
                    }
                    break;
                // The default label sits before conditionPassed but still catches conditionFuture
                // and any value other than 0 and 2.
                default:
                    if (group != null) {
                        events = databaseHelper.getEventTable().getByGroupNextrunFrom(group.getId(), new Date().getTime());
                    }
                    else {
                        events = databaseHelper.getEventTable().getByNextrunFrom(new Date().getTime());
                    }
                    break;
                case conditionPassed:
                    if (group != null) {
                        events = databaseHelper.getEventTable().getByGroupNextrunTo(group.getId(), new Date().getTime());
                    }
                    else {
                        events = databaseHelper.getEventTable().getByNextrunTo(new Date().getTime());
                    }
                    break;
            }

            events = ReminderUtils.copyReminders(events);
            // On a null result the method returns early. The finally block still updates
            // nextEventTime and closes the database, but the container is not rebuilt and the
            // search field is not restyled.
            if (events == null) {
                return;
            }

            java.util.Collections.sort(events, new ChoiseEventDateComparator(this));
        }
        finally {
            // Runs on both the normal and the early-return path, before close, because it uses the
            // same database manager.
            updateNextEventTime(databaseHelper);
            databaseHelper.close();
        }

        showToday = condition == conditionAll;
        reloadBySearch();

        // The search field is restyled after each reload, repeating the size, hint and typeface
        // set in onCreate.
        TimeFormatter.setTextSizeIfPresent(null, searchField, Integer.valueOf(14));
        searchField.setHint(R.string.search);
        searchField.setTypeface(TimeFormatter.getAppTypeface(this));
    }

    /**
     * Uses the search field's window token, so it only hides a keyboard attached to that window.
     */
    public static void hideKeyboard(ChoiseEventActivity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
    }

    /**
     * Only stores the id. Nothing is refreshed until reloadAll or another reload runs.
     */
    public static void setGroupId(ChoiseEventActivity activity, int id) {
        activity.groupId = id;
    }

    public static void resetMoreButton(ChoiseEventActivity activity, Button button) {
        // Only clears the field. It does not remove the view from eventContainer.
        activity.moreButton = null;
    }

    public static void appendEvents(ChoiseEventActivity activity, List eventList) {
        activity.appendEvents(eventList);
    }

    /**
     * Appends the next page of eventList to the container. It resumes after the last row already
     * shown, so it can be called again with the same list to load more.
     */
    private void appendEvents(List eventList) {
        logCall("reloadAllNext");
        if (eventList == null) {
            return;
        }

        boolean last = false;
        // Group icons are resolved only when no single group is selected, because within one group
        // they would all be the same.
        boolean showGroupIcon = groupId <= 0;
        int lastId = 0;
        // Walks the children from the last one back to find the newest EventItemView with an id
        // above 0. Header, marker and button children do not change lastId, and the walk stops at
        // the first id found.
        if (eventContainer.getChildCount() > 0) {
            for (int i = eventContainer.getChildCount() - 1; i >= 0; i--) {
                if (eventContainer.getChildAt(i) != null) {
                    if (eventContainer.getChildAt(i) instanceof EventItemView) {
                        EventItemView eventItemView = (EventItemView)eventContainer.getChildAt(i);
                        if (eventItemView.getEvent() != null && eventItemView.getEvent().getId() != null) {
                            lastId = eventItemView.getEvent().getId();
                        }
                        else {
                            lastId = 0;
                        }
                    }
                    if (lastId > 0) {
                        break;
                    }
                }
            }
        }

        // A single clock reading is used both for the marker decision and for every row's
        // countdown on this page.
        long now = System.currentTimeMillis();
        // With no row shown yet, adding starts at once. Otherwise items are skipped up to and
        // including the one with lastId. If lastId is not in eventList, nothing is appended.
        boolean canAdd = lastId <= 0;
        // Counts the rows added in this call only. Earlier pages are not counted.
        int count = 0;
        for (int i = 0; i < eventList.size(); i++) {
            EventRecord event = (EventRecord)eventList.get(i);
            if (!canAdd) {
                // The row that matches lastId is itself skipped by the continue, so adding resumes
                // with the item after it.
                canAdd = event.getId().equals(lastId);
                continue;
            }

            long nextRun = event.getNextRun();
            boolean firstRow = false;
            // A month change is detected by comparing nextRun with the stored bounds. For example,
            // a nextRun at 10:30 on day 15 of a 30-day month gives monthStart = day 1 at
            // 00:00:00.000 and monthEnd = day 30 at 23:59:59.999.
            if (monthStart == null) {
                firstRow = true;
                monthStart = Calendar.getInstance();
                monthStart.setTimeInMillis(nextRun);
                monthStart.set(Calendar.MILLISECOND, 0);
                monthStart.set(Calendar.SECOND, 0);
                monthStart.set(Calendar.MINUTE, 0);
                monthStart.set(Calendar.HOUR_OF_DAY, 0);
                monthStart.set(Calendar.DATE, 1);
                monthEnd = (Calendar)monthStart.clone();
                monthEnd.add(Calendar.MONTH, 1);
                monthEnd.add(Calendar.MILLISECOND, -1);
            }
            else if ((monthStart.getTimeInMillis() > nextRun) || (monthEnd.getTimeInMillis() <= nextRun)) {
                firstRow = true;
                // The same truncation as the first-row branch, applied when nextRun falls outside
                // the stored month. The Calendar object is reused, and monthEnd is cloned again
                // from it.
                monthStart.setTimeInMillis(nextRun);
                monthStart.set(Calendar.MILLISECOND, 0);
                monthStart.set(Calendar.SECOND, 0);
                monthStart.set(Calendar.MINUTE, 0);
                monthStart.set(Calendar.HOUR_OF_DAY, 0);
                monthStart.set(Calendar.DATE, 1);
                monthEnd = (Calendar)monthStart.clone();
                monthEnd.add(Calendar.MONTH, 1);
                monthEnd.add(Calendar.MILLISECOND, -1);
            }

            // A header row is added before the first event of each new month. It is not added to
            // rows.
            if (firstRow) {
                DateHeaderView dateHeaderView = new DateHeaderView(this, monthStart);
                eventContainer.addView(dateHeaderView);
                ((LinearLayout.LayoutParams)dateHeaderView.getLayoutParams()).setMargins(0, 0, 0,
                        FormatSettings.dp1);
            }

            if (showToday) {
                if (todayMarker == null) {
                    // At this point the month bounds enclose nextRun, so before is false and the
                    // marker goes in before the first row whose nextRun is earlier than now.
                    boolean before = nextRun > monthEnd.getTimeInMillis();
                    if ((before && (now < nextRun)) || (!before && (now > nextRun))) {
                        // If now lies outside the current month, the marker is inserted one
                        // position before the end, ahead of the header just added or the last row.
                        // Otherwise it is appended at the end.
                        boolean atEnd = (monthStart.getTimeInMillis() > now) || (now > monthEnd.getTimeInMillis());
                        todayMarker = new NowRowView(this);
                        eventContainer.addView(todayMarker, eventContainer.getChildCount() - (atEnd ? 1 : 0));
                        ((LinearLayout.LayoutParams)todayMarker.getLayoutParams()).setMargins(0, 0, 0,
                                FormatSettings.dp1);
                    }
                }
            }

            boolean hasTimer = TimedItems.containsId(event.getId(), alarms);
            // The group is looked up in the cached groupList by the event's group id. It is null
            // whenever icons are off.
            GroupItem group = showGroupIcon ? ItemLists.findById(event.getGroupId(), FormatSettings.groupList) : null;
            EventItemView view = new EventItemView(this, event, group);
            view.setTitle(event.getTitle());
            // The countdown uses the shared now. After this, refreshRows keeps the visible rows
            // updated.
            view.updateCountdown(now, this);
            view.setIconsVisible(hasTimer, ReminderUtils.containsId(event.getId(), FormatSettings.repeatList));
            ReminderUtils.applyColor(view, event.getBackground());
            // Both listeners receive this activity, so they can act on it through the static
            // accessors.
            view.setOnClickListener(new ChoiseEventWidgetClickListener(this, event));
            view.setOnLongClickListener(new ChoiseEventLongClickListener(this, view));
            eventContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            rows.add(view);

            // the page limit is checked before counting the row just added
            if (count >= pageSize) {
                // The limit is checked after the row is added, so a page holds pageSize + 1 rows:
                // with 20, rows 1 to 20 raise count to 20 and row 21 triggers the break. last is
                // true only if items remain after i.
                last = i < (eventList.size() - 1);
                break;
            }
            count++;
        }

        if (last) {
            // moreTrigger is never added to the container. The visible moreButton forwards its
            // clicks to it, and it is also handed to the scroll view.
            Button moreTrigger = new Button(this);
            // Posted 50 ms later on a new main-thread Handler, with the same eventList, so a later
            // load can resume from lastId in that list.
            new android.os.Handler().postDelayed(new ChoiseEventButtonRunnable(this, moreTrigger, eventList), 50);

            moreButton = new Button(this);
            moreButton.setGravity(Gravity.CENTER);
            moreButton.setBackgroundResource(R.drawable.empty);
            moreButton.setText("");
            moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.expand_vertical);
            moreButton.setOnClickListener(new ChoiseEventProxyClickListener(this, moreTrigger));
            eventContainer.addView(moreButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams)moreButton.getLayoutParams()).setMargins(0, FormatSettings.dp5, 0, 0);

            // The scroll view is handed the hidden trigger, not the visible moreButton.
            scrollView.setButton(moreTrigger);
        }
    }

    /**
     * Looks up the event whose nextRun is closest after the current time. nextEventTime becomes 0
     * when there is none, which turns off the reload check in refreshRows.
     */
    private void updateNextEventTime(DatabaseManager databaseHelper) {
        EventRecord record = databaseHelper.getEventTable().getClosestNextrun(new Date().getTime());
        nextEventTime = record != null ? record.getNextRun() : 0;
    }

    public static List getGroups(ChoiseEventActivity activity) {
        return activity.groups;
    }

    /**
     * Rebuilds the list from the events already loaded, without touching the database. All
     * per-list state is cleared first, so the first appendEvents call starts with a header and a
     * new marker decision.
     */
    private void reloadBySearch() {
        logCall("reloadAllBySearch");

        eventContainer.removeAllViews();

        todayMarker = null;
        rows = new ArrayList();
        monthStart = null;
        monthEnd = null;

        String text = searchField.getText() != null ? searchField.getText().toString() : null;

        // Empty text counts as no filter, so clearing the search shows the full events list again.
        if (text != null && text.length() == 0) {
            text = null;
        }
        // A match in either the title or the description keeps the event. Any third argument is
        // passed straight to TimeFormatter.containsText.
        if (text != null && events != null) {
            List filteredList = new ArrayList<EventRecord>();
            for (EventRecord event : this.events) {
                if (TimeFormatter.containsText(event.getTitle(), text, true) ||
                        TimeFormatter.containsText(event.getDescription(), text, true)) {
                    filteredList.add(event);
                }
            }

            appendEvents(filteredList);
        }
        else {
            appendEvents(events);
        }
    }

    /**
     * Only stores the value, and it must be 0, 1 or 2 because reloadAllWithoutMask uses it to
     * index conditionNames.
     */
    public static void setCondition(ChoiseEventActivity activity, int condition) {
        activity.condition = condition;
    }

    public static int getGroupId(ChoiseEventActivity activity) {
        return activity.groupId;
    }

    /**
     * Builds the window, fills the spinners and wires the listeners. No list data is loaded here;
     * that happens after onResume.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choise_event);

        // Filled before the adapter below uses the array, so the spinner shows the three names in
        // condition order.
        conditionNames[conditionAll] = getString(R.string.all);
        conditionNames[conditionFuture] = getString(R.string.future);
        conditionNames[conditionPassed] = getString(R.string.passed_s);

        TimeFormatter.initResources(this);

        // Extras are read only when their keys are present. An exception while reading is printed
        // and the screen goes on with the values set so far.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                if (bundle.containsKey("id")) {
                    argId = bundle.getInt("id");
                }
                if (bundle.containsKey("event_id")) {
                    eventId = bundle.getInt("event_id");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // argId is required. Without an "id" extra the activity finishes before any view lookup.
        if (argId == null) {
            finish();
            return;
        }

        scrollView = (ScrollViewCE)findViewById(R.id.ce_sv_main);
        eventContainer = (LinearLayout)findViewById(R.id.ce_ll_main);
        backgroundLayout = (LinearLayout)findViewById(R.id.ce_ll_fone);
        // Never added to a layout. It only carries EventCloseListener, which onKeyDown triggers
        // through performClick.
        backButton = new Button(this);
        groupPanel = (RelativeLayout)findViewById(R.id.ce_rl_group);
        groupSpinner = (Spinner)findViewById(R.id.ce_sp_group);
        conditionPanel = (RelativeLayout)findViewById(R.id.ce_rl_condition);
        conditionSpinner = (Spinner)findViewById(R.id.ce_sp_condition);
        groupLabel = (TextView)findViewById(R.id.ce_tv_group);
        conditionLabel = (TextView)findViewById(R.id.ce_tv_condition);
        searchField = (EditText)findViewById(R.id.ce_et_search);
        clearSearchButton = (Button)findViewById(R.id.ce_btn_search_clear);
        maskLayout = (LinearLayout)findViewById(R.id.ce_ll_main_mask);
        maskRotateView = (ImageView)findViewById(R.id.ce_iv_ll_main_mask_rotate);

        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sizes the window to 500 by 700 in dp-scaled units from FormatSettings, applied to
        // backgroundLayout with a dp5 value.
        TimeFormatter.applyWindowLayout(getWindow(), FormatSettings.dp100 * 5,
                FormatSettings.dp100 * 7, backgroundLayout, null,
                FormatSettings.dp5, 0);
        getWindow().getDecorView().setBackgroundResource(R.drawable.s_white_3);

        groups = FormatSettings.groupList != null ? ItemLists.values(FormatSettings.groupList) : new ArrayList();
        // The null entry for "all" is added before sorting, and the names array is built after
        // sorting, so names and list stay aligned.
        groups.add(0, null);
        java.util.Collections.sort(groups, new ChoiseEventSortComparator(this));

        String[] groupNames = new String[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            GroupItem group = (GroupItem)groups.get(i);
            groupNames[i] = group == null ? getString(R.string.all) : group.getName();
        }
        SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_item, groupNames);
        groupSpinner.setAdapter(adapter);
        groupSpinner.setBackgroundResource(R.drawable.empty);
        groupSpinner.setOnItemSelectedListener(new EventSpinnerSelectionListener(this));
        groupPanel.setOnClickListener(new EventPerformClickListener(this));

        adapter = new SpinnerAdapter(this, R.layout.spinner_item, conditionNames);
        conditionSpinner.setAdapter(adapter);
        conditionSpinner.setBackgroundResource(R.drawable.empty);
        conditionSpinner.setOnItemSelectedListener(new EventPositionSelectedListener(this));
        // With an eventId, the condition spinner becomes "passed" if the event's nextRun is at or
        // before now, and "future" otherwise, including when the event is not found.
        if (eventId > 0) {
            DatabaseManager databaseHelper = new DatabaseManager(this);
            try {
                EventRecord event = databaseHelper.getEventTable().get(Integer.valueOf(eventId));
                if (event != null && event.getNextRun() <= System.currentTimeMillis()) {
                    conditionSpinner.setSelection(conditionPassed);
                }
                else {
                    conditionSpinner.setSelection(conditionFuture);
                }

                // The group spinner is moved to the group whose id equals the event's getGroupId(),
                // if one is listed.
                if (event != null && event.getGroupId() != null && event.getGroupId() > 0) {
                    for (int i = 0; i < groups.size(); i++) {
                        GroupItem group = (GroupItem)groups.get(i);
                        if (group != null && group.getId() == event.getGroupId()) {
                            groupSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
            finally {
                databaseHelper.close();
            }
        }
        conditionPanel.setOnClickListener(new EventSecondaryClickListener(this));

        // The search field starts with no focus. Focus handling is left to
        // EventFocusTouchListener.
        searchField.setFocusable(false);
        searchField.setFocusableInTouchMode(false);
        searchField.addTextChangedListener(new EventTitleWatcher(this));
        searchField.setOnTouchListener(new EventFocusTouchListener(this));
        backButton.setOnClickListener(new EventCloseListener(this));
        clearSearchButton.setOnClickListener(new EventClearTextListener(this));

        // apply style
        TimeFormatter.setTextSizeIfPresent(null, searchField, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, groupLabel, Integer.valueOf(14));
        TimeFormatter.setTextSizeIfPresent(null, conditionLabel, Integer.valueOf(14));

        searchField.setTypeface(TimeFormatter.getAppTypeface(this));
        groupLabel.setTypeface(TimeFormatter.getAppTypeface(this));
        conditionLabel.setTypeface(TimeFormatter.getAppTypeface(this));
    }

    /**
     * The timer is stopped here as well, in case onPause did not run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the hidden backButton, so it takes the same close path as
        // EventCloseListener and is not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while not in front; onResume starts a new timer.
        stopTimer();
    }

    /**
     * Each return to the front shows a new loading dialog, schedules a refresh and restarts the
     * timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Any previous dialog is dismissed first, so dialogs never stack.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, "",
                TimeFormatter.getStringResource(this, R.string.loading), true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The EventActivityRefresher runs 100 ms later on a new main-thread Handler, after
        // onResume has returned.
        new android.os.Handler().postDelayed(new EventActivityRefresher(this), 100);

        // Stopping first keeps a single timer even if onResume runs twice without onPause.
        stopTimer();
        handler = new ChoiseEventHandler(this);
        timer = new Timer();
        // The task first runs after 1000 ms and then every 1000 ms on the Timer's own thread.
        timer.schedule(new ChoiseEventTimerTask(this), 1000, 1000);

        backgroundLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
    }

    /**
     * Shows the spinning overlay, then posts a ChoiseEventRefreshRunnable 25 ms later, so the
     * overlay is already visible when the runnable runs.
     */
    public static void showMask(ChoiseEventActivity activity) {
        Animation rotAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        activity.maskRotateView.clearAnimation();
        activity.maskRotateView.startAnimation(rotAnim);
        activity.maskLayout.setVisibility(View.VISIBLE);
        new android.os.Handler().postDelayed(new ChoiseEventRefreshRunnable(activity), 25);
    }

    public static Spinner getGroupSpinner(ChoiseEventActivity activity) {
        return activity.groupSpinner;
    }

    public static String[] getConditionNames(ChoiseEventActivity activity) {
        return activity.conditionNames;
    }

    public static int getCondition(ChoiseEventActivity activity) {
        return activity.condition;
    }

    public static Spinner getConditionSpinner(ChoiseEventActivity activity) {
        return activity.conditionSpinner;
    }

    public static void reloadBySearch(ChoiseEventActivity activity) {
        activity.reloadBySearch();
    }

    public static EditText getSearchField(ChoiseEventActivity activity) {
        return activity.searchField;
    }

    public static void reloadAll(ChoiseEventActivity activity) {
        activity.reloadAllWithoutMask();
    }

    /**
     * Acts only while the mask is visible, so repeated calls do nothing.
     */
    public static void hideMask(ChoiseEventActivity activity) {
        if (activity.maskLayout.getVisibility() == View.VISIBLE) {
            activity.maskRotateView.clearAnimation();
            activity.maskLayout.setVisibility(View.GONE);
        }
    }

    public static Integer getArgId(ChoiseEventActivity activity) {
        return activity.argId;
    }

    public static Button getBackButton(ChoiseEventActivity activity) {
        return activity.backButton;
    }

    public static Button getMoreButton(ChoiseEventActivity activity) {
        return activity.moreButton;
    }

    public static LinearLayout getEventContainer(ChoiseEventActivity activity) {
        return activity.eventContainer;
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

    /**
     * Idempotent: it can be called from onResume, onPause and onDestroy in any order.
     */
    private void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (handler != null) {
                handler = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the stored next event time has passed, it does a full reload instead of a tick.
     * Otherwise it updates only the countdowns that are on screen, then the marker.
     */
    public static void refreshRows(ChoiseEventActivity activity) {
        long now = System.currentTimeMillis();
        // A value of 0 means there is no upcoming event, so this branch never fires then.
        if (activity.nextEventTime > 0 && now > activity.nextEventTime) {
            activity.reloadAllWithoutMask();
            return;
        }

        Rect rect = new Rect();
        activity.scrollView.getHitRect(rect);
        for (Object object : activity.rows) {
            EventItemView row = (EventItemView)object;
            // getLocalVisibleRect returns true only for rows with some part on screen, so
            // off-screen rows keep their old text until they scroll into view and the next tick
            // runs.
            if (row.getLocalVisibleRect(rect)) {
                row.updateCountdown(now, activity);
            }
        }
        if (activity.todayMarker != null) {
            activity.todayMarker.updateDate(activity);
        }
    }

    public static Handler getHandler(ChoiseEventActivity activity) {
        return activity.handler;
    }

    public static void dismissProgress(ChoiseEventActivity activity) {
        activity.dismissProgress();
    }

    /**
     * Null-safe, and it always clears the field, so it can run from onResume before any dialog
     * exists.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
