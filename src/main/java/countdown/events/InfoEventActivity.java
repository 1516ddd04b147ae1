/*
 * Shows a countdown for one stored event in a dialog-style window, with a second page for the
 * earliest event in its scope when that one differs. onCreate loads the event named by the "id"
 * extra and picks the scope's event as the first page. It builds one EventPageView per page and
 * hands them to a ViewPager through EventPagerAdapter. startTimer schedules RefreshTask every 500
 * ms. The static accessors expose private fields, and refreshCountdown through triggerRefresh, to
 * the helper classes that are built with this instance. The timer stops in onPause and onStop and
 * restarts in onRestart and onResume, and onResume also reloads the first event.
 */
package countdown.events;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.util.Date;
import java.util.Random;
import java.util.Timer;

import unnamed.AnalyticsTracker;
import unnamed.ButtonClickListener;
import unnamed.DatabaseManager;
import unnamed.DoneClickListener;
import unnamed.EventPageView;
import unnamed.EventPagerAdapter;
import unnamed.EventRecord;
import unnamed.FormatSettings;
import unnamed.ReminderUtils;
import unnamed.RefreshHandler;
import unnamed.RefreshTask;
import unnamed.TabPageChangeListener;
import unnamed.TabSwitchClickListener;
import unnamed.TimeFormatter;

public class InfoEventActivity extends AppCompatActivity {

	
    /**
     * Root layout of the window. onCreate gives it a minimum height and onResume sets its
     * keep-screen-on flag.
     */
    private LinearLayout backgroundLayout;
    private TextView headText;
    private LinearLayout displayLayout;
    private ViewPager viewPager;

    /**
     * Page indicator. It is hidden when there is only one page, and its clicks go to
     * TabSwitchClickListener.
     */
    private LinearLayout indicatorLayout;
    private LinearLayout indicatorImageLayout;
	
    /**
     * Six clickable rows, one per duration format. Row i gets ButtonClickListener(this, i), so the
     * row order matches the displayIndex cases 0 to 5.
     */
    private LinearLayout resLayout1;
    private LinearLayout resLayout2;
    private LinearLayout resLayout3;
    private LinearLayout resLayout4;
    private LinearLayout resLayout5;
    private LinearLayout resLayout6;

    /**
     * Shared by both pages: refreshCountdown writes them only for the page the pager is showing.
     */
    private TextView resText1;
    private TextView resText2;
    private TextView resText3;
    private TextView resText4;
    private TextView resText5;
    private TextView resText6;
    
    /**
     * Markers for the six rows. Each refresh hides all of them and shows at most the one at
     * displayIndex.
     */
    private ImageView resIcon1;
    private ImageView resIcon2;
    private ImageView resIcon3;
    private ImageView resIcon4;
    private ImageView resIcon5;
    private ImageView resIcon6;

    private Button closeButton;

    /**
     * Null whenever no dialog is tracked; dismissProgress resets it after dismissing.
     */
    private ProgressDialog progressDialog;

    /**
     * Selects which of the six formats goes into the page titles and which icon shows. onResume
     * sets it from getDiffUnitIndex and setDisplayIndex sets it from outside. A value outside 0..5
     * leaves every icon hidden and adds no duration text to the titles.
     */
    private int displayIndex = 0;

    /**
     * Created anew by each startTimer and nulled by stopTimer, so getHandler returns null while
     * refreshing is stopped.
     */
    private Handler handler;
    private Timer timer;
    
    /**
     * Holds one or two entries. Index 0 is currentEvent and index 1 is nextEvent, which matches
     * the pager positions and the loop in refreshCountdown.
     */
    private EventPageView[] pageHolders;
    
    private EventRecord currentEvent;
    
    /**
     * Second page. It stays null when the scope has no other event, and refreshCountdown then
     * stops after page 0.
     */
    private EventRecord nextEvent;

    public InfoEventActivity() {
    }
    
    
    public static EventRecord getCurrentEvent(final InfoEventActivity activity) {
		return activity.currentEvent;
	}
    
