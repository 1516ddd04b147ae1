package countdown.events;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;
import countdown.events.view.ScrollViewCE;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.EventItemView;
import unnamed.DateHeaderView;
import unnamed.NowRowView;
import unnamed.ReminderUtils;
import unnamed.AnalyticsTracker;
import unnamed.ItemLists;
import unnamed.TimedItems;
import unnamed.IntArrays;
import unnamed.InterstitialAdManager;
import unnamed.AddClickListener;
import unnamed.EventComparator;
import unnamed.EventClickListener;
import unnamed.EventLongClickListener;
import unnamed.LoadMoreRunnable;
import unnamed.LoadMoreClickListener;
import unnamed.SearchBarAnimationListener;
import unnamed.ContentAnimationListener;
import unnamed.DragResetRunnable;
import unnamed.MainRefreshHandler;
import unnamed.RefreshTimerTask;
import unnamed.AddLongClickListener;
import unnamed.TimeComparator;
import unnamed.RatingCloseClickListener;
import unnamed.RatingAlreadyDidClickListener;
import unnamed.RatingRateClickListener;
import unnamed.ExitClickListener;
import unnamed.AddTouchListener;
import unnamed.TabClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchClearClickListener;
import unnamed.ReloadRunnable;
import unnamed.NavigationDrawerCallbacks;
import unnamed.QuestionDialog;
import unnamed.DatabaseManager;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.Alarm;
import unnamed.Schedule;
import unnamed.RepeatParam;
import unnamed.SettingRow;
import unnamed.SettingKind;
import unnamed.CountdownPanel;
import unnamed.FormatSettings;
import unnamed.TimeFormatter;

// Referenced classes of package countdown.events:
//            TimeAlarm

public class AMain extends ActionBarActivity implements NavigationDrawerCallbacks {
	private ANavigationDrawerFragment navigationDrawer;
	private Dialog ratingDialog;
	private EditText searchField;
	private Button searchClearButton;
	private LinearLayout searchBar;
    private List currentEvents;
    private List categories;
    /**
     * This is static and so shared by every instance of the activity. null means all groups: the
     * title shows "all" and the queries are not filtered by group.
     */
    public static GroupItem currentGroup;
    private LinearLayout eventContainer;
    private Button loadMoreButton;
    /**
     * This is the page size for renderEvents. It grows by 20 each time a page is cut off.
     */
    private int visibleLimit = 20;
    private List visibleItems;
    private LinearLayout addButton;
    private boolean isDragging;
    private boolean allTabSelected;
    private boolean isAnimating = false;
    private Timer refreshTimer;
    private Handler refreshHandler;
    private long nextEventTime;
    private CountdownPanel backgroundLayout;
    private InterstitialAdManager adManager;
    private SharedPreferences prefs;
    private ScrollViewCE scrollView;
    private LinearLayout tabAllLayout;
    private LinearLayout tabPassedLayout;
    private LinearLayout tabFutureLayout;
    private TextView tabAllText;
    private TextView tabPassedText;
    private TextView tabFutureText;
    /**
     * These indices match the values stored under SETT_TAB_LAST_SEECTED.
     */
    private final int tabFutureIndex = 0;
    private final int tabPassedIndex = 1;
    private final int tabAllIndex = 2;
    private LinearLayout maskLayout;
    private ImageView maskRotateImage;
    int touchDownX;
    int touchDownY;
    Calendar monthStart;
    Calendar monthEnd;
    private NowRowView todayMarker;

    public AMain() {
        monthStart = null;
        monthEnd = null;
    }

