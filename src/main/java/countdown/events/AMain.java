/*
 * Runs the main screen of a countdown app. It lists events from the database under month headers,
 * filtered by a saved tab (future, passed or all), an optional selected group and the search text,
 * and it keeps one AlarmManager alarm aimed at the earliest pending reminders. Data flows from
 * reloadAllEvents, which queries and sorts currentEvents, into filterEvents, which clears the list
 * state and applies the search text, and then into renderEvents, which appends rows in batches and
 * adds a load-more button. A one-second Timer started in onResume drives refreshCountdowns, which
 * updates on-screen countdowns and starts a full reload once nextEventTime has passed. Rendering
 * shares monthStart, monthEnd, todayMarker, visibleItems and visibleLimit across calls, so
 * filterEvents must reset them before each full render, and static methods taking an AMain expose
 * private fields and steps to other classes.
 */
package countdown.events;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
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

/**
 * Activity holding the navigation drawer fragment, the search bar, the three tab buttons, the
 * scrolling event list, a draggable add button, a loading mask and the ad containers. It registers
 * itself as the drawer's callback receiver.
 */
public class AMain extends ActionBarActivity implements NavigationDrawerCallbacks {
	private ANavigationDrawerFragment navigationDrawer;
	private Dialog ratingDialog;
	private EditText searchField;
	private Button searchClearButton;
	private LinearLayout searchBar;
    /**
     * List for the selected tab and group, as loaded and sorted by reloadAllEvents. Search
     * filtering in filterEvents builds a separate list and leaves this one intact. When
     * copyReminders yields null, reloadAllEvents returns before redrawing, so the rows already on
     * screen stay.
     */
    private List currentEvents;
    /**
     * Notification rows read in reloadAllEvents. renderEvents checks each event id against them to
     * set the timer icon flag.
     */
    private List currentAlarms;
    /**
     * Selected group, or null for all groups. It is static, so every instance shares it and other
     * code can reach it without an instance. onCreate sets it from the SETT_LAST_GROUP preference.
     */
    public static GroupItem currentGroup;
    private LinearLayout eventContainer;
    private Button loadMoreButton;
    /**
     * Index cutoff for renderEvents: the row at this index is the last one added in a pass, and
     * the cutoff then grows by 20. Starting from 20, a first pass adds indexes 0 to 20 and a
     * load-more pass adds 21 to 40. filterEvents does not reset this value, so a later full render
     * goes up to the raised cutoff.
     */
    private int visibleLimit = 20;
    /**
     * EventItemView rows added since the last filterEvents, in order. refreshCountdowns walks this
     * list on every tick.
     */
    private List visibleItems;
    private LinearLayout addButton;
    /**
     * True from the moment a move passes the dp10 threshold in handleDragTouch until resetDragging
     * clears it.
     */
    private boolean isDragging;
    private boolean allTabSelected;
    /**
     * Guards toggleSearch, so a second toggle is ignored until resetAnimating clears this flag.
     */
    private boolean isAnimating = false;
    private Timer refreshTimer;
    /**
     * Created in onResume with this activity and handed out through getRefreshHandler. stopTimer
     * clears it.
     */
    private Handler refreshHandler;
    /**
     * Next run time of the event closest to now, as found by updateNextEventTime, or 0 when there
     * is none. refreshCountdowns reloads everything once the clock passes it.
     */
    private long nextEventTime;
    private CountdownPanel backgroundLayout;
    /**
     * Its interstitial and adInterval drive the ad counter in onResume.
     */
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
     * These are the values stored under SETT_TAB_LAST_SEECTED and passed to the tab click
     * listeners. As final ints with constant initializers they are constant expressions, which
     * lets reloadAllEvents use them as case labels.
     */
    private final int tabFutureIndex = 0;
    private final int tabPassedIndex = 1;
    private final int tabAllIndex = 2;
    private LinearLayout maskLayout;
    private ImageView maskRotateImage;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. handleDragTouch measures the drag threshold
     * from this point.
     */
    int touchDownX;
    int touchDownY;
    /**
     * Span of the month header most recently added by renderEvents, from the first to the last
     * millisecond of that month. The span survives between renderEvents calls, so a load-more pass
     * does not repeat the header of the month it continues. filterEvents nulls both, so the next
     * full render starts with a fresh header.
     */
    Calendar monthStart;
    Calendar monthEnd;
    /**
     * The single now marker for the All tab. It is null until renderEvents inserts it, and
     * filterEvents sets it back to null while removing its view.
     */
    private NowRowView todayMarker;

    public AMain() {
        monthStart = null;
        monthEnd = null;
    }