    /**
     * Refreshes page 0 from currentEvent and then page 1 from nextEvent. The loop ends at the
     * first missing event or missing next run, so with one page only index 0 is touched. A
     * negative difference means the run has passed; the reprocessed event then replaces the field
     * for its page before any text is built.
     */
    private void refreshCountdown() {
        for(int i = 0; i < 2; i++) {
        	EventRecord currentEvent = null;
        	if (i == 0) {
        		currentEvent = this.currentEvent;
    		} else {
    			currentEvent = nextEvent;
    		}
        	if (currentEvent == null || currentEvent.getNextRun() == null) {
        		break;
        	}
            Date now = new Date();
            long curTime = now.getTime();
            // Milliseconds until the next run. A run 90,000 ms ahead gives 90000, and a run 5,000
            // ms ago gives -5000.
            Long diff = currentEvent.getNextRun() - now.getTime();
            // A passed run goes to processReminderSimple, and the event is read again when that
            // reports a change. The page's field takes the read event, and diff follows its new
            // run.
            if (diff < 0) {
                DatabaseManager mgr = new DatabaseManager(this);
                try {
					if (ReminderUtils.processReminderSimple(mgr, 
																   curTime, 
																   currentEvent,  
																   this, 
																   true,
																   true)) {
						currentEvent = mgr.getEventTable().get(currentEvent.getId());
						if (i == 0) {
							this.currentEvent = currentEvent;
						} else {
							nextEvent = currentEvent;
						}
						diff = currentEvent.getNextRun() - curTime;
					}
                } finally { 
                    mgr.close(); 
                }
            }
            // All six strings are built for every page, even when they are not shown, because the
            // one picked by displayIndex also feeds that page's title.
            String text1 = TimeFormatter.formatDurationSimple(this, diff, curTime, currentEvent.getNextRun(), true, false);
            String text2 = TimeFormatter.formatMonthsSimple(this, diff, curTime, currentEvent.getNextRun(), true, false);
            String text3 = TimeFormatter.formatElapsed(this, diff, true, false);
            String text4 = TimeFormatter.formatHoursMinutes(this, diff, true, false);
            String text5 = TimeFormatter.formatMinutes(this, diff, true, false);
            String text6 = TimeFormatter.formatSeconds(this, diff, false, false);
            // Only the pager's current item writes to the shared rows, so the rows follow
            // whichever page is visible.
            if (viewPager != null && i == viewPager.getCurrentItem()) {
	            resText1.setText(text1);
	            resText2.setText(text2);
	            resText3.setText(text3);
	            resText4.setText(text4);
	            resText5.setText(text5);
	            resText6.setText(text6);
            }
            
            String title = "";
            // diff is still negative here only if processReminderSimple reported no change or the
            // reread run is also past. The title then opens with the passed string and a line
            // break.
            if(diff<0){
                title += TimeFormatter.getStringResource(this,R.string.passed)+"\n";
            }

            // All icons are cleared first so that a change of displayIndex leaves no stale marker
            // behind.
            resIcon1.setVisibility(View.INVISIBLE);
            resIcon2.setVisibility(View.INVISIBLE);
            resIcon3.setVisibility(View.INVISIBLE);
            resIcon4.setVisibility(View.INVISIBLE);
            resIcon5.setVisibility(View.INVISIBLE);
            resIcon6.setVisibility(View.INVISIBLE);

            switch (displayIndex) {
                case 0:
                    title += "" + text1;
                    resIcon1.setVisibility(View.VISIBLE);
                break;
                case 1:
                    title += "" + text2;
                    resIcon2.setVisibility(View.VISIBLE);
                break;
                case 2:
                    title += "" + text3;
                    resIcon3.setVisibility(View.VISIBLE);
                break;
                case 3:
                    title += "" + text4;
                    resIcon4.setVisibility(View.VISIBLE);
                break;
                case 4:
                    title += "" + text5;
                    resIcon5.setVisibility(View.VISIBLE);
                break;
                case 5:
                    title += "" + text6;
                    resIcon6.setVisibility(View.VISIBLE);
                break;
            }
            // pageHolders[1] exists only when nextEvent was present in onCreate, which is the same
            // condition that lets the loop reach i == 1.
            pageHolders[i].setTitle(title);
        }
    }

    
    /**
     * Takes effect at the next refresh, at most 500 ms later, when the titles and icons are
     * rebuilt.
     */
    public static void setDisplayIndex(final InfoEventActivity activity, final int displayIndex) {
		activity.displayIndex = displayIndex;
	}