    /**
     * The follow-up work is posted 25 ms later. It runs after this method returns, so the mask has
     * a chance to be drawn first.
     */
    private void showLoadingMask() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        maskRotateImage.clearAnimation();
        maskRotateImage.startAnimation(animation);
        maskLayout.setVisibility(LinearLayout.VISIBLE);
        (new Handler()).postDelayed(new ReloadRunnable(this), 25L);
    }

    private static void cancelAlarm(Context context) {
        logAction("clearAlarm");
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
        try {
        	Intent intent = new Intent(context, TimeAlarm.class);
        	// The request code 0 and the TimeAlarm component must match what scheduleAlarm
        	// registers, or cancel finds nothing. Extras are not part of PendingIntent matching,
        	// so the event_id array does not need to match. 0x8000000 is
        	// PendingIntent.FLAG_UPDATE_CURRENT.
        	PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0x8000000);
        	alarmmanager.cancel(pendingintent);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

    public static void hideKeyboardOf(AMain main) {
        main.hideKeyboard();
    }

    public static void resetVisibleLimit(AMain main, int limit) {
        // This restores the first-page size of 20.
        main.visibleLimit = 20;
    }

    public static void clearRatingDialog(AMain main, Dialog dialog) {
        main.ratingDialog = null;
    }

    public static void setPrefs(AMain main, SharedPreferences preferences) {
        main.prefs = preferences;
    }

    public static void clearLoadMoreButton(AMain main, Button button) {
        main.loadMoreButton = null;
    }

    public static void renderEventsOf(AMain main, List events) {
        main.renderEvents(events);
    }

    public static void resetAnimating(AMain main, boolean animating) {
        main.isAnimating = false;
    }

	private static void logAction(String action) {
		StringBuilder stringbuilder = new StringBuilder(String.valueOf(AMain.class.getSimpleName()));
	    stringbuilder.append(" -> ").append(action).toString();
	}

    @Override
    public final void onNavigationDrawerItemSelected(int position) {
    	logAction("onNavigationDrawerItemSelected, position: " + position);
    }

    private void renderEvents(List events) {
        logAction("reloadAllNext");
        if(events != null){
	        boolean alignWithCurrent;
	        int selectedId;
	        long currentMillis;
	        if(currentGroup == null) {
	            alignWithCurrent = true;
	        } else {
	            alignWithCurrent = false;
	        }
	        selectedId = 0;
	        // continue after the last event already shown
	        if(eventContainer.getChildCount() > 0) {
	            for(int k = eventContainer.getChildCount() - 1; k >= 0; k--)
	                if(eventContainer.getChildAt(k) != null) {
	                    if(eventContainer.getChildAt(k) instanceof EventItemView) {
	                        EventItemView currentView = (EventItemView)eventContainer.getChildAt(k);
	                        if(currentView.getEvent() != null && currentView.getEvent().getId() != null)
	                            selectedId = currentView.getEvent().getId();
	                        else
	                            selectedId = 0;
	                    }
	                    if(selectedId > 0)
	                        break;
	                }
	
	        }
	        currentMillis = System.currentTimeMillis();
	        int currentInt = 0;
	        boolean continueAll = selectedId <= 0;
	        for(int index = 0; index < events.size(); index++) {
	            EventRecord event = (EventRecord)events.get(index);
	            // The matching event itself is skipped as well, because continue runs on the same
	            // iteration that sets continueAll.
	            if(!continueAll) {
	                continueAll = event.getId().equals(Integer.valueOf(selectedId));
	                continue;
	            }
	            long nextRun = event.getNextRun().longValue();
	            // monthStart and monthEnd carry over between passes and are reset only in
	            // filterEvents. Because of this, a load-more pass adds no duplicate header for a
	            // month already shown.
	            if(monthStart == null) {
	                monthStart = Calendar.getInstance();
	                monthStart.setTimeInMillis(nextRun);
	                // Fields 14, 13, 12, 11 and 5 are MILLISECOND, SECOND, MINUTE, HOUR_OF_DAY and
	                // DAY_OF_MONTH. An event on the 14th at 10:30 gives the 1st of that month at
	                // 00:00:00.000. monthEnd is one month later minus 1 ms, the last millisecond
	                // of the month.
	                monthStart.set(14, 0);
	                monthStart.set(13, 0);
	                monthStart.set(12, 0);
	                monthStart.set(11, 0);
	                monthStart.set(5, 1);
	                monthEnd = (Calendar)monthStart.clone();
	                monthEnd.add(2, 1);
	                monthEnd.add(14, -1);
	                DateHeaderView dateHeaderView = new DateHeaderView(this, monthStart);
	                eventContainer.addView(dateHeaderView);
	                android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)dateHeaderView.getLayoutParams();
	                layoutparams.setMargins(0, 0, 0, FormatSettings.marginBottom);
	            } 
	            else if(monthStart.getTimeInMillis() > nextRun || monthEnd.getTimeInMillis() <= nextRun) {
	                monthStart.setTimeInMillis(nextRun);
	                monthStart.set(14, 0);
	                monthStart.set(13, 0);
	                monthStart.set(12, 0);
	                monthStart.set(11, 0);
	                monthStart.set(5, 1);
	                monthEnd = (Calendar)monthStart.clone();
	                monthEnd.add(2, 1);
	                monthEnd.add(14, -1);
	                DateHeaderView dateheaderview1 = new DateHeaderView(this, monthStart);
	                eventContainer.addView(dateheaderview1);
	                android.widget.LinearLayout.LayoutParams layoutparams1 = (android.widget.LinearLayout.LayoutParams)dateheaderview1.getLayoutParams();
	                layoutparams1.setMargins(0, 0, 0, FormatSettings.marginBottom);
	            }
	            // The now-row is added at most once per render, and only on the All tab.
	            // filterEvents clears it before every full render.
	            if(allTabSelected && todayMarker == null) {
	                boolean future;
	                if(nextRun > monthEnd.getTimeInMillis())
	                    future = true;
	                else
	                    future = false;
	                if(future && currentMillis < nextRun || !future && currentMillis > nextRun) {
	                    int exclude = 0;
	                    // When now lies outside the month whose header was just added, the row
	                    // goes before that header (count - 1). It then sits between months instead
	                    // of inside the new one.
	                    if(monthStart.getTimeInMillis() > currentMillis || currentMillis > monthEnd.getTimeInMillis())
	                        exclude = 1;
	                    todayMarker = new NowRowView(this);
	                    eventContainer.addView(todayMarker, eventContainer.getChildCount() - exclude);
	                    android.widget.LinearLayout.LayoutParams layoutparams2 = (android.widget.LinearLayout.LayoutParams)todayMarker.getLayoutParams();
	                    layoutparams2.setMargins(0, 0, 0, FormatSettings.marginBottom);
	                }
	            }
	            boolean hasTimer = TimedItems.containsId(event.getId().intValue(), categories);
	            // The group lookup is passed only when no group is selected. Inside a group view,
	            // items get null.
	            EventItemView itemView = new EventItemView(this, event, alignWithCurrent ? ItemLists.findById(event.getCount(), FormatSettings.skippedList) : null);
	            itemView.setTitle(event.getTitle());
	            itemView.updateCountdown(currentMillis, this);
	            itemView.setIconsVisible(hasTimer, ReminderUtils.containsId(event.getId().intValue(), FormatSettings.failedList));
	            ReminderUtils.applyColor(itemView, event.getKind());
	            itemView.setOnClickListener(new EventClickListener(this, itemView, event));
	            itemView.setOnLongClickListener(new EventLongClickListener(this, event));
	            eventContainer.addView(itemView, -1, -2);
	            visibleItems.add(itemView);
	            // index counts the whole list, not just this pass. With a limit of 20 and 50
	            // events, the first pass shows indices 0 to 20 and the limit becomes 40. The next
	            // pass shows 21 to 40, and the last pass shows 41 to 49 with no button.
	            if(index >= visibleLimit) {
	                visibleLimit = visibleLimit + 20;
	                // The load-more button appears only when events remain after the one just
	                // added.
	                if(index < events.size() - 1)
	                    currentInt = 1;
	                else
	                    currentInt = 0;
	                break;
	            }
	        }
	
	        if(currentInt != 0) {
	            // button1 is never added to the layout. It is handed to the delayed runnable, the
	            // visible button's listener and the scroll view.
	            Button button1 = new Button(this);
	            (new Handler()).postDelayed(new LoadMoreRunnable(this, button1, events), 50L);
	            loadMoreButton = new Button(this);
	            // Gravity 17 is CENTER. In addView, -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
	            loadMoreButton.setGravity(17);
	            loadMoreButton.setBackgroundResource(R.drawable.empty);
	            loadMoreButton.setText("");
	            loadMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.expand_vertical);
	            loadMoreButton.setOnClickListener(new LoadMoreClickListener(this, button1));
	            eventContainer.addView(loadMoreButton, -1, -2);
	            android.widget.LinearLayout.LayoutParams layoutparams3 = (android.widget.LinearLayout.LayoutParams)loadMoreButton.getLayoutParams();
	            int top = FormatSettings.paddingVertical;
	            layoutparams3.setMargins(0, top, 0, 0);
	            scrollView.setButton(button1);
	        }
        }
    }

    private void updateNextEventTime(DatabaseManager database) {
        EventRecord event;
        long currentTime;
        currentTime = (new Date()).getTime();
        event = database.getNotificationTable().getClosestNextrun(currentTime);
        // 0 means no upcoming event. refreshCountdowns then never forces a full reload.
        if(event != null)
            nextEventTime = event.getNextRun().longValue();
        else
        	nextEventTime = 0;
    }

    public static void scheduleAlarm(DatabaseManager database, Context context, int param2) {
        logAction("checkEventForAlarm");
        if(context != null && database != null) {
            List events = database.getNotificationTable().getAll();
            List alarms = database.getEventTable().getAll();
            // Without events or future alarms, any alarm set earlier is cancelled, so a stale
            // alarm never fires.
            if(events == null || events.size() == 0) {
                cancelAlarm(context);
                return;
            }
            List alarmsToBuild = new ArrayList();
            long now = (new Date()).getTime();
            for(Iterator iterator = events.iterator(); iterator.hasNext();) {
                EventRecord event = (EventRecord)iterator.next();
                if(event == null)
                    continue;
                if(event.getNextRun() == null)
                    continue;
                List relatedAlarms = TimedItems.filterById(event.getId(), alarms);
                if(relatedAlarms == null)
                    continue;
                for(Iterator iterator1 = relatedAlarms.iterator(); iterator1.hasNext();) {
                    Alarm item = (Alarm)iterator1.next();
                    // The alarm fires getCreatedTime() milliseconds before the event's next run.
                    // For example, with nextRun 10 000 000 and an offset of 600 000, the alarm is
                    // due at 9 400 000. Only alarms still in the future are kept.
                    item.setTime(event.getNextRun().longValue() - item.getCreatedTime());
                    if(item.getTime() > now)
                        alarmsToBuild.add(item);
                }

            }

            if(alarmsToBuild.size() == 0) {
                cancelAlarm(context);
                return;
            }
            // The loop below treats entry 0 as the reference time, so this sort decides which
            // alarm is scheduled first.
            Collections.sort(alarmsToBuild, new TimeComparator());
            // collect all alarms due at the earliest time
            List eventIds = new ArrayList();
            for(Iterator iterator2 = alarmsToBuild.iterator(); iterator2.hasNext();) {
                Alarm item = (Alarm)iterator2.next();
                if(eventIds.size() == 0) {
                    eventIds.add(Integer.valueOf(item.getId()));
                    continue;
                }
                // Every alarm due at or before entry 0's time joins the same broadcast. The first
                // alarm greater than it ends the scan, so this relies on the list being ordered by
                // time.
                if(item.getTime() <= ((Alarm)alarmsToBuild.get(0)).getTime())
                    eventIds.add(Integer.valueOf(item.getId()));
                else
                    break;
            }

            AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
            // Only one pending alarm exists at a time. The previous one is cleared before the next
            // one is set.
            cancelAlarm(context);
            // executedAlarmAmount is 0 here. As the request code it matches cancelAlarm. As the
            // alarm type it is AlarmManager.RTC_WAKEUP, so alarmTime is wall-clock milliseconds.
            long alarmTime = ((Alarm)alarmsToBuild.get(0)).getTime();
            int executedAlarmAmount = 0;
            int eventAlarmIds[] = IntArrays.toIntArray(eventIds);
            
            Intent alarmIntent = new Intent(context, TimeAlarm.class);
            alarmIntent.putExtra("event_id", eventAlarmIds);
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, executedAlarmAmount, alarmIntent, 0x8000000);
            try {
            	alarmManager.set(executedAlarmAmount, alarmTime, alarmPendingIntent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
        	cancelAlarm(context);
        }
    }

    private void toggleSearch(boolean shouldShow) {
        // This is a no-op when the bar is already in the requested state: visible (0) and asked to
        // show, or hidden and asked to hide.
        if(searchBar.getVisibility() != 0 || !shouldShow)
            if(searchBar.getVisibility() == 0 || shouldShow) {
                // isAnimating blocks a second toggle while the first one runs. It is cleared
                // through resetAnimating.
                if(isAnimating)
                    return;
                isAnimating = true;
                SearchBarAnimationListener searchBarListener = new SearchBarAnimationListener(this, shouldShow);
                // Before the first layout the bar's height is 0, so a fixed size is used as the
                // slide distance.
                int searchBarHeight = FormatSettings.dialogWidth;
                if(searchBar.getHeight() > 0)
                    searchBarHeight = searchBar.getHeight();
                TranslateAnimation enterAnimation;
                TranslateAnimation exitAnimation;
                if(!shouldShow) {
                    enterAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -searchBarHeight);
                    exitAnimation = new TranslateAnimation(0.0F, 0.0F, searchBarHeight, 0.0F);
                    searchBar.setVisibility(LinearLayout.INVISIBLE);
                    eventContainer.setPadding(eventContainer.getPaddingLeft(), 0, eventContainer.getPaddingRight(), FormatSettings.dialogWidth);
                } else {
                    enterAnimation = new TranslateAnimation(0.0F, 0.0F, -searchBarHeight, 0.0F);
                    exitAnimation = new TranslateAnimation(0.0F, 0.0F, -searchBarHeight, 0.0F);
                    searchBar.setVisibility(LinearLayout.VISIBLE);
                    // The top padding equal to the bar height keeps the first row from sitting
                    // under the shown bar.
                    eventContainer.setPadding(eventContainer.getPaddingLeft(), searchBarHeight, eventContainer.getPaddingRight(), 0);
                }
                exitAnimation.setStartTime(500L);
                exitAnimation.setDuration(500L);
                exitAnimation.setInterpolator(new AccelerateInterpolator(1.0F));
                enterAnimation.setAnimationListener(searchBarListener);
                enterAnimation.setStartTime(500L);
                enterAnimation.setDuration(500L);
                enterAnimation.setInterpolator(new AccelerateInterpolator(1.0F));
                exitAnimation.setAnimationListener(new ContentAnimationListener(this, shouldShow, searchBarHeight));
                eventContainer.startAnimation(exitAnimation);
                searchBar.startAnimation(enterAnimation);
                return;
            }
    }

    private void reloadAllEvents() {
        logAction("reloadAllWithoutMask");
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null) {
            String s = getString(R.string.all);
            if(currentGroup != null)
                s = currentGroup.getName();
            Spannable spannable = new SpannableString(s);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionbar.setTitle(spannable);
        }
        DatabaseManager database = new DatabaseManager(this);
        long currentTime;
        try {
	        TimeFormatter.applyLocale(this);
	        tabFutureText.setText(R.string.future);
	        tabPassedText.setText(R.string.passed_s);
	        tabAllText.setText(R.string.all);
	        // Each cache is reloaded only when it is empty. A filled cache is reused as is.
	        if(FormatSettings.selectedList == null || FormatSettings.selectedList.size() == 0)
	            database.getNotificationTable().refresh();
	        if(FormatSettings.failedList == null || FormatSettings.failedList.size() == 0)
	            database.getRepeatParamTable().refresh();
	        if(FormatSettings.doneList == null || FormatSettings.doneList.size() == 0)
	            database.getGroupTable().reloadAll();
	        categories = database.getEventTable().getAll();
	        ReminderUtils.scheduleAlarms(database, this, ReminderUtils.filterEnabled(ReminderUtils.filterPending(FormatSettings.selectedList)), categories, FormatSettings.failedList, FormatSettings.doneList);
	        currentTime = (new Date()).getTime();
	        EventRecord eventrecord;
	        // The update clause runs after each element is read, so every cached event is
	        // processed once. scheduleAlarm runs after all of them, on the processed data.
	        for(Iterator iterator = FormatSettings.selectedList.iterator(); iterator.hasNext(); ReminderUtils.processReminderDefaults(database, currentTime, eventrecord, this, FormatSettings.failedList, FormatSettings.doneList, false, false))
	            eventrecord = (EventRecord)iterator.next();
	
	        scheduleAlarm(database, this, 0);
	        if(prefs == null)
	            prefs = getSharedPreferences("MY_WALLET_SETTINGS", 0);
	        // The key must stay spelled exactly as stored, or the saved tab is lost. The value is
	        // 0 for future, 1 for passed and 2 for all. Any other value falls to the future
	        // branch.
	        int tabIndex = prefs.getInt("SETT_TAB_LAST_SEECTED", 0);
	        tabFutureLayout.setBackgroundResource(0);
	        tabPassedLayout.setBackgroundResource(0);
	        tabAllLayout.setBackgroundResource(0);
	        tabFutureText.setTextColor(getResources().getColor(R.color.color_9));
	        tabPassedText.setTextColor(getResources().getColor(R.color.color_9));
	        tabAllText.setTextColor(getResources().getColor(R.color.color_9));
	        currentEvents = new ArrayList();
	        switch(tabIndex) {
	        default:
	        	if(currentGroup != null)
	        		currentEvents = database.getNotificationTable().getByGroupNextrunFrom(currentGroup.getId(), (new Date()).getTime());
	        	else
	        		currentEvents = database.getNotificationTable().getByNextrunFrom((new Date()).getTime());
	        	tabFutureLayout.setBackgroundResource(R.drawable.s_red);
	        	// -1 is the ARGB value 0xFFFFFFFF, white. It marks the selected tab.
	        	tabFutureText.setTextColor(-1);
	        	break;
	        case 1:
	        	if(currentGroup != null)
	        		currentEvents = database.getNotificationTable().getByGroupNextrunTo(currentGroup.getId(), (new Date()).getTime());
	        	else
	        		currentEvents = database.getNotificationTable().getByNextrunTo((new Date()).getTime());
	        	tabPassedLayout.setBackgroundResource(R.drawable.s_red);
	        	tabPassedText.setTextColor(-1);
	        	break;
	        case 2:
	        	if(currentGroup != null)
	        		currentEvents = database.getNotificationTable().getByGroup(currentGroup.getId());
	        	else
	        		currentEvents = database.getNotificationTable().getAll();
	        	tabAllLayout.setBackgroundResource(R.drawable.s_red);
	        	tabAllText.setTextColor(-1);
		        break;
	        }
	        currentEvents = ReminderUtils.copyReminders(currentEvents);
	        // On a null result the method returns before filterEvents, so the list keeps its old
	        // rows. The finally block still refreshes nextEventTime and closes the database.
	        if(currentEvents == null)
	            return;
	        Collections.sort(currentEvents, new EventComparator(this, tabIndex));
        } finally {
	        // This runs even on an early return or an exception, so the refresh timer always
	        // compares against a current next-event time.
	        updateNextEventTime(database);
	        database.close();
        }
        if(prefs == null)
            prefs = getSharedPreferences("MY_WALLET_SETTINGS", 0);
        boolean isAllTab = false;
        if(prefs.getInt("SETT_TAB_LAST_SEECTED", 0) == 2)
            isAllTab = true;
        allTabSelected = isAllTab;
        filterEvents();
        TimeFormatter.setTextSizeIfPresent(null, searchField, 14);
        searchField.setHint(R.string.search);
        searchField.setTypeface(TimeFormatter.getAppTypeface(this));
        tabAllText.setTypeface(TimeFormatter.getAppTypeface(this));
        tabPassedText.setTypeface(TimeFormatter.getAppTypeface(this));
        tabFutureText.setTypeface(TimeFormatter.getAppTypeface(this));
        TimeFormatter.setTextSizeIfPresent(null, tabFutureText, 14);
        TimeFormatter.setTextSizeIfPresent(null, tabPassedText, 14);
        TimeFormatter.setTextSizeIfPresent(null, tabAllText, 14);
    }

    public static void resetDragging(AMain main, boolean dragging) {
        main.isDragging = false;
    }

    public static boolean isDraggingOf(AMain main) {
        return main.isDragging;
    }

    /**
     * This rebuilds the list from scratch. The container, now-row, visible items and month
     * tracking are all reset, so headers are created again.
     */
    private void filterEvents() {
        logAction("reloadAllBySearch");
        eventContainer.removeAllViews();
        todayMarker = null;
        visibleItems = new ArrayList();
        monthStart = null;
        monthEnd = null;
        String s = null;
        if(searchField.getText() != null)
            s = searchField.getText().toString();
        // An empty search string counts as no filter.
        if(s != null && s.length() == 0)
            s = null;
        if(s != null && currentEvents != null) {
            List newEventList = new ArrayList();
            for(Iterator iterator = currentEvents.iterator(); iterator.hasNext();) {
                EventRecord eventrecord1 = (EventRecord)iterator.next();
                // An event is kept when the search text appears in either its title or its
                // description.
                if(TimeFormatter.containsText(eventrecord1.getTitle(), s, true) || TimeFormatter.containsText(eventrecord1.getDescription(), s, true))
                    newEventList.add(eventrecord1);
            }

            renderEvents(newEventList);
        } else {
            renderEvents(currentEvents);
        }
    }

    public static void startDraggingOf(AMain main) {
        main.startDragging();
    }

    public static ScrollViewCE getScrollView(AMain main) {
        return main.scrollView;
    }

    public static SharedPreferences getPrefs(AMain main) {
        return main.prefs;
    }

    public static void showLoadingMaskOf(AMain main) {
        main.showLoadingMask();
    }

    public static void filterEventsOf(AMain main) {
        main.filterEvents();
    }

    public static EditText getSearchField(AMain main) {
        return main.searchField;
    }

    public static void reloadAllEventsOf(AMain main) {
        main.reloadAllEvents();
    }

    public static void hideLoadingMask(AMain main) {
        // Visibility 0 is VISIBLE and 8 is GONE. The spinner animation is stopped before the mask
        // hides.
        if(main.maskLayout.getVisibility() == 0) {
            main.maskRotateImage.clearAnimation();
            main.maskLayout.setVisibility(8);
        }
    }

    public static Button getLoadMoreButton(AMain main) {
        return main.loadMoreButton;
    }

    public static LinearLayout getEventContainer(AMain main) {
        return main.eventContainer;
    }

    public static LinearLayout getSearchBar(AMain main) {
        return main.searchBar;
    }

    public static LinearLayout getAddButton(AMain main) {
        return main.addButton;
    }

    // Updates visible countdowns, or reloads everything once the next event has passed
    public static void refreshCountdowns(AMain main) {
        long currentMillis = System.currentTimeMillis();
        // Once the current time passes the next event, a full reload follows. It re-sorts the tabs
        // and reschedules alarms, and its finally block moves nextEventTime forward.
        if(main.nextEventTime <= 0L || currentMillis <= main.nextEventTime) {
            Rect rect = new Rect();
            main.scrollView.getHitRect(rect);
            for(Iterator iterator = main.visibleItems.iterator(); iterator.hasNext();) {
                EventItemView itemView = (EventItemView)iterator.next();
                if(itemView.getLocalVisibleRect(rect))
                    itemView.updateCountdown(currentMillis, main);
            }
            if(main.todayMarker != null)
                main.todayMarker.updateDate(main);
            return;
        }
        main.reloadAllEvents();
    }

    public static Handler getRefreshHandler(AMain main) {
        return main.refreshHandler;
    }

    public static Dialog getRatingDialog(AMain main) {
        return main.ratingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        TimeFormatter.initResources(this);
        if(prefs == null)
            prefs = getSharedPreferences("MY_WALLET_SETTINGS", 0);
        int selectedGroupId = prefs.getInt("SETT_LAST_GROUP", 0);
        DatabaseManager database = new DatabaseManager(this);
        try {
        	// currentGroup is restored from the saved group id before any list is built.
        	currentGroup = database.getRepeatTable().get(selectedGroupId);
        } finally {
        	database.close();
        }
        navigationDrawer = (ANavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        searchField = (EditText)findViewById(R.id.cca_et_search);
        searchClearButton = (Button)findViewById(R.id.cca_btn_search_clear);
        addButton = (LinearLayout)findViewById(R.id.cca_ll_add);
        searchBar = (LinearLayout)findViewById(R.id.cca_ll_search);
        tabFutureLayout = (LinearLayout)findViewById(R.id.cca_ll_tab_future);
        tabPassedLayout = (LinearLayout)findViewById(R.id.cca_ll_tab_passed);
        tabAllLayout = (LinearLayout)findViewById(R.id.cca_ll_tab_all);
        tabFutureText = (TextView)findViewById(R.id.cca_tv_tab_future);
        tabPassedText = (TextView)findViewById(R.id.cca_tv_tab_passed);
        tabAllText = (TextView)findViewById(R.id.cca_tv_tab_all);
        maskLayout = (LinearLayout)findViewById(R.id.cca_ll_main_mask);
        maskRotateImage = (ImageView)findViewById(R.id.cca_iv_ll_main_mask_rotate);
        scrollView = (ScrollViewCE)findViewById(R.id.cca_sv_main);
        eventContainer = (LinearLayout)findViewById(R.id.cca_ll_main);
        LinearLayout adTable = (LinearLayout)findViewById(R.id.cca_ll_fone);
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.cca_ad);
        backgroundLayout = new CountdownPanel(this, adTable, adLayout, adTable.getPaddingLeft(), adTable.getPaddingTop(), adTable.getPaddingRight(), adTable.getPaddingBottom());
        adManager = new InterstitialAdManager(this);
        eventContainer.setOrientation(LinearLayout.VERTICAL);
        eventContainer.setGravity(1);
        addButton.setOnClickListener(new AddClickListener(this));
        addButton.setOnLongClickListener(new AddLongClickListener(this));
        addButton.setOnTouchListener(new AddTouchListener(this));
        tabFutureLayout.setOnClickListener(new TabClickListener(this, tabFutureIndex));
        tabPassedLayout.setOnClickListener(new TabClickListener(this, tabPassedIndex));
        tabAllLayout.setOnClickListener(new TabClickListener(this, tabAllIndex));

        boolean firstLaunch = prefs.getBoolean("SETT_FIRST_START", true);
        // Sample data is created only when the event cache is empty and the first-start flag is
        // still true.
        if(FormatSettings.selectedList == null || FormatSettings.selectedList.size() == 0) {
            if(firstLaunch) {
                // create sample groups and events on first launch
                DatabaseManager database1 = new DatabaseManager(this);
                try {
                	GroupItem importantGroup = new GroupItem();
                	importantGroup.setName(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.important)));
                	Long important = database1.getRepeatTable().add(importantGroup);
                	GroupItem birthdaysGroup = new GroupItem();
                	birthdaysGroup.setName(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.birthdays)));
                	Long birthdays = database1.getRepeatTable().add(birthdaysGroup);
                	GroupItem othersGroup = new GroupItem();
                	othersGroup.setName(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.others)));
                	Long others = database1.getRepeatTable().add(othersGroup);
                	Calendar calendar = Calendar.getInstance();
                	// The first sample event is 3 seconds from now with milliseconds cleared. Its
                	// last run is 2 seconds in the past.
                	calendar.set(14, 0);
                	calendar.add(13, 3);
                	calendar.set(14, 0);
                	EventRecord oneTimeEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.the_first_launch_of_the_application)), "", Long.valueOf(calendar.getTimeInMillis()), Long.valueOf(System.currentTimeMillis() - 2000L), Integer.valueOf(9));
                	oneTimeEvent.setTime(oneTimeEvent.getLastRun().longValue());
                	if(others != null)
                		oneTimeEvent.setCount(Integer.valueOf(others.intValue()));
                	database1.getNotificationTable().add(oneTimeEvent);
                	Calendar calendar1 = Calendar.getInstance();
                	calendar1.set(13, 0);
                	calendar1.set(12, 0);
                	calendar1.set(11, 0);
                	calendar1.set(5, 1);
                	calendar1.set(2, 0);
                	// Fields 2 and 1 are MONTH and YEAR. This gives the 1st of January of next
                	// year at 00:00. calendar2 is the same moment one year earlier.
                	calendar1.add(1, 1);
                	calendar1.set(14, 0);
                	Calendar calendar2 = (Calendar)calendar1.clone();
                	calendar2.add(1, -1);
                	EventRecord yearlyEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.new_year)), TimeFormatter.getStringResource(this, Integer.valueOf(R.string.this_event_will_be_repeated_every_year)), Long.valueOf(calendar1.getTimeInMillis()), Long.valueOf(calendar2.getTimeInMillis()), Integer.valueOf(4));
                	yearlyEvent.setTime(yearlyEvent.getLastRun().longValue());
                	if(important != null)
                		yearlyEvent.setCount(Integer.valueOf(important.intValue()));
                	Long yearlyId = database1.getNotificationTable().add(yearlyEvent);
                	if(yearlyId != null) {
                		Schedule schedule = new Schedule();
                		schedule.setEventId(yearlyId.intValue());
                		schedule.setKind(4);
                		schedule.setYears(Integer.valueOf(1));
                		database1.getRepeatParamTable().add(schedule);
                	}
                	// This gives the 1st of next month at 00:00, the end of the current month.
                	// calendar4 is one month before it.
                	Calendar calendar3 = Calendar.getInstance();
                	calendar3.set(14, 0);
                	calendar3.set(13, 0);
                	calendar3.set(12, 0);
                	calendar3.set(11, 0);
                	calendar3.set(5, 1);
                	calendar3.add(2, 1);
                	Calendar calendar4 = (Calendar)calendar3.clone();
                	calendar4.add(2, -1);
                	calendar4.set(13, 0);
                	calendar4.set(12, 0);
                	calendar4.set(11, 0);
                	calendar4.set(14, 0);
                	EventRecord monthlyEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.end_of_the_month)), "", Long.valueOf(calendar3.getTimeInMillis()), Long.valueOf(calendar4.getTimeInMillis()), Integer.valueOf(5));
                	monthlyEvent.setTime(monthlyEvent.getLastRun().longValue());
                	if(important != null)
                		monthlyEvent.setCount(Integer.valueOf(important.intValue()));
                	Long monthlyId = database1.getNotificationTable().add(monthlyEvent);
                	Long id = null;
                	if(monthlyId != null) {
                		Schedule schedule1 = new Schedule();
                		schedule1.setEventId(monthlyId.intValue());
                		schedule1.setKind(3);
                		schedule1.setMonths(Integer.valueOf(1));
                		id = database1.getRepeatParamTable().add(schedule1);
                	}
                	// The repeat rows are written only when the schedule insert returned a
                	// positive id, because they reference it.
                	if(id != null && id.longValue() > 0L) {
                		int dayId[] = {
                			8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 
                			18, 19
                		};
                		for(int index = 0; index < dayId.length; index++) {
                			RepeatParam params = new RepeatParam();
                			params.setRepeatId(id.intValue());
                			params.setKind(2);
                			params.setNum(dayId[index]);
                			database1.getGroupTable().add(params);
                		}

                	}
                	Calendar calendar5 = Calendar.getInstance();
                	calendar5.set(13, 0);
                	calendar5.set(12, 0);
                	calendar5.set(11, 0);
                	calendar5.set(5, 16);
                	// Calendar months are zero-based, so 7 is August. If that day has already
                	// passed this year, the event moves to next year.
                	calendar5.set(2, 7);
                	calendar5.set(14, 0);
                	Date currentDate = new Date();
                	if(calendar5.getTimeInMillis() <= currentDate.getTime())
                		calendar5.add(1, 1);
                	Calendar calendar6 = (Calendar)calendar5.clone();
                	calendar6.add(1, -1);
                	EventRecord annualEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.grandmother)), "", Long.valueOf(calendar5.getTimeInMillis()), Long.valueOf(calendar6.getTimeInMillis()), Integer.valueOf(2));
                	annualEvent.setTime(annualEvent.getLastRun().longValue());
                	if(birthdays != null)
                		annualEvent.setCount(Integer.valueOf(birthdays.intValue()));
                	Long annualId = database1.getNotificationTable().add(annualEvent);
                	if(annualId != null) {
                		Schedule schedule2 = new Schedule();
                		schedule2.setEventId(annualId.intValue());
                		schedule2.setKind(4);
                		schedule2.setYears(Integer.valueOf(1));
                		database1.getRepeatParamTable().add(schedule2);
                	}
                	android.content.SharedPreferences.Editor editor = getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                	// The flag is cleared only after every sample row is written. commit() writes
                	// synchronously.
                	editor.putBoolean("SETT_FIRST_START", false);
                	editor.commit();
                	SettingRow row = new SettingRow(null, SettingKind.FIRST_RUN.getCode(), 1, null);
                	database1.getSettingsTable().update(row);
                	database1.getRepeatTable().refresh();
                	database1.getNotificationTable().refresh();
                	database1.getRepeatParamTable().refresh();
                	database1.getSettingsTable().reloadSettings();
                } finally {
                	database1.closeAfter(true, true);
                }
            }
        } else if(firstLaunch) {
            android.content.SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putBoolean("SETT_FIRST_START", false);
            editor1.commit();
        }
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchClearButton.setOnClickListener(new SearchClearClickListener(this));
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout)findViewById(R.id.drawer_layout));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_settings);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_3)));
        getSupportActionBar().setElevation(0.0F);
        // The bar starts shown only if the search field already holds text, for example after a
        // restore.
        toggleSearch(searchField != null && searchField.getText() != null && searchField.getText().toString().length() > 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        logAction("onCreateOptionsMenu");
        hideKeyboard();
        if(!ANavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            logAction("restoreActionBar");
            ActionBar actionbar = getSupportActionBar();
            // 0 is ActionBar.NAVIGATION_MODE_STANDARD.
            actionbar.setNavigationMode(0);
            actionbar.setDisplayShowTitleEnabled(true);
            // Each time the menu is created, the mask is shown and the delayed follow-up from
            // showLoadingMask runs.
            showLoadingMask();
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputmanager = (InputMethodManager)getSystemService("input_method");
        inputmanager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        boolean flag;
        if(menuitem.getItemId() == R.id.mi_search) {
            int i;
            if(searchBar.getVisibility() == 0)
                i = 0;
            else
                i = 1;
            boolean show;
            if(i != 0)
                show = true;
            else
                show = false;
            toggleSearch(show);
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(menuitem);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if(ratingDialog != null)
            ratingDialog.dismiss();
        if(backgroundLayout != null && backgroundLayout.view != null && backgroundLayout.view.adView != null)
            backgroundLayout.view.adView.destroy();
    }

    private void stopTimer() {
        try {
            if(refreshTimer != null) {
                // A cancelled Timer cannot be scheduled again, so onResume always creates a new
                // one.
                refreshTimer.cancel();
                refreshTimer = null;
            }
            if(refreshHandler != null) {
                refreshHandler = null;
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while not in front; onResume starts a new timer.
        stopTimer();
        if(ratingDialog != null)
            ratingDialog.dismiss();
        if(backgroundLayout != null && backgroundLayout.view != null && backgroundLayout.view.adView != null)
            backgroundLayout.view.adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logAction("onResume");
        showLoadingMask();
        // Stopping first ensures only one refresh timer runs after repeated resumes. The first
        // tick comes 1 s after resume, then every 1 s.
        stopTimer();
        refreshHandler = new MainRefreshHandler(this);
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), 1000L, 1000L);
        eventContainer.setKeepScreenOn(FormatSettings.showHidden);
        if(prefs == null)
            prefs = getSharedPreferences("MY_WALLET_SETTINGS", 0);
        boolean isRated = prefs.getBoolean("SETT_RATE_APP", false);
        boolean isInterstitialShown = false;
        if(adManager != null && adManager.interstitial != null) {
            SharedPreferences sharedpreferences = getSharedPreferences("MY_WALLET_SETTINGS", 0);
            // The counter rises on every resume while an interstitial exists. If the ad is not
            // loaded yet, the counter keeps growing, so the ad shows on the first resume where it
            // is ready. Showing it resets the counter to 0.
            int i = sharedpreferences.getInt("SETT_AD_FULL_COUNT_TIMER", 0);
            i++;
            (new StringBuilder(" -> showAd -> request_count: ")).append(i).toString();
            if(i > adManager.adInterval && adManager.interstitial.isLoaded()) {
                adManager.interstitial.show();
                i = 0;
                isInterstitialShown = true;
            }
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("SETT_AD_FULL_COUNT_TIMER", i);
            editor.commit();
        }
        // The rating prompt never appears on the same resume as an interstitial, or once the app
        // is marked rated.
        if(!isRated && !isInterstitialShown) {
            int i = prefs.getInt("SETT_RATE_APP_COUNT", -1);
            i++;
            // The count starts at -1 and stores 0 to 8 over nine resumes. On the tenth resume it
            // reaches 9, the dialog shows and -1 is stored, so the cycle repeats every ten counted
            // resumes.
            if(i > 8) {
                ratingDialog = new Dialog(this, R.style.DialogThemeTime);
                // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
                ratingDialog.requestWindowFeature(1);
                ratingDialog.setContentView(R.layout.view_rating_question);
                ratingDialog.show();
                LinearLayout linearlayout = (LinearLayout)ratingDialog.findViewById(R.id.vrq_ll_menu);
                TextView textview = (TextView)ratingDialog.findViewById(R.id.vrq_tv_head);
                TextView textview1 = (TextView)ratingDialog.findViewById(R.id.vrq_tv_question);
                Button button = (Button)ratingDialog.findViewById(R.id.vrq_btn_close);
                Button button1 = (Button)ratingDialog.findViewById(R.id.vrq_btn_already_did);
                Button button2 = (Button)ratingDialog.findViewById(R.id.vrq_btn_rate);
                TimeFormatter.applyWindowLayout(ratingDialog.getWindow(), FormatSettings.maxItems * 8, 0, null, linearlayout, 0, 0);
                textview1.setText(getString(R.string.we_will_be_glad_if_you_will_appreciate_the_application));
                button.setOnClickListener(new RatingCloseClickListener(this));
                button1.setOnClickListener(new RatingAlreadyDidClickListener(this));
                button2.setOnClickListener(new RatingRateClickListener(this));
                TimeFormatter.setTextSizeIfPresent(null, textview, 18);
                TimeFormatter.setTextSizeIfPresent(null, textview1, 16);
                TimeFormatter.setTextSizeIfPresent(null, button1, 14);
                TimeFormatter.setTextSizeIfPresent(null, button2, 14);
                textview.setTypeface(TimeFormatter.getAppTypeface(this));
                textview1.setTypeface(TimeFormatter.getAppTypeface(this));
                button1.setTypeface(TimeFormatter.getAppTypeface(this));
                button2.setTypeface(TimeFormatter.getAppTypeface(this));
            }
            android.content.SharedPreferences.Editor editor1 = prefs.edit();
            if(i > 8)
                i = -1;
            editor1.putInt("SETT_RATE_APP_COUNT", i);
            editor1.commit();
        }
    }

    public final void handleDragTouch(MotionEvent motionevent) {
        // The action codes are 0 DOWN, 1 UP, 2 MOVE and 3 CANCEL.
        switch(motionevent.getAction()) {
	        default:
	        	            break;
	
	        case 0:
	        	touchDownX = (int)motionevent.getRawX();
	        	touchDownY = (int)motionevent.getRawY();
	        	break;
	
	        case 1:
	        case 3:
	        	resetTouchLater();
	        	break;
	
	        case 2:
	        	// start dragging only after the finger moved far enough
	        	if(!isDragging) {
	        		// Dragging starts only after the finger has moved a straight-line distance
	        		// greater than paddingHorizontal from the down point. Smaller moves stay a
	        		// tap.
	        		if(!(Math.pow(Math.pow((int)motionevent.getRawX() - touchDownX, 2D) + Math.pow((int)motionevent.getRawY() - touchDownY, 2D), 0.5D) > FormatSettings.paddingHorizontal))
	        			break;
		        	startDragging();
	        	}
		        android.widget.LinearLayout.LayoutParams linearlayoutparams = (android.widget.LinearLayout.LayoutParams)addButton.getLayoutParams();
		        int buttonHeight = addButton.getHeight();
		        int buttonWidth = addButton.getWidth();
		        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		        // The margins are measured from the right and bottom screen edges, with the button
		        // centred under the finger. For example, a window 1080 wide, a button 200 wide and
		        // a finger at x 900 give 1080 - 900 - 100 = 80.
		        int bottomOffset = windowHeight - (int)motionevent.getRawY() - buttonHeight / 2;
		        int rightOffset = windowWidth - (int)motionevent.getRawX() - buttonWidth / 2;
		        if(rightOffset < 0)
		        	rightOffset = 0;
		        // This keeps the button fully on screen horizontally.
		        if(rightOffset > windowWidth - buttonWidth)
		        	rightOffset = windowWidth - buttonWidth;
		        if(bottomOffset < 0)
		        	bottomOffset = 0;
		        // The bottom margin is capped at windowHeight - maxItems * 5, so the button stays
		        // at least that far below the top.
		        if(bottomOffset > windowHeight - FormatSettings.maxItems * 5)
		        	bottomOffset = windowHeight - FormatSettings.maxItems * 5;
		        linearlayoutparams.setMargins(0, 0, rightOffset, bottomOffset);
		        addButton.setLayoutParams(linearlayoutparams);
	        	break;
        }
    }

    private void startDragging() {
        // The half-transparent button shows that it is being moved rather than tapped.
        isDragging = true;
        addButton.setAlpha(0.5F);
    }

    private void resetTouchLater() {
        (new Handler()).postDelayed(new DragResetRunnable(this), 300L);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.startTracking(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(ratingDialog != null)
            ratingDialog.dismiss();
        AnalyticsTracker.stopTracking(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        boolean handled;
        // 4 is KeyEvent.KEYCODE_BACK. An open drawer is closed first. Otherwise the exit question
        // is shown, with the same exit button passed for both of its button slots.
        if(i == 4) {
            if(ANavigationDrawerFragment.closeDrawer()) {
                handled = true;
            } else {
	            Button button = new Button(this);
	            button.setOnClickListener(new ExitClickListener(this));
	            (new QuestionDialog()).showResourcesQuestion(this, R.string.do_you_really_want_to_exit, R.string.click_back_twice_to_exit, button, null, button);
	            handled = false;
            }
        } else {
            handled = super.onKeyDown(i, keyEvent);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
  
}