    /**
     * Starts the spinner animation and shows the mask, then posts a ReloadRunnable for this
     * activity 25 ms later through a Handler on the calling thread's looper. This gives the mask a
     * chance to be drawn before that runnable runs. Called from onResume and onCreateOptionsMenu.
     */
    private void showLoadingMask() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        maskRotateImage.clearAnimation();
        maskRotateImage.startAnimation(animation);
        maskLayout.setVisibility(LinearLayout.VISIBLE);
        (new Handler()).postDelayed(new ReloadRunnable(this), 25L);
    }

    /**
     * Removes the pending reminder broadcast. Any exception from building or cancelling the
     * PendingIntent is printed and swallowed, so callers carry on.
     */
    private static void cancelAlarm(Context context) {
        logAction("clearAlarm");
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        try {
        	Intent intent = new Intent(context, TimeAlarm.class);
        	// The request code 0 and the TimeAlarm component must match what scheduleAlarm
        	// registers, or cancel finds nothing. Extras are not part of PendingIntent matching,
        	// so the event_id array does not need to match.
        	PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        	alarmManager.cancel(pendingintent);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

    /**
     * This and the other static methods that take an AMain give code outside the class access to
     * its private fields and to private steps such as hideKeyboard, renderEvents and filterEvents.
     */
    public static void hideKeyboardOf(AMain main) {
        main.hideKeyboard();
    }

    public static void resetVisibleLimit(AMain main, int limit) {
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

    /**
     * Selections are only logged here; this callback changes no list or group.
     */
    @Override
    public final void onNavigationDrawerItemSelected(int position) {
    	logAction("onNavigationDrawerItemSelected, position: " + position);
    }

    /**
     * Appends views for events to eventContainer. It serves both a full render, after filterEvents
     * has cleared the container, and load-more passes over the same list. It picks up after the
     * last EventItemView already shown, adds a DateHeaderView whenever an event falls outside the
     * current month span, places the now marker once on the All tab, and stops at the visibleLimit
     * cutoff, leaving a load-more button when rows remain. A null list adds nothing.
     */
    private void renderEvents(List events) {
        logAction("reloadAllNext");
        if(events != null){
	        boolean allGroups;
	        int lastShownId;
	        long currentMillis;
	        if(currentGroup == null) {
	            allGroups = true;
	        } else {
	            allGroups = false;
	        }
	        lastShownId = 0;
	        // continue after the last event already shown
	        if(eventContainer.getChildCount() > 0) {
	            // The scan walks children from the bottom and passes over headers, the marker and
	            // the button. It stops at the first EventItemView whose event has a positive id. A
	            // row whose event or id is null sets 0, and the scan keeps moving up. With an
	            // empty container the value stays 0.
	            for(int childIndex = eventContainer.getChildCount() - 1; childIndex >= 0; childIndex--)
	                if(eventContainer.getChildAt(childIndex) != null) {
	                    if(eventContainer.getChildAt(childIndex) instanceof EventItemView) {
	                        EventItemView currentView = (EventItemView)eventContainer.getChildAt(childIndex);
	                        if(currentView.getEvent() != null && currentView.getEvent().getId() != null)
	                            lastShownId = currentView.getEvent().getId();
	                        else
	                            lastShownId = 0;
	                    }
	                    if(lastShownId > 0)
	                        break;
	                }
	
	        }
	        currentMillis = System.currentTimeMillis();
	        int moreToLoad = 0;
	        // With nothing shown yet, every event is rendered from index 0. Otherwise, events up
	        // to and including the one with lastShownId are skipped. If that id is not in the
	        // list, every event is skipped and nothing is added.
	        boolean pastLastShown = lastShownId <= 0;
	        for(int index = 0; index < events.size(); index++) {
	            EventRecord event = (EventRecord)events.get(index);
	            // The matching event itself is skipped as well, because continue runs on the same
	            // iteration that sets pastLastShown.
	            if(!pastLastShown) {
	                pastLastShown = event.getId().equals(Integer.valueOf(lastShownId));
	                continue;
	            }
	            long nextRun = event.getNextRun().longValue();
	            // The first event of a full render always gets a header for its own month.
	            if(monthStart == null) {
	                monthStart = Calendar.getInstance();
	                monthStart.setTimeInMillis(nextRun);
	                // An event on the 14th at 10:30 gives the 1st of that month at
	                // 00:00:00.000. monthEnd is one month later minus 1 ms, the last millisecond
	                // of the month.
	                monthStart.set(Calendar.MILLISECOND, 0);
	                monthStart.set(Calendar.SECOND, 0);
	                monthStart.set(Calendar.MINUTE, 0);
	                monthStart.set(Calendar.HOUR_OF_DAY, 0);
	                monthStart.set(Calendar.DAY_OF_MONTH, 1);
	                monthEnd = (Calendar)monthStart.clone();
	                monthEnd.add(Calendar.MONTH, 1);
	                monthEnd.add(Calendar.MILLISECOND, -1);
	                DateHeaderView dateHeaderView = new DateHeaderView(this, monthStart);
	                eventContainer.addView(dateHeaderView);
	                android.widget.LinearLayout.LayoutParams headerParams = (android.widget.LinearLayout.LayoutParams)dateHeaderView.getLayoutParams();
	                headerParams.setMargins(0, 0, 0, FormatSettings.marginBottom);
	            } 
	            else if(monthStart.getTimeInMillis() > nextRun || monthEnd.getTimeInMillis() <= nextRun) {
	                // A later event starts a new header here when its time is before the current
	                // month's start, or at or after that month's last millisecond. For example,
	                // under a March header an event on 2 April has nextRun past monthEnd, so
	                // monthStart moves to 1 April and an April header is appended. The same test
	                // handles lists sorted newest first, where an earlier month fails the
	                // monthStart check.
	                monthStart.setTimeInMillis(nextRun);
	                monthStart.set(Calendar.MILLISECOND, 0);
	                monthStart.set(Calendar.SECOND, 0);
	                monthStart.set(Calendar.MINUTE, 0);
	                monthStart.set(Calendar.HOUR_OF_DAY, 0);
	                monthStart.set(Calendar.DAY_OF_MONTH, 1);
	                monthEnd = (Calendar)monthStart.clone();
	                monthEnd.add(Calendar.MONTH, 1);
	                monthEnd.add(Calendar.MILLISECOND, -1);
	                DateHeaderView dateHeaderView = new DateHeaderView(this, monthStart);
	                eventContainer.addView(dateHeaderView);
	                android.widget.LinearLayout.LayoutParams headerParams = (android.widget.LinearLayout.LayoutParams)dateHeaderView.getLayoutParams();
	                headerParams.setMargins(0, 0, 0, FormatSettings.marginBottom);
	            }
	            // The marker is placed at most once per render, on the All tab only, ahead of the
	            // row of the first event whose time meets the comparison below against
	            // currentMillis. Load-more passes keep todayMarker, so a marker added in an
	            // earlier pass is not added again.
	            if(allTabSelected && todayMarker == null) {
	                boolean future;
	                if(nextRun > monthEnd.getTimeInMillis())
	                    future = true;
	                else
	                    future = false;
	                if(future && currentMillis < nextRun || !future && currentMillis > nextRun) {
	                    int exclude = 0;
	                    // When now lies outside the current header's month, exclude is 1 and the
	                    // marker goes one slot above the end, ahead of the last child already in
	                    // the container, such as a header just added for this event. Otherwise the
	                    // marker is appended at the end.
	                    if(monthStart.getTimeInMillis() > currentMillis || currentMillis > monthEnd.getTimeInMillis())
	                        exclude = 1;
	                    todayMarker = new NowRowView(this);
	                    eventContainer.addView(todayMarker, eventContainer.getChildCount() - exclude);
	                    android.widget.LinearLayout.LayoutParams markerParams = (android.widget.LinearLayout.LayoutParams)todayMarker.getLayoutParams();
	                    markerParams.setMargins(0, 0, 0, FormatSettings.marginBottom);
	                }
	            }
	            // hasTimer is true when currentAlarms holds this event's id. The second icon flag
	            // comes from the event id's presence in FormatSettings.repeatList. The group
	            // lookup in FormatSettings.groupList is passed only when no group is selected;
	            // otherwise null is passed.
	            boolean hasTimer = TimedItems.containsId(event.getId().intValue(), currentAlarms);
	            EventItemView itemView = new EventItemView(this, event, allGroups ? ItemLists.findById(event.getGroupId(), FormatSettings.groupList) : null);
	            itemView.setTitle(event.getTitle());
	            itemView.updateCountdown(currentMillis, this);
	            itemView.setIconsVisible(hasTimer, ReminderUtils.containsId(event.getId().intValue(), FormatSettings.repeatList));
	            ReminderUtils.applyColor(itemView, event.getBackground());
	            itemView.setOnClickListener(new EventClickListener(this, itemView, event));
	            itemView.setOnLongClickListener(new EventLongClickListener(this, event));
	            eventContainer.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            // Only EventItemView rows go into visibleItems, so refreshCountdowns never reaches
	            // a header or the marker through this list.
	            visibleItems.add(itemView);
	            // The row at the cutoff index is added before the loop breaks. moreToLoad is 1
	            // only if events remain after that row. If the loop instead runs off the end of
	            // the list, moreToLoad stays 0 and no button is added. Example with 30 events and
	            // a cutoff of 20: index 20 is added, the cutoff becomes 40, and 20 < 29 sets
	            // moreToLoad.
	            if(index >= visibleLimit) {
	                visibleLimit = visibleLimit + 20;
	                if(index < events.size() - 1)
	                    moreToLoad = 1;
	                else
	                    moreToLoad = 0;
	                break;
	            }
	        }
	
	        if(moreToLoad != 0) {
	            // loadMoreTrigger is never added to the layout. It is handed to the delayed runnable, the
	            // visible button's listener and the scroll view.
	            Button loadMoreTrigger = new Button(this);
	            (new Handler()).postDelayed(new LoadMoreRunnable(this, loadMoreTrigger, events), 50L);
	            // The visible button is a new instance on each pass, and loadMoreButton now refers
	            // to it. It shows only a bottom drawable and no text, and it gets a dp5 top margin
	            // once added.
	            loadMoreButton = new Button(this);
	            loadMoreButton.setGravity(Gravity.CENTER);
	            loadMoreButton.setBackgroundResource(R.drawable.empty);
	            loadMoreButton.setText("");
	            loadMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.expand_vertical);
	            loadMoreButton.setOnClickListener(new LoadMoreClickListener(this, loadMoreTrigger));
	            eventContainer.addView(loadMoreButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            android.widget.LinearLayout.LayoutParams buttonParams = (android.widget.LinearLayout.LayoutParams)loadMoreButton.getLayoutParams();
	            buttonParams.setMargins(0, FormatSettings.dp5, 0, 0);
	            scrollView.setButton(loadMoreTrigger);
	        }
        }
    }

    /**
     * Caches the next run of the event that the event table reports as closest to the current
     * time, or 0 when the table returns null. reloadAllEvents calls this in its finally block, so
     * nextEventTime is refreshed on every reload, even one that returns early.
     */
    private void updateNextEventTime(DatabaseManager database) {
        EventRecord event;
        long currentTime;
        currentTime = (new Date()).getTime();
        event = database.getEventTable().getClosestNextrun(currentTime);
        if(event != null)
            nextEventTime = event.getNextRun().longValue();
        else
        	nextEventTime = 0;
    }

    /**
     * Recomputes the single reminder alarm from the database. It gathers each Alarm whose computed
     * time is still in the future, sorts them with TimeComparator, and registers one RTC_WAKEUP
     * broadcast to TimeAlarm at the first one's time. The broadcast carries, in the event_id
     * extra, the ids of every alarm due at that same time. With no events or no future alarms it
     * calls cancelAlarm and returns; a null context or database also goes to cancelAlarm. Being
     * static, it runs with any Context, not only this activity.
     */
    public static void scheduleAlarm(DatabaseManager database, Context context, int param2) {
        logAction("checkEventForAlarm");
        if(context != null && database != null) {
            List events = database.getEventTable().getAll();
            List alarms = database.getNotificationTable().getAll();
            if(events == null || events.size() == 0) {
                cancelAlarm(context);
                return;
            }
            List alarmsToBuild = new ArrayList();
            long now = (new Date()).getTime();
            for(Iterator eventIterator = events.iterator(); eventIterator.hasNext();) {
                EventRecord event = (EventRecord)eventIterator.next();
                if(event == null)
                    continue;
                if(event.getNextRun() == null)
                    continue;
                // Alarms are matched to an event by its id through TimedItems.filterById. A null
                // result skips the event.
                List relatedAlarms = TimedItems.filterById(event.getId(), alarms);
                if(relatedAlarms == null)
                    continue;
                for(Iterator alarmIterator = relatedAlarms.iterator(); alarmIterator.hasNext();) {
                    Alarm item = (Alarm)alarmIterator.next();
                    // Each alarm's absolute time is the event's next run minus its stored created
                    // time, and it is written back onto the Alarm object. For example, nextRun
                    // 10:00:00 and createdTime 900000 ms give 09:45:00. Only times strictly after
                    // now are kept.
                    item.setTime(event.getNextRun().longValue() - item.getCreatedTime());
                    if(item.getTime() > now)
                        alarmsToBuild.add(item);
                }

            }

            if(alarmsToBuild.size() == 0) {
                cancelAlarm(context);
                return;
            }
            // The loop below treats element 0 as the earliest, so the alarm chosen depends on
            // TimeComparator ordering by ascending time.
            Collections.sort(alarmsToBuild, new TimeComparator());
            // collect all alarms due at the earliest time
            List eventIds = new ArrayList();
            // The first alarm's id is always taken. Later ids are added while their time is not
            // later than the first's, and the loop breaks at the first later time. With times 100,
            // 100 and 250, the ids of the first two are collected.
            for(Iterator dueIterator = alarmsToBuild.iterator(); dueIterator.hasNext();) {
                Alarm item = (Alarm)dueIterator.next();
                if(eventIds.size() == 0) {
                    eventIds.add(Integer.valueOf(item.getId()));
                    continue;
                }
                if(item.getTime() <= ((Alarm)alarmsToBuild.get(0)).getTime())
                    eventIds.add(Integer.valueOf(item.getId()));
                else
                    break;
            }

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // The old alarm is cancelled before the new one is set. With FLAG_UPDATE_CURRENT, the
            // same PendingIntent slot also takes the new event_id extras.
            cancelAlarm(context);
            // The request code 0 matches cancelAlarm. With AlarmManager.RTC_WAKEUP, alarmTime is
            // wall-clock milliseconds.
            long alarmTime = ((Alarm)alarmsToBuild.get(0)).getTime();
            int eventAlarmIds[] = IntArrays.toIntArray(eventIds);
            
            Intent alarmIntent = new Intent(context, TimeAlarm.class);
            alarmIntent.putExtra("event_id", eventAlarmIds);
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
            	// On API 19 and later, set may deliver the alarm inexactly. A failure is printed
            	// and not rethrown.
            	alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingIntent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
        	cancelAlarm(context);
        }
    }

    /**
     * Shows or hides the search bar with two 500 ms slide animations, one on the bar and one on
     * the event list, so the list moves by the bar's height along with it. It returns at once when
     * the bar is already in the requested state or another toggle is still animating.
     */
    private void toggleSearch(boolean shouldShow) {
        // This is a no-op when the bar is already in the requested state: visible and asked to
        // show, or hidden and asked to hide.
        if(searchBar.getVisibility() != LinearLayout.VISIBLE || !shouldShow)
            if(searchBar.getVisibility() == LinearLayout.VISIBLE || shouldShow) {
                if(isAnimating)
                    return;
                isAnimating = true;
                SearchBarAnimationListener searchBarListener = new SearchBarAnimationListener(this, shouldShow);
                // Before the bar has been laid out its height is 0, so dp40 is used as the slide
                // distance.
                int searchBarHeight = FormatSettings.dp40;
                if(searchBar.getHeight() > 0)
                    searchBarHeight = searchBar.getHeight();
                TranslateAnimation enterAnimation;
                TranslateAnimation exitAnimation;
                // Hiding: the bar becomes invisible right away while its animation slides it up by
                // its height. The list's top padding drops to 0 with a dp40 bottom padding, and
                // the list animation starts one bar height lower and moves up to 0. As a result
                // the content slides up from where it was instead of jumping.
                if(!shouldShow) {
                    enterAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -searchBarHeight);
                    exitAnimation = new TranslateAnimation(0.0F, 0.0F, searchBarHeight, 0.0F);
                    searchBar.setVisibility(LinearLayout.INVISIBLE);
                    eventContainer.setPadding(eventContainer.getPaddingLeft(), 0, eventContainer.getPaddingRight(), FormatSettings.dp40);
                } else {
                    // Showing: the bar becomes visible and slides down from one bar height above.
                    // The list gets top padding equal to the bar height, and its animation starts
                    // one bar height higher and moves down to 0, so the content slides down from
                    // where it was.
                    enterAnimation = new TranslateAnimation(0.0F, 0.0F, -searchBarHeight, 0.0F);
                    exitAnimation = new TranslateAnimation(0.0F, 0.0F, -searchBarHeight, 0.0F);
                    searchBar.setVisibility(LinearLayout.VISIBLE);
                    eventContainer.setPadding(eventContainer.getPaddingLeft(), searchBarHeight, eventContainer.getPaddingRight(), 0);
                }
                exitAnimation.setStartTime(500L);
                exitAnimation.setDuration(500L);
                exitAnimation.setInterpolator(new AccelerateInterpolator(1.0F));
                // The bar's animation reports to SearchBarAnimationListener and the list's to
                // ContentAnimationListener. Both are given the requested state, and
                // ContentAnimationListener also receives the height used.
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

    /**
     * Rebuilds currentEvents from the database for the saved tab and selected group, then redraws
     * the list. Before querying, it sets the action bar title, fills empty FormatSettings caches,
     * schedules reminders, applies per-event reminder defaults and resets the single alarm through
     * scheduleAlarm. The finally block refreshes nextEventTime and closes the database, even when
     * the method returns early or throws.
     */
    private void reloadAllEvents() {
        logAction("reloadAllWithoutMask");
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null) {
            String title = getString(R.string.all);
            if(currentGroup != null)
                title = currentGroup.getName();
            // The title is the group name when a group is selected and the string for all
            // otherwise, colored with color_9 across its full length.
            Spannable spannable = new SpannableString(title);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionbar.setTitle(spannable);
        }
        DatabaseManager database = new DatabaseManager(this);
        long currentTime;
        try {
	        TimeFormatter.applyLocale(this);
	        tabFutureText.setText(R.string.future);
	        tabPassedText.setText(R.string.passed_s);
	        tabAllText.setText(R.string.all);
	        // Each cache is reloaded only when it is null or empty, so data already held in
	        // FormatSettings is reused across reloads.
	        if(FormatSettings.eventList == null || FormatSettings.eventList.size() == 0)
	            database.getEventTable().refresh();
	        if(FormatSettings.repeatList == null || FormatSettings.repeatList.size() == 0)
	            database.getRepeatTable().refresh();
	        if(FormatSettings.repeatParamList == null || FormatSettings.repeatParamList.size() == 0)
	            database.getRepeatParamTable().reloadAll();
	        currentAlarms = database.getNotificationTable().getAll();
	        // Reminders are scheduled for the events left in eventList after filterPending and
	        // then filterEnabled, together with the alarms just read and the repeat caches.
	        ReminderUtils.scheduleAlarms(database, this, ReminderUtils.filterEnabled(ReminderUtils.filterPending(FormatSettings.eventList)), currentAlarms, FormatSettings.repeatList, FormatSettings.repeatParamList);
	        currentTime = (new Date()).getTime();
	        EventRecord event;
	        // The reminder call sits in the for statement's update clause, so it runs after each
	        // next() and processes every event in FormatSettings.eventList once.
	        for(Iterator iterator = FormatSettings.eventList.iterator(); iterator.hasNext(); ReminderUtils.processReminderDefaults(database, currentTime, event, this, FormatSettings.repeatList, FormatSettings.repeatParamList, false, false))
	            event = (EventRecord)iterator.next();
	
	        scheduleAlarm(database, this, 0);
	        if(prefs == null)
	            prefs = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
	        // A missing preference gives 0, the future tab. Any value other than 1 or 2 also falls
	        // to the default branch.
	        int tabIndex = prefs.getInt("SETT_TAB_LAST_SEECTED", 0);
	        tabFutureLayout.setBackgroundResource(0);
	        tabPassedLayout.setBackgroundResource(0);
	        tabAllLayout.setBackgroundResource(0);
	        tabFutureText.setTextColor(getResources().getColor(R.color.color_9));
	        tabPassedText.setTextColor(getResources().getColor(R.color.color_9));
	        tabAllText.setTextColor(getResources().getColor(R.color.color_9));
	        // Every tab's background and text color were reset just above, so only the branch
	        // taken restyles its own tab. The future and passed queries use the current time as
	        // their bound, and each branch replaces this empty list with its query result.
	        currentEvents = new ArrayList();
	        switch(tabIndex) {
	        default:
	        	if(currentGroup != null)
	        		currentEvents = database.getEventTable().getByGroupNextrunFrom(currentGroup.getId(), (new Date()).getTime());
	        	else
	        		currentEvents = database.getEventTable().getByNextrunFrom((new Date()).getTime());
	        	tabFutureLayout.setBackgroundResource(R.drawable.s_red);
	        	// White marks the selected tab.
	        	tabFutureText.setTextColor(Color.WHITE);
	        	break;
	        case tabPassedIndex:
	        	if(currentGroup != null)
	        		currentEvents = database.getEventTable().getByGroupNextrunTo(currentGroup.getId(), (new Date()).getTime());
	        	else
	        		currentEvents = database.getEventTable().getByNextrunTo((new Date()).getTime());
	        	tabPassedLayout.setBackgroundResource(R.drawable.s_red);
	        	tabPassedText.setTextColor(Color.WHITE);
	        	break;
	        case tabAllIndex:
	        	if(currentGroup != null)
	        		currentEvents = database.getEventTable().getByGroup(currentGroup.getId());
	        	else
	        		currentEvents = database.getEventTable().getAll();
	        	tabAllLayout.setBackgroundResource(R.drawable.s_red);
	        	tabAllText.setTextColor(Color.WHITE);
		        break;
	        }
	        // The list goes through copyReminders before sorting. A null result ends the reload
	        // here and skips filterEvents, so the rows already on screen stay; the finally block
	        // still runs.
	        currentEvents = ReminderUtils.copyReminders(currentEvents);
	        if(currentEvents == null)
	            return;
	        // EventComparator receives the tab index, so the order can differ per tab.
	        Collections.sort(currentEvents, new EventComparator(this, tabIndex));
        } finally {
	        updateNextEventTime(database);
	        database.close();
        }
        if(prefs == null)
            prefs = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
        // allTabSelected must be set before filterEvents, because renderEvents reads it to decide
        // whether to place the now marker.
        boolean isAllTab = false;
        if(prefs.getInt("SETT_TAB_LAST_SEECTED", 0) == tabAllIndex)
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
     * Redraws the list from currentEvents. When the search field is non-empty, it keeps only
     * events whose title or description contains the search text. It first clears the container
     * and resets todayMarker, visibleItems and the month span, so renderEvents starts with a new
     * first header and may place a new marker. An empty field renders currentEvents unfiltered,
     * and a null currentEvents leaves the container empty.
     */
    private void filterEvents() {
        logAction("reloadAllBySearch");
        eventContainer.removeAllViews();
        todayMarker = null;
        visibleItems = new ArrayList();
        monthStart = null;
        monthEnd = null;
        String searchText = null;
        if(searchField.getText() != null)
            searchText = searchField.getText().toString();
        if(searchText != null && searchText.length() == 0)
            searchText = null;
        if(searchText != null && currentEvents != null) {
            List newEventList = new ArrayList();
            for(Iterator iterator = currentEvents.iterator(); iterator.hasNext();) {
                EventRecord event = (EventRecord)iterator.next();
                // containsText is called with true as its third argument for both fields, and a
                // match in either field keeps the event.
                if(TimeFormatter.containsText(event.getTitle(), searchText, true) || TimeFormatter.containsText(event.getDescription(), searchText, true))
                    newEventList.add(event);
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
        // The spinner animation is stopped before the mask hides.
        if(main.maskLayout.getVisibility() == LinearLayout.VISIBLE) {
            main.maskRotateImage.clearAnimation();
            main.maskLayout.setVisibility(LinearLayout.GONE);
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
        // Must run on the main thread, since both branches touch views. While nextEventTime is 0
        // or not yet passed, only rows that getLocalVisibleRect reports as at least partly on
        // screen get updateCountdown, and the now marker refreshes its date. Once the time has
        // passed, for example nextEventTime 10:00:00 checked at 10:00:01, a full reload runs, and
        // its updateNextEventTime call moves nextEventTime on to the next event.
        long currentMillis = System.currentTimeMillis();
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

    /**
     * Builds the screen. It loads the saved group into currentGroup, binds the views, wires the
     * add button, tab and search listeners, and seeds sample groups and events on a first launch
     * with an empty event cache. It then sets up the drawer and action bar and sets the search bar
     * state from whether the search field already holds text. The list itself is not loaded here;
     * onResume shows the loading mask, which posts ReloadRunnable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        TimeFormatter.initResources(this);
        if(prefs == null)
            prefs = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
        // The group table lookup uses the saved id, or 0 when none was saved. The database is
        // closed in finally even if the lookup throws.
        int selectedGroupId = prefs.getInt("SETT_LAST_GROUP", 0);
        DatabaseManager database = new DatabaseManager(this);
        try {
        	currentGroup = database.getGroupTable().get(selectedGroupId);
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
        // CountdownPanel gets both ad containers and adTable's four paddings as read at this
        // point.
        backgroundLayout = new CountdownPanel(this, adTable, adLayout, adTable.getPaddingLeft(), adTable.getPaddingTop(), adTable.getPaddingRight(), adTable.getPaddingBottom());
        adManager = new InterstitialAdManager(this);
        eventContainer.setOrientation(LinearLayout.VERTICAL);
        eventContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        addButton.setOnClickListener(new AddClickListener(this));
        addButton.setOnLongClickListener(new AddLongClickListener(this));
        addButton.setOnTouchListener(new AddTouchListener(this));
        // Each tab listener is bound to the index that reloadAllEvents later reads back from
        // SETT_TAB_LAST_SEECTED.
        tabFutureLayout.setOnClickListener(new TabClickListener(this, tabFutureIndex));
        tabPassedLayout.setOnClickListener(new TabClickListener(this, tabPassedIndex));
        tabAllLayout.setOnClickListener(new TabClickListener(this, tabAllIndex));

        boolean firstLaunch = prefs.getBoolean("SETT_FIRST_START", true);
        // Samples are created only when the event cache is empty and SETT_FIRST_START is still
        // true. If events already exist on a first start, the else branch only clears the flag.
        if(FormatSettings.eventList == null || FormatSettings.eventList.size() == 0) {
            if(firstLaunch) {
                // create sample groups and events on first launch
                DatabaseManager sampleDatabase = new DatabaseManager(this);
                try {
                	GroupItem importantGroup = new GroupItem();
                	importantGroup.setName(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.important)));
                	Long important = sampleDatabase.getGroupTable().add(importantGroup);
                	GroupItem birthdaysGroup = new GroupItem();
                	birthdaysGroup.setName(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.birthdays)));
                	Long birthdays = sampleDatabase.getGroupTable().add(birthdaysGroup);
                	GroupItem othersGroup = new GroupItem();
                	othersGroup.setName(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.others)));
                	Long others = sampleDatabase.getGroupTable().add(othersGroup);
                	// The first sample's next run is the current time with milliseconds zeroed
                	// plus 3 seconds, and its last run is 2 seconds before now, so it counts down
                	// and passes within seconds of launch. Each sample then copies its last run
                	// into setTime.
                	Calendar calendar = Calendar.getInstance();
                	calendar.set(Calendar.MILLISECOND, 0);
                	calendar.add(Calendar.SECOND, 3);
                	calendar.set(Calendar.MILLISECOND, 0);
                	EventRecord oneTimeEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.the_first_launch_of_the_application)), "", Long.valueOf(calendar.getTimeInMillis()), Long.valueOf(System.currentTimeMillis() - 2000L), Integer.valueOf(9));
                	oneTimeEvent.setTime(oneTimeEvent.getLastRun().longValue());
                	if(others != null)
                		oneTimeEvent.setGroupId(Integer.valueOf(others.intValue()));
                	sampleDatabase.getEventTable().add(oneTimeEvent);
                	Calendar newYearNext = Calendar.getInstance();
                	newYearNext.set(Calendar.SECOND, 0);
                	newYearNext.set(Calendar.MINUTE, 0);
                	newYearNext.set(Calendar.HOUR_OF_DAY, 0);
                	newYearNext.set(Calendar.DAY_OF_MONTH, 1);
                	newYearNext.set(Calendar.MONTH, Calendar.JANUARY);
                	// This gives the 1st of January of next
                	// year at 00:00. newYearLast is the same moment one year earlier.
                	newYearNext.add(Calendar.YEAR, 1);
                	newYearNext.set(Calendar.MILLISECOND, 0);
                	Calendar newYearLast = (Calendar)newYearNext.clone();
                	newYearLast.add(Calendar.YEAR, -1);
                	EventRecord yearlyEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.new_year)), TimeFormatter.getStringResource(this, Integer.valueOf(R.string.this_event_will_be_repeated_every_year)), Long.valueOf(newYearNext.getTimeInMillis()), Long.valueOf(newYearLast.getTimeInMillis()), Integer.valueOf(4));
                	yearlyEvent.setTime(yearlyEvent.getLastRun().longValue());
                	if(important != null)
                		yearlyEvent.setGroupId(Integer.valueOf(important.intValue()));
                	Long yearlyId = sampleDatabase.getEventTable().add(yearlyEvent);
                	if(yearlyId != null) {
                		// The yearly sample gets a Schedule of kind 4 with years set to 1, added
                		// only if the event insert returned an id. The birthday sample below uses
                		// the same pair.
                		Schedule yearlySchedule = new Schedule();
                		yearlySchedule.setEventId(yearlyId.intValue());
                		yearlySchedule.setKind(4);
                		yearlySchedule.setYears(Integer.valueOf(1));
                		sampleDatabase.getRepeatTable().add(yearlySchedule);
                	}
                	// This gives the 1st of next month at 00:00, the end of the current month.
                	// monthEndLast is one month before it.
                	Calendar monthEndNext = Calendar.getInstance();
                	monthEndNext.set(Calendar.MILLISECOND, 0);
                	monthEndNext.set(Calendar.SECOND, 0);
                	monthEndNext.set(Calendar.MINUTE, 0);
                	monthEndNext.set(Calendar.HOUR_OF_DAY, 0);
                	monthEndNext.set(Calendar.DAY_OF_MONTH, 1);
                	monthEndNext.add(Calendar.MONTH, 1);
                	Calendar monthEndLast = (Calendar)monthEndNext.clone();
                	monthEndLast.add(Calendar.MONTH, -1);
                	monthEndLast.set(Calendar.SECOND, 0);
                	monthEndLast.set(Calendar.MINUTE, 0);
                	monthEndLast.set(Calendar.HOUR_OF_DAY, 0);
                	monthEndLast.set(Calendar.MILLISECOND, 0);
                	// The month-end sample gets a Schedule of kind 3 with months set to 1. The
                	// returned schedule id links the RepeatParam rows below.
                	EventRecord monthlyEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.end_of_the_month)), "", Long.valueOf(monthEndNext.getTimeInMillis()), Long.valueOf(monthEndLast.getTimeInMillis()), Integer.valueOf(5));
                	monthlyEvent.setTime(monthlyEvent.getLastRun().longValue());
                	if(important != null)
                		monthlyEvent.setGroupId(Integer.valueOf(important.intValue()));
                	Long monthlyId = sampleDatabase.getEventTable().add(monthlyEvent);
                	Long monthlyScheduleId = null;
                	if(monthlyId != null) {
                		Schedule monthlySchedule = new Schedule();
                		monthlySchedule.setEventId(monthlyId.intValue());
                		monthlySchedule.setKind(3);
                		monthlySchedule.setMonths(Integer.valueOf(1));
                		monthlyScheduleId = sampleDatabase.getRepeatTable().add(monthlySchedule);
                	}
                	// Parameters are added only when the schedule insert returned a positive id.
                	// There is one RepeatParam per dayId entry, twelve in all, each of kind 2 with
                	// num set to that entry.
                	if(monthlyScheduleId != null && monthlyScheduleId.longValue() > 0L) {
                		int dayId[] = {
                			8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 
                			18, 19
                		};
                		for(int index = 0; index < dayId.length; index++) {
                			RepeatParam params = new RepeatParam();
                			params.setRepeatId(monthlyScheduleId.intValue());
                			params.setKind(2);
                			params.setNum(dayId[index]);
                			sampleDatabase.getRepeatParamTable().add(params);
                		}

                	}
                	// The birthday sample is set to 16 August at 00:00 of this year. Launching on
                	// 20 August pushes it to 16 August of next year, while launching on 10 August
                	// keeps this year. Its last run is one year before the chosen date.
                	Calendar birthdayNext = Calendar.getInstance();
                	birthdayNext.set(Calendar.SECOND, 0);
                	birthdayNext.set(Calendar.MINUTE, 0);
                	birthdayNext.set(Calendar.HOUR_OF_DAY, 0);
                	birthdayNext.set(Calendar.DAY_OF_MONTH, 16);
                	// If that day has already passed this year, the event moves to next year.
                	birthdayNext.set(Calendar.MONTH, Calendar.AUGUST);
                	birthdayNext.set(Calendar.MILLISECOND, 0);
                	Date currentDate = new Date();
                	if(birthdayNext.getTimeInMillis() <= currentDate.getTime())
                		birthdayNext.add(Calendar.YEAR, 1);
                	Calendar birthdayLast = (Calendar)birthdayNext.clone();
                	birthdayLast.add(Calendar.YEAR, -1);
                	EventRecord annualEvent = new EventRecord(TimeFormatter.getStringResource(this, Integer.valueOf(R.string.grandmother)), "", Long.valueOf(birthdayNext.getTimeInMillis()), Long.valueOf(birthdayLast.getTimeInMillis()), Integer.valueOf(2));
                	annualEvent.setTime(annualEvent.getLastRun().longValue());
                	if(birthdays != null)
                		annualEvent.setGroupId(Integer.valueOf(birthdays.intValue()));
                	Long annualId = sampleDatabase.getEventTable().add(annualEvent);
                	if(annualId != null) {
                		Schedule annualSchedule = new Schedule();
                		annualSchedule.setEventId(annualId.intValue());
                		annualSchedule.setKind(4);
                		annualSchedule.setYears(Integer.valueOf(1));
                		sampleDatabase.getRepeatTable().add(annualSchedule);
                	}
                	// The first-start flag is written both to the shared preferences and as a
                	// FIRST_RUN row in the settings table. The group, event and repeat tables are
                	// then refreshed and the settings reloaded before closeAfter closes the
                	// database.
                	android.content.SharedPreferences.Editor editor = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE).edit();
                	editor.putBoolean("SETT_FIRST_START", false);
                	editor.commit();
                	SettingRow row = new SettingRow(null, SettingKind.FIRST_RUN.getCode(), 1, null);
                	sampleDatabase.getSettingsTable().update(row);
                	sampleDatabase.getGroupTable().refresh();
                	sampleDatabase.getEventTable().refresh();
                	sampleDatabase.getRepeatTable().refresh();
                	sampleDatabase.getSettingsTable().reloadSettings();
                } finally {
                	sampleDatabase.closeAfter(true, true);
                }
            }
        } else if(firstLaunch) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SETT_FIRST_START", false);
            editor.commit();
        }
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchClearButton.setOnClickListener(new SearchClearClickListener(this));
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout)findViewById(R.id.drawer_layout));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_settings);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_3)));
        getSupportActionBar().setElevation(0.0F);
        // The search bar follows the current search text: it is shown when there is text and
        // hidden otherwise. toggleSearch does nothing if the bar already matches.
        toggleSearch(searchField != null && searchField.getText() != null && searchField.getText().toString().length() > 0);
    }

    /**
     * Hides the keyboard each time the menu is created. With the drawer closed, it inflates the
     * main menu, restores a standard titled action bar, shows the loading mask (which posts
     * ReloadRunnable) and returns true so the menu appears. With the drawer open, it leaves the
     * menu to super.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        logAction("onCreateOptionsMenu");
        hideKeyboard();
        if(!ANavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            logAction("restoreActionBar");
            ActionBar actionbar = getSupportActionBar();
            actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionbar.setDisplayShowTitleEnabled(true);
            showLoadingMask();
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Uses the search field's window token and passes no flags.
     */
    private void hideKeyboard() {
        InputMethodManager inputmanager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * The search item toggles the bar to the opposite of its current visibility; other items go to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        if(menuItem.getItemId() == R.id.mi_search) {
            toggleSearch(searchBar.getVisibility() != LinearLayout.VISIBLE);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    /**
     * Releases what the activity holds: the refresh timer, the rating dialog if one exists, and
     * the ad view. The ad view is destroyed only when backgroundLayout, its adManager and that
     * manager's adView are all non-null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if(ratingDialog != null)
            ratingDialog.dismiss();
        if(backgroundLayout != null && backgroundLayout.adManager != null && backgroundLayout.adManager.adView != null)
            backgroundLayout.adManager.adView.destroy();
    }

    /**
     * Cancelling the Timer drops its scheduled RefreshTimerTask runs. Both fields are nulled, so a
     * second call does nothing, and exceptions are printed and swallowed.
     */
    private void stopTimer() {
        try {
            if(refreshTimer != null) {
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

    /**
     * Whenever the activity leaves the foreground, the rating dialog is dismissed and the ad view
     * is paused when present.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while not in front; onResume starts a new timer.
        stopTimer();
        if(ratingDialog != null)
            ratingDialog.dismiss();
        if(backgroundLayout != null && backgroundLayout.adManager != null && backgroundLayout.adManager.adView != null)
            backgroundLayout.adManager.adView.pause();
    }

    /**
     * Each resume shows the loading mask, replaces the refresh handler and timer, and applies
     * keep-screen-on. It then runs two counters in shared preferences: one for the interstitial ad
     * and one for the rating question. The rating question is considered only when the app is not
     * marked rated and no interstitial was shown in this resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        logAction("onResume");
        showLoadingMask();
        stopTimer();
        refreshHandler = new MainRefreshHandler(this);
        refreshTimer = new Timer();
        // A fresh Timer is needed because a cancelled Timer cannot be scheduled again. The task
        // first runs after one second and then every second.
        refreshTimer.schedule(new RefreshTimerTask(this), 1000L, 1000L);
        eventContainer.setKeepScreenOn(FormatSettings.keepScreenOn);
        if(prefs == null)
            prefs = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
        boolean isRated = prefs.getBoolean("SETT_RATE_APP", false);
        boolean isInterstitialShown = false;
        if(adManager != null && adManager.interstitial != null) {
            SharedPreferences sharedpreferences = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
            // The interstitial counter grows by one per resume. When it exceeds
            // adManager.adInterval and the ad is loaded, the ad is shown and the counter restarts
            // at 0. If the ad is not loaded, the count keeps growing, so the ad shows on the first
            // later resume where it is loaded.
            int count = sharedpreferences.getInt("SETT_AD_FULL_COUNT_TIMER", 0);
            count++;
            (new StringBuilder(" -> showAd -> request_count: ")).append(count).toString();
            if(count > adManager.adInterval && adManager.interstitial.isLoaded()) {
                adManager.interstitial.show();
                count = 0;
                isInterstitialShown = true;
            }
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("SETT_AD_FULL_COUNT_TIMER", count);
            editor.commit();
        }
        if(!isRated && !isInterstitialShown) {
            // The rating counter defaults to -1 and is stored after each increment. Reading 8
            // gives 9, which is over 8, so the dialog opens and -1 is stored. Starting from the
            // default, this happens on the tenth qualifying resume, and the next dialog comes ten
            // qualifying resumes later.
            int count = prefs.getInt("SETT_RATE_APP_COUNT", -1);
            count++;
            if(count > 8) {
                ratingDialog = new Dialog(this, R.style.DialogThemeTime);
                // It must be requested before setContentView.
                ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ratingDialog.setContentView(R.layout.view_rating_question);
                ratingDialog.show();
                LinearLayout menuLayout = (LinearLayout)ratingDialog.findViewById(R.id.vrq_ll_menu);
                TextView headText = (TextView)ratingDialog.findViewById(R.id.vrq_tv_head);
                TextView questionText = (TextView)ratingDialog.findViewById(R.id.vrq_tv_question);
                Button closeButton = (Button)ratingDialog.findViewById(R.id.vrq_btn_close);
                Button alreadyDidButton = (Button)ratingDialog.findViewById(R.id.vrq_btn_already_did);
                Button rateButton = (Button)ratingDialog.findViewById(R.id.vrq_btn_rate);
                TimeFormatter.applyWindowLayout(ratingDialog.getWindow(), FormatSettings.dp50 * 8, 0, null, menuLayout, 0, 0);
                questionText.setText(getString(R.string.we_will_be_glad_if_you_will_appreciate_the_application));
                // Each of the three buttons gets its own listener holding this activity.
                // ratingDialog is dismissed in onPause, onStop and onDestroy.
                closeButton.setOnClickListener(new RatingCloseClickListener(this));
                alreadyDidButton.setOnClickListener(new RatingAlreadyDidClickListener(this));
                rateButton.setOnClickListener(new RatingRateClickListener(this));
                TimeFormatter.setTextSizeIfPresent(null, headText, 18);
                TimeFormatter.setTextSizeIfPresent(null, questionText, 16);
                TimeFormatter.setTextSizeIfPresent(null, alreadyDidButton, 14);
                TimeFormatter.setTextSizeIfPresent(null, rateButton, 14);
                headText.setTypeface(TimeFormatter.getAppTypeface(this));
                questionText.setTypeface(TimeFormatter.getAppTypeface(this));
                alreadyDidButton.setTypeface(TimeFormatter.getAppTypeface(this));
                rateButton.setTypeface(TimeFormatter.getAppTypeface(this));
            }
            android.content.SharedPreferences.Editor editor = prefs.edit();
            if(count > 8)
                count = -1;
            editor.putInt("SETT_RATE_APP_COUNT", count);
            editor.commit();
        }
    }

    /**
     * Handles touch events for dragging the add button. ACTION_DOWN records the origin, ACTION_UP
     * and ACTION_CANCEL schedule the drag reset, and ACTION_MOVE repositions the button once
     * dragging has started. After a drag starts, later moves skip the threshold check.
     */
    public final void handleDragTouch(MotionEvent event) {
        switch(event.getAction()) {
	        default:
	        	            break;
	
	        case MotionEvent.ACTION_DOWN:
	        	touchDownX = (int)event.getRawX();
	        	touchDownY = (int)event.getRawY();
	        	break;
	
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
	        	resetTouchLater();
	        	break;
	
	        case MotionEvent.ACTION_MOVE:
	        	// start dragging only after the finger moved far enough
	        	if(!isDragging) {
	        		// Dragging starts only after the finger has moved a straight-line distance
	        		// greater than dp10 from the down point. Smaller moves stay a
	        		// tap.
	        		if(!(Math.pow(Math.pow((int)event.getRawX() - touchDownX, 2D) + Math.pow((int)event.getRawY() - touchDownY, 2D), 0.5D) > FormatSettings.dp10))
	        			break;
		        	startDragging();
	        	}
		        // The button is placed through its right and bottom margins, so its center follows
		        // the finger. Example: a 1080 by 1920 display, a 150 by 150 button and a finger at
		        // raw (900, 1500) give rightOffset 1080 - 900 - 75 = 105 and bottomOffset 1920 -
		        // 1500 - 75 = 345.
		        android.widget.LinearLayout.LayoutParams buttonParams = (android.widget.LinearLayout.LayoutParams)addButton.getLayoutParams();
		        int buttonHeight = addButton.getHeight();
		        int buttonWidth = addButton.getWidth();
		        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		        int bottomOffset = windowHeight - (int)event.getRawY() - buttonHeight / 2;
		        int rightOffset = windowWidth - (int)event.getRawX() - buttonWidth / 2;
		        // rightOffset is clamped between 0 and windowWidth - buttonWidth, and bottomOffset
		        // to at least 0. This keeps the button from being pushed past either side edge or
		        // below the bottom edge.
		        if(rightOffset < 0)
		        	rightOffset = 0;
		        if(rightOffset > windowWidth - buttonWidth)
		        	rightOffset = windowWidth - buttonWidth;
		        if(bottomOffset < 0)
		        	bottomOffset = 0;
		        // The bottom margin is capped at windowHeight - dp50 * 5, so the button stays
		        // at least that far below the top.
		        if(bottomOffset > windowHeight - FormatSettings.dp50 * 5)
		        	bottomOffset = windowHeight - FormatSettings.dp50 * 5;
		        buttonParams.setMargins(0, 0, rightOffset, bottomOffset);
		        addButton.setLayoutParams(buttonParams);
	        	break;
        }
    }

    /**
     * Marks a drag in progress and fades the add button to half opacity.
     */
    private void startDragging() {
        isDragging = true;
        addButton.setAlpha(0.5F);
    }

    /**
     * The reset is deferred by posting DragResetRunnable 300 ms later. Until it runs, isDraggingOf
     * keeps returning the drag state after the finger lifts or the gesture is cancelled.
     */
    private void resetTouchLater() {
        (new Handler()).postDelayed(new DragResetRunnable(this), 300L);
    }

    /**
     * Analytics tracking starts here and stops in onStop. onStop also dismisses the rating dialog.
     */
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

    /**
     * When closeDrawer reports true, the back key counts as handled. Otherwise the method returns
     * false after showing the exit question instead of calling super, so super.onKeyDown never
     * sees the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled;
        // An open drawer is closed first. Otherwise the exit question
        // is shown, with the same exit button passed for both of its button slots.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(ANavigationDrawerFragment.closeDrawer()) {
                handled = true;
            } else {
	            Button button = new Button(this);
	            button.setOnClickListener(new ExitClickListener(this));
	            (new QuestionDialog()).showResourcesQuestion(this, R.string.do_you_really_want_to_exit, R.string.click_back_twice_to_exit, button, null, button);
	            handled = false;
            }
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
  
}