	/**
	 * stopTimer runs first, so the back-to-back calls from onRestart and onResume leave one timer
	 * running, not two. The first run comes 500 ms after the call and then one runs every 500 ms
	 * on the Timer's own thread.
	 */
	private void startTimer() {
        stopTimer();
        handler = new RefreshHandler(this);
        timer = new Timer();
        timer.schedule(new RefreshTask(this), 500L, 500L);
    }
    
    
    public static EventPageView[] getPageHolders(final InfoEventActivity activity) {
		return activity.pageHolders;
	}


	public static LinearLayout getIndicatorImageLayout(final InfoEventActivity activity) {
		return activity.indicatorImageLayout;
	}

	/**
	 * A cancelled Timer cannot be reused, so startTimer always makes a new one. Any exception is
	 * printed and swallowed so that lifecycle callbacks carry on.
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
    
    
    public static ViewPager getViewPager(final InfoEventActivity activity) {
		return activity.viewPager;
	}

    
	/**
	 * Safe to call with no dialog, and it leaves the field null either way.
	 */
	private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    
    public static void triggerRefresh(final InfoEventActivity activity) {
    	activity.refreshCountdown();
	}


	/**
	 * Any earlier dialog is dismissed first so that only one is tracked at a time. The new dialog
	 * is indeterminate and can be cancelled with back.
	 */
	public static void showProgress(final InfoEventActivity activity) {
		activity.dismissProgress();
        activity.progressDialog = ProgressDialog.show(activity, "", TimeFormatter.getStringResource(activity, R.string.loading), true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }



	public static Handler getHandler(final InfoEventActivity activity) {
		return activity.handler;
	}
    /** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView inflates the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_event);
        
        // Formats and resources must be loaded before TimeFormatter is used below or in
        // refreshCountdown.
        TimeFormatter.initResources(this);
        // setFinishOnTouchOutside exists only on API levels above GINGERBREAD_MR1. With false, a
        // touch outside the dialog window does not close it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setFinishOnTouchOutside(false);
		}
	    
		final Bundle extras = getIntent().getExtras();
		
	    // Any failure while loading is printed and leaves currentEvent null, and the else branch
	    // at the end then finishes the activity.
	    if (extras != null) {
	        try {
	            if(extras.containsKey("id")){
	            	final Integer id = extras.getInt("id");
	            	if (id != null) { 
				        final DatabaseManager mgr = new DatabaseManager(this); 
				        try {
				        	currentEvent = mgr.getEventTable().get(id); 
			       
			        	} finally {
			    	        mgr.close();
			    	    }
	            	}  
	            }  
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
        
        // An event with a scope is an occurrence, so the scope's event from
        // FormatSettings.eventList becomes the first page. If that list lacks it, the
        // occurrence stays first.
        if (currentEvent != null) {
        	if(currentEvent.getScope() != null) { 
        		nextEvent = currentEvent; 
        		currentEvent = ReminderUtils.findById(currentEvent.getScope(), FormatSettings.eventList);  
        		if (currentEvent == null) {
        			currentEvent = nextEvent;
	                nextEvent = null;
	            }
	        }
        	// The scope to list is the first event's own scope, or its own id when the scope is
        	// missing or not positive. For example, an event with id 7 and no scope gives scopeId
        	// 7.
        	int scopeId = 0;
        	if(currentEvent.getScope() != null) { 
        		scopeId = currentEvent.getScope().intValue();  
        	} 
        	if(scopeId <= 0) { 
        		scopeId = currentEvent.getId().intValue();    
        	}
		    final DatabaseManager mgr = new DatabaseManager(this); 
			try {
	            nextEvent = mgr.getEventTable().getEarliestInScope(scopeId); 
			}
			finally {
				mgr.close(); 
			}
			// The earliest event in the scope may be the first page itself. A second page is kept
			// only for a different id.
			if (nextEvent != null && nextEvent.getId().equals(currentEvent.getId())) { 
		        nextEvent = null;   
			}  
        	backgroundLayout = (LinearLayout) this.findViewById(R.id.ii_ll_fone);
        	headText = (TextView)this.findViewById(R.id.ii_tv_head);
        	displayLayout = (LinearLayout) findViewById(R.id.ii_ll_display);
        	// The pager is built in code and added to displayLayout, not inflated from the layout.
        	viewPager = new ViewPager(this);
        	indicatorLayout = (LinearLayout) findViewById(R.id.ii_ll_display_indicator);
        	indicatorImageLayout = (LinearLayout) findViewById(R.id.ii_ll_display_indicator_image);
        	resLayout1 = (LinearLayout) findViewById(R.id.ii_ll_res1);
        	resLayout2 = (LinearLayout) findViewById(R.id.ii_ll_res2);
        	resLayout3 = (LinearLayout) findViewById(R.id.ii_ll_res3);
        	resLayout4 = (LinearLayout) findViewById(R.id.ii_ll_res4);
        	resLayout5 = (LinearLayout) findViewById(R.id.ii_ll_res5);
        	resLayout6 = (LinearLayout) findViewById(R.id.ii_ll_res6);
        	resText1 = (TextView)this.findViewById(R.id.ii_tv_res_1);
        	resText2 = (TextView)this.findViewById(R.id.ii_tv_res_2);
        	resText3 = (TextView)this.findViewById(R.id.ii_tv_res_3);
        	resText4 = (TextView)this.findViewById(R.id.ii_tv_res_4);
        	resText5 = (TextView)this.findViewById(R.id.ii_tv_res_5);
        	resText6 = (TextView)this.findViewById(R.id.ii_tv_res_6);
        	resIcon1 = (ImageView) findViewById(R.id.ii_iv_res_1);
        	resIcon2 = (ImageView) findViewById(R.id.ii_iv_res_2);
        	resIcon3 = (ImageView) findViewById(R.id.ii_iv_res_3);
        	resIcon4 = (ImageView) findViewById(R.id.ii_iv_res_4);
        	resIcon5 = (ImageView) findViewById(R.id.ii_iv_res_5);
        	resIcon6 = (ImageView) findViewById(R.id.ii_iv_res_6);
        	closeButton = (Button) findViewById(R.id.ii_btn_close);
    	    // Gives the code-built pager a view id before it joins the layout.
    	    viewPager.setId(new Random().nextInt(1000000));
    	    displayLayout.addView(viewPager);      

            // 610 is converted by toPixels and used as the background's minimum height.
            int height = (int) TimeFormatter.toPixels(610, this);
        		int pixWidth = 500; 
        		int viewWidth = WindowManager.LayoutParams.WRAP_CONTENT;      
        		int viewHeight = WindowManager.LayoutParams.WRAP_CONTENT; 
        		// Width fills the window when FormatSettings.displayWidth is under toPixels(500), and
        		// height when FormatSettings.displayHeight is under toPixels(700); otherwise both wrap
        		// content.
        		if(FormatSettings.displayWidth < (int)TimeFormatter.toPixels(pixWidth, this)) {
        			viewWidth = WindowManager.LayoutParams.MATCH_PARENT;  
        		}
        		if(FormatSettings.displayHeight < (int)TimeFormatter.toPixels(pixWidth + 200, this)) {
        			viewHeight = WindowManager.LayoutParams.MATCH_PARENT;  
        		}  
                getWindow().setLayout(viewWidth, viewHeight); 
                 backgroundLayout.setMinimumHeight(height);  
                TimeFormatter.applyWindowLayout(getWindow(), 
                									   (int)TimeFormatter.toPixels(pixWidth, this),
                									   0, 
                									   backgroundLayout, 
                									   null, 
                									   0, 
                									   FormatSettings.dp6);
        	
        	// The page count follows nextEvent, so the array size matches the index checks in
        	// refreshCountdown.
        	int countPages = 1;
        	if (nextEvent != null) {
        		countPages = 2;
	    	} 				                               
        	pageHolders = new EventPageView[countPages];
        	pageHolders[0] = new EventPageView(this, this, currentEvent);
   	    	if (nextEvent != null) {
   	    		pageHolders[1] = new EventPageView(this, this, nextEvent); 
        	} else {
   	    		indicatorLayout.setVisibility(View.GONE); 
        	}
        	 
            // The pager starts on the first page and TabPageChangeListener follows page swipes.
            EventPagerAdapter adapter = new EventPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this)); 
            
            indicatorLayout.setOnClickListener(new TabSwitchClickListener(this));
            LinearLayout[] resLayouts = 
            		new LinearLayout[]{resLayout1, resLayout2, resLayout3, resLayout4, resLayout5, resLayout6};
            
	        for (int i = 0; i < resLayouts.length; i++) {
	        	resLayouts[i].setOnClickListener(new ButtonClickListener(this, i));
			}
            closeButton.setOnClickListener(new DoneClickListener(this)); 
            headText.setText(currentEvent.getTitle());
            // The timer starts here, and onResume starts it again; the stopTimer inside startTimer
            // cancels this first one.
            startTimer();
			// All six rows share the text_dark_1 color and a size of 14; the heading gets 18.
			int black = this.getResources().getColor(R.color.text_dark_1);
			resText1.setTextColor(black);
			resText2.setTextColor(black);
			resText3.setTextColor(black);
			resText4.setTextColor(black);
			resText5.setTextColor(black);
			resText6.setTextColor(black);
			TimeFormatter.setTextSizeIfPresent(null, resText1, Integer.valueOf(14));
			TimeFormatter.setTextSizeIfPresent(null, resText2, Integer.valueOf(14));
			TimeFormatter.setTextSizeIfPresent(null, resText3, Integer.valueOf(14));
			TimeFormatter.setTextSizeIfPresent(null, resText4, Integer.valueOf(14));
			TimeFormatter.setTextSizeIfPresent(null, resText5, Integer.valueOf(14));
			TimeFormatter.setTextSizeIfPresent(null, resText6, Integer.valueOf(14));
        	TimeFormatter.setTextSizeIfPresent(null, headText, Integer.valueOf(18));
    	}  
        else {  
        	// Without a loaded event there is nothing to show, so the activity closes at once.
        	this.finish();
        }
    }

    @Override
    protected void onDestroy() {  
        super.onDestroy();  
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeButton.performClick();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
	    return result;
	}
	
	
    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        dismissProgress();
    }
    
    
    @Override
    protected void onRestart() {
        super.onRestart();
        startTimer();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();  
	    final DatabaseManager mgr = new DatabaseManager(this); 
	    try { 
		    Integer id = (currentEvent != null ? currentEvent.getId() : null);
		    currentEvent = mgr.getEventTable().get(id);
		    if (currentEvent == null || currentEvent.getId() == null) { 
                closeButton.performClick();  
            } else { 
            	resText1.setTypeface(TimeFormatter.getAppTypeface(this));
            	resText2.setTypeface(TimeFormatter.getAppTypeface(this));
            	resText3.setTypeface(TimeFormatter.getAppTypeface(this));
            	resText4.setTypeface(TimeFormatter.getAppTypeface(this));
            	resText5.setTypeface(TimeFormatter.getAppTypeface(this));
            	resText6.setTypeface(TimeFormatter.getAppTypeface(this));
            	resIcon1.setVisibility(View.INVISIBLE);
            	resIcon2.setVisibility(View.INVISIBLE);
            	resIcon3.setVisibility(View.INVISIBLE);
            	resIcon4.setVisibility(View.INVISIBLE);
            	resIcon5.setVisibility(View.INVISIBLE);
            	resIcon6.setVisibility(View.INVISIBLE);
	        	Date now = new Date();
	            // The starting format is chosen from the time left until the next run, and the
	            // matching icon is shown right away.
	            displayIndex = TimeFormatter.getDiffUnitIndex(now.getTime(), currentEvent.getNextRun());
                switch (displayIndex) {
                    case 0:
                        resIcon1.setVisibility(View.VISIBLE);
                    break;
                    case 1:
                        resIcon2.setVisibility(View.VISIBLE);
                    break;
                    case 2:
                        resIcon3.setVisibility(View.VISIBLE);
                    break;
                    case 3:
                        resIcon4.setVisibility(View.VISIBLE);
                    break;
                    case 4:
                        resIcon5.setVisibility(View.VISIBLE);
                    break;
                    case 5:
                        resIcon6.setVisibility(View.VISIBLE);
                    break;
                } 
            }   
	    } finally { 
	        mgr.close(); 
	    }  
		// Text is drawn at once instead of waiting 500 ms for the first timer tick.
		refreshCountdown();
		dismissProgress();
		startTimer();
        // The screen stays on while this activity shows, if FormatSettings.keepScreenOn is set.
        backgroundLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
    } 
	
	@Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.startTracking(this);
    }
	
	@Override
    protected void onStop() {
        super.onStop();
        dismissProgress();
        stopTimer();  
        AnalyticsTracker.stopTracking(this);
    }
    

	
}
