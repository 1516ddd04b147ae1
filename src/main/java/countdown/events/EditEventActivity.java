/*
 * Edits one event through static session fields (the event, its repeat rule and its repeat params)
 * that many listener classes reach through the public static methods at the bottom. onCreate fills
 * that session from the in-memory lists in FormatSettings, but only while no event is held. It
 * then binds each control to a listener built with this activity. Date, time and repeat changes go
 * through updateDateDisplay, which recomputes the repeat summary and next run and rebuilds the
 * notification rows from the database. loadGroups redraws colors, categories and notifications.
 * saveEvent writes everything back and ends by clicking a hidden button, and resetState clears the
 * static session.
 */
package countdown.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.TimeDifferenceView;
import unnamed.ProgressDialogHelper;
import unnamed.ReminderUtils;
import unnamed.CategoryColor;
import unnamed.AnalyticsTracker;
import unnamed.ItemLists;
import unnamed.ItemFinder;
import unnamed.RepeatParamLists;
import unnamed.ClickableItemView;
import unnamed.HighlightLayout;
import unnamed.EditEventClearClickListener;
import unnamed.EditEventInfoClickListener;
import unnamed.EditEventDateClickListener;
import unnamed.EditEventTimeClickListener;
import unnamed.EditEventRepeatClickListener;
import unnamed.EditEventToggleClickListener;
import unnamed.EditEventDeleteClickListener;
import unnamed.ClearEventNameClickListener;
import unnamed.EventSaveClickListener;
import unnamed.EditEventCloseClickListener;
import unnamed.EventCancelClickListener;
import unnamed.AddNotificationClickListener;
import unnamed.CloseCheckRunnable;
import unnamed.GroupPositionComparator;
import unnamed.EventGroupLongClickListener;
import unnamed.ToggleSelectionClickListener;
import unnamed.EventDateComparator;
import unnamed.DeleteNotificationClickListener;
import unnamed.EditEventEditorActionListener;
import unnamed.EventNotificationClickListener;
import unnamed.EventColorClickListener;
import unnamed.RefreshGroupListRunnable;
import unnamed.DatabaseManager;
import unnamed.EventRecord;
import unnamed.GroupItem;
import unnamed.Alarm;
import unnamed.Schedule;
import unnamed.RepeatParam;
import unnamed.FormatSettings;
import unnamed.TimeFormatter;

/**
 * Instances share the static session fields. Listener classes reach the private views and helpers
 * only through the static methods below, each of which takes the activity as an argument.
 */
public class EditEventActivity extends Activity{

    /**
     * These are static so an edit outlives any one instance. onCreate skips loading while event is
     * non-null, so these keep their values until resetState sets them to null.
     */
    private static Schedule repeatRule;
    private static EventRecord event;
    /**
     * Raw list of RepeatParam. updateDateDisplay reads num 1 to 7 as Monday to Sunday and 8 to 19
     * as January to December, and saveEvent stamps each entry with the new rule id.
     */
    private static List repeatDays;

    private LinearLayout backgroundLayout;
    private TextView headText;
    private EditText titleField;
    private EditText descriptionField;
    private FrameLayout dateLayout;
    private TextView dateText;
    private Button timeButton;
    private LinearLayout colorLayout;
    private HorizontalScrollView colorScroll;
    private LinearLayout groupLayout;
    private HorizontalScrollView groupScroll;
    private Button repeatButton;
    private Button okButton;
    /**
     * Null until showProgressDialog first creates it, so dismissProgressDialog checks for null
     * before dismissing.
     */
    private ProgressDialogHelper progressDialog;
    private Button closeButton;
    private FrameLayout notificationLayout;
    private TextView notificationAddText;
    private Button removeButton;
    private Button infoButton;
    private LinearLayout notificationListLayout;
    private Button titleClearButton;
    private Button descriptionClearButton;
    private FrameLayout savePastLayout;
    private TextView savePastText;
    private Button savePastButton;
    private TextView eventHeadText;
    private TextView repeatHeadText;
    private TextView notificationHeadText;
    /**
     * Built in code and never added to the layout. Its listener runs only through performClick,
     * which saveEvent calls as its last step.
     */
    private Button saveButton;

    /**
     * Loads the session if needed and finishes when there is no event to edit; otherwise it binds
     * views and listeners and fills the text fields. onCreate sets only the no-repeat text on the
     * repeat button and never calls updateDateDisplay, so the date labels and repeat summary are
     * filled later.
     */
    @Override
    @SuppressWarnings("all")
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_event);
        TimeFormatter.initResources(this);

        //Load edited event, its repeat rule and repeat days
        Intent intent=getIntent();
        Bundle extras=intent.getExtras();
        // Without extras nothing is loaded, so event stays as it was and the activity finishes
        // below if it is null.
        if(extras!=null){
            try{
                // Loading happens only when no session is held, so a recreated activity keeps the
                // unsaved edits stored in the static fields.
                if(event==null){
                    // A missing "id" extra passes null to findById.
                    Integer id=extras.containsKey("id")? extras.getInt("id"):null;
                    event=ReminderUtils.findById(id, FormatSettings.eventList);
                    //Find parent
                    EventRecord parent=null;
                    // An event with a scope is not edited itself: the record whose id equals the
                    // scope value takes its place, and saveEvent later removes records scoped to
                    // that id.
                    if(event!=null && event.getScope()!=null){
                        parent=ReminderUtils.findById(event.getScope(), FormatSettings.eventList);
                    }
                    //If parent wasn't found then use the event itself
                    if(parent==null){
                        // With no scope, or a scope id not found in eventList, the looked-up event
                        // itself is used; if that lookup failed too, both stay null.
                        parent=event;
                    }
                    //Clone event object
                    event=parent!=null? parent.copy() : null;
                    if(event!=null){
                        // The rule is matched by event id. With none stored, a new Schedule is
                        // used; either way setEventId ties it to the event before any save.
                        repeatRule=ItemFinder.findById(event.getId(), FormatSettings.repeatList);
                        repeatRule=(repeatRule==null)? new Schedule():repeatRule.copy();
                        repeatRule.setEventId(event.getId());
                        // Params are loaded only for a stored rule, meaning one with a positive
                        // id; a new Schedule falls through to the defaults below.
                        if(repeatRule.getId()>0){
                            repeatDays=RepeatParamLists.filterByRepeat(repeatRule.getId(), FormatSettings.repeatParamList);
                        }
                        repeatDays=(repeatDays==null)? null:RepeatParamLists.values(repeatDays);
                        // Defaults select all seven weekdays (num 1 to 7, first argument 1) and
                        // all twelve months (num 8 to 19, first argument 2). updateDateDisplay
                        // treats a complete set as no restriction, so these defaults add nothing
                        // to the summary text.
                        if(repeatDays==null){
                            repeatDays=new ArrayList();
                            for(int i: new int[]{1, 2, 3, 4, 5, 6, 7}){
                                repeatDays.add(new RepeatParam(1, i));
                            }
                            for(int i: new int[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19}){
                                repeatDays.add(new RepeatParam(2, i));
                            }
                        }
                    }
                }

            }catch(Exception ex){
                // Any exception is only printed. If event is still null afterwards, the activity
                // finishes below.
                ex.printStackTrace();
            }
        }
        //If event doesn't exist
        if(event==null){
            // Calling finish inside onCreate ends the activity without onStart or onResume
            // running, so those methods never see the view fields left unset on this path.
            finish();
        }else{
            //Disable closing when clicking outside
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
                // setFinishOnTouchOutside exists from API level 11, the first level above
                // GINGERBREAD_MR1, so older devices skip the call.
                setFinishOnTouchOutside(false);
            }

            //Initialize graphical objects
            backgroundLayout=(LinearLayout)findViewById(R.id.se_ll_fone);
            titleField=(EditText)findViewById(R.id.se_et_title);
            descriptionField=(EditText)findViewById(R.id.se_et_description);
            dateLayout=(FrameLayout)findViewById(R.id.se_fl_date);
            dateText=(TextView)findViewById(R.id.se_tv_date);
            timeButton=(Button)findViewById(R.id.se_btn_time);
            colorLayout=(LinearLayout)findViewById(R.id.se_ll_color);
            colorScroll=(HorizontalScrollView)findViewById(R.id.se_hsv_color);
            repeatButton=(Button)findViewById(R.id.se_btn_repeate);
            okButton=(Button)findViewById(R.id.se_btn_ok);
            headText=(TextView)findViewById(R.id.se_tv_head);
            closeButton=(Button)findViewById(R.id.se_btn_close);
            groupScroll=(HorizontalScrollView)findViewById(R.id.se_hsv_group);
            groupLayout=(LinearLayout)findViewById(R.id.se_ll_group_main);
            notificationLayout=(FrameLayout)findViewById(R.id.se_fl_notification);
            notificationListLayout=(LinearLayout)findViewById(R.id.se_ll_notification);
            notificationAddText=(TextView)findViewById(R.id.se_tv_notification_add);
            removeButton=(Button)findViewById(R.id.se_btn_remove);
            infoButton=(Button)findViewById(R.id.se_btn_info);
            titleClearButton=(Button)findViewById(R.id.se_btn_title_clear);
            descriptionClearButton=(Button)findViewById(R.id.se_btn_description_clear);
            savePastLayout=(FrameLayout)findViewById(R.id.se_fl_save_past);
            savePastText=(TextView)findViewById(R.id.se_tv_save_past);
            savePastButton=(Button)findViewById(R.id.se_btn_save_past);
            eventHeadText=(TextView)findViewById(R.id.se_tv_event_head);
            repeatHeadText=(TextView)findViewById(R.id.se_tv_repeat_head);
            notificationHeadText=(TextView)findViewById(R.id.se_tv_notification_head);
            // The hidden trigger is created here, so saveEvent depends on onCreate having reached
            // this point.
            saveButton=new Button(this);

            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The window is first set to wrap its content, then applyWindowLayout receives five
            // times dp100 together with backgroundLayout.
            TimeFormatter.applyWindowLayout(getWindow(), (FormatSettings.dp100*5), 0, backgroundLayout, null, 0, 0);

            titleClearButton.setOnClickListener(new ClearEventNameClickListener(this));
            // One editor-action listener instance serves both text fields.
            EditEventEditorActionListener editorListener=new EditEventEditorActionListener(this);
            titleField.setOnEditorActionListener(editorListener);
            descriptionClearButton.setOnClickListener(new EditEventClearClickListener(this));
            descriptionField.setOnEditorActionListener(editorListener);
            infoButton.setOnClickListener(new EditEventInfoClickListener(this));
            dateLayout.setOnClickListener(new EditEventDateClickListener(this));
            timeButton.setOnClickListener(new EditEventTimeClickListener(this));
            //Load header of repeat field
            repeatButton.setText(TimeFormatter.getStringResource(this, R.string.without_repeat));
            repeatButton.setOnClickListener(new EditEventRepeatClickListener(this));
            savePastButton.setOnClickListener(new EditEventToggleClickListener(this));
            removeButton.setOnClickListener(new EditEventDeleteClickListener(this));
            okButton.setOnClickListener(new EventSaveClickListener(this));
            closeButton.setOnClickListener(new EditEventCloseClickListener(this));
            // EventCancelClickListener sits on the hidden button, so the end of saveEvent runs
            // that listener.
            saveButton.setOnClickListener(new EventCancelClickListener(this));
            notificationLayout.setOnClickListener(new AddNotificationClickListener(this));
            //Set values to controls
            if(event!=null){
                titleField.setText(event.getTitle());
                descriptionField.setText(event.getDescription());
                // The save-past flag is kept as an Integer tag, 1 for on and 0 for off.
                // isSavePastOn compares it with Integer 1, so the tag must be set before the
                // toggle background is chosen below.
                savePastButton.setTag(event.getSavePast()? 1:0);
            }

            //Set sizes to graphical objects
            TimeFormatter.setTextSizeIfPresent(null, headText, 18);
            TimeFormatter.setTextSizeIfPresent(null, titleField, 14);
            TimeFormatter.setTextSizeIfPresent(null, descriptionField, 14);
            TimeFormatter.setTextSizeIfPresent(null, dateText, 14);
            TimeFormatter.setTextSizeIfPresent(null, timeButton, 14);
            TimeFormatter.setTextSizeIfPresent(null, repeatButton, 14);
            TimeFormatter.setTextSizeIfPresent(null, notificationAddText, 14);
            TimeFormatter.setTextSizeIfPresent(null, savePastText, 14);
            TimeFormatter.setTextSizeIfPresent(null, eventHeadText, 14);
            TimeFormatter.setTextSizeIfPresent(null, repeatHeadText, 14);
            TimeFormatter.setTextSizeIfPresent(null, notificationHeadText, 14);
            TimeFormatter.setTextSizeIfPresent(null, okButton, 18);
            TimeFormatter.setTextSizeIfPresent(null, removeButton, 18);

            Bitmap toggleBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu_toggle_time_24);
            // The toggle bitmap is decoded only for its width. Left padding is dp50 plus two dp2,
            // and right padding is that width plus dp10.
            savePastText.setPadding((FormatSettings.dp50+(2*FormatSettings.dp2)), 0, (toggleBitmap.getWidth()+FormatSettings.dp10), 0);
            // The toggle image follows the tag just set: the on image for 1, the off image for
            // anything else.
            savePastButton.setBackgroundResource(isSavePastOn()? R.drawable.ic_menu_toggle_on:R.drawable.ic_menu_toggle_off);
            notificationAddText.setTypeface(TimeFormatter.getAppTypeface(this));
            titleField.setTypeface(TimeFormatter.getAppTypeface(this));
            descriptionField.setTypeface(TimeFormatter.getAppTypeface(this));
            dateText.setTypeface(TimeFormatter.getAppTypeface(this));
            timeButton.setTypeface(TimeFormatter.getAppTypeface(this));
            repeatButton.setTypeface(TimeFormatter.getAppTypeface(this));
            okButton.setTypeface(TimeFormatter.getAppTypeface(this));
            removeButton.setTypeface(TimeFormatter.getAppTypeface(this));
            savePastText.setTypeface(TimeFormatter.getAppTypeface(this));
            eventHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
            repeatHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
            notificationHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
            // Posting to dateLayout runs CloseCheckRunnable on the UI thread after onCreate has
            // returned, not inside it.
            dateLayout.post(new CloseCheckRunnable(this));
        }
    }

    @Override
    protected void onDestroy(){
        // Dismissing the progressDialog here keeps its progress dialog from outliving the activity.
        super.onDestroy();
        //Close progressdialog
        dismissProgressDialog();
    }

    /**
     * Back is routed through the close button, so it runs EditEventCloseClickListener, and the key
     * is reported as handled whatever that listener does. Other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result=true;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:{
                //Close screen by the back pressing
                closeButton.performClick();
                break;
            }
            default:{
                result=super.onKeyDown(keyCode, event);
            }
        }
        return result;
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * With RESULT_OK the data carries either a new next run ("dead") or a new notification offset.
     * With RESULT_CANCELED it carries a deletion or an edit of an existing notification. Every
     * path except a deletion ends in updateDateDisplay(null); results with no data are ignored.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        if(data!=null){
            if(resultCode==Activity.RESULT_OK){
                //Set new date and time
                if(data.hasExtra("dead")){
                    // Only nextRun changes here, not the event's own time, and the value is
                    // truncated to whole seconds before it is stored.
                    long deadline=data.getLongExtra("dead", -1);
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTimeInMillis(deadline);
                    calendar.set(Calendar.MILLISECOND, 0);
                    event.setNextRun(calendar.getTimeInMillis());
                    //Reload all notifications
                    loadNotifications();
                }
                //Add notification to event
                if(data.hasExtra("time_before_event")){
                    // The offset is in milliseconds before the next run. Example: a next run of
                    // 10,000,000 and an offset of 3,600,000 give a created time of 6,400,000. With
                    // no next run, 0 is used, so created becomes -3,600,000.
                    long timesBefore=data.getLongExtra("time_before_event", 0);
                    long created=((event!=null && event.getNextRun()!=null)? event.getNextRun():0)-timesBefore;
                    Alarm notify=new Alarm();
                    notify.setCreatedTime(created);
                    // The new alarm gets no id here; only its created time and the event id passed
                    // to setKind are filled before the insert.
                    notify.setKind(event.getId());
                    //Create notification
                    DatabaseManager dbm=new DatabaseManager(this);
                    // The database is closed in finally, so a failed insert still releases it
                    // before the exception leaves this method.
                    try{
                        dbm.getNotificationTable().add(notify);
                    }finally{
                        dbm.closeAfter(true, false);
                    }
                    //Reload all items
                    loadGroups();
                }
            }else if(resultCode==Activity.RESULT_CANCELED){
                //Remember ID of edited notification, and time
                int id=data.hasExtra("id")? data.getIntExtra("id", -1):-1;
                // A positive id with group_id -1 is handled as a deletion. The row is removed and
                // the method returns at once, skipping both the reload and updateDateDisplay.
                if(id>0 && data.hasExtra("group_id") && data.getIntExtra("group_id", 0)==-1){
                    DatabaseManager dbm=new DatabaseManager(this);
                    try{
                        dbm.getNotificationTable().remove(Integer.valueOf(id));
                    }finally{
                        dbm.closeAfter(true, false);
                    }
                    return;
                }
                if(id>0 && data.hasExtra("time_before_event")){
                    // hasExtra was just checked, so the current-time default is not used. The
                    // offset is applied as in the RESULT_OK branch, but the existing id is kept so
                    // the edit updates that row.
                    long timesBefore=data.getLongExtra("time_before_event", (new Date()).getTime());
                    // Edits are written only when the event has a next run; otherwise the result
                    // is dropped without a reload.
                    if(event!=null && event.getNextRun()!=null){
                        long created=((event!=null && event.getNextRun()!=null)? event.getNextRun():0)-timesBefore;
                        Alarm notify=new Alarm();
                        notify.setId(id);
                        notify.setCreatedTime(created);
                        notify.setKind(event.getId());
                        //Update notification
                        DatabaseManager dbm=new DatabaseManager(this);
                        try{
                            dbm.getNotificationTable().edit(notify);
                        }finally{
                            dbm.closeAfter(true, false);
                        }
                        //Reload all items
                        loadGroups();
                    }
                }
            }
            //Refresh time of event
            updateDateDisplay(null);
        }
    }

    /**
     * Refreshes the date and time labels, the repeat summary and the event's next run. A non-null
     * calendar first becomes the new event time and next run, truncated to whole seconds. Requires repeatRule
     * to be set whenever event is.
     */
    private void updateDateDisplay(Calendar calendar){
        //If event exists
        if(event==null){
            // With no event there is nothing to show. The method also reads repeatRule unguarded
            // below, so that must be set too.
            return;
        }
        //Set new time of event
        if(calendar!=null){
            // Truncation to whole seconds: for example 12:30:15.789 becomes 12:30:15.000 before it
            // is stored as both time and next run.
            calendar.set(Calendar.MILLISECOND, 0);
            event.setTime(calendar.getTimeInMillis());
            event.setNextRun(event.getTime());
            // When a repeat exists, nextRun is replaced again below and loadNotifications runs a
            // second time.
            loadNotifications();
        }
        //Refresh date and time
        Date date=new Date(event.getTime());
        // The labels show event.getTime(), not nextRun, so a repeating event still displays its
        // own start.
        String dateStr=TimeFormatter.getLocalizedDateFormat(this).format(date);
        dateText.setText(dateStr);
        String timeStr=TimeFormatter.getCompactDateFormat().format(date);
        timeButton.setText(timeStr);
        //Refresh repeat rules
        long remained=(repeatRule.getInterval()!=null)? repeatRule.getInterval():0;
        // The interval is in milliseconds and supplies only the day, hour, minute and second
        // parts; years and months come from their own fields. Kind selects the parts: 1 means
        // hours, minutes and seconds; 2 days; 3 months; 4 years; 5 all of these.
        int year=0;
        int month=0;
        int day=0;
        int hour=0;
        int minute=0;
        int second=0;
        if((repeatRule.getKind()==4 || repeatRule.getKind()==5) && repeatRule.getYears()!=null){
            year=repeatRule.getYears();
        }
        if((repeatRule.getKind()==3 || repeatRule.getKind()==5) && repeatRule.getMonths()!=null){
            month=repeatRule.getMonths();
        }
        if(repeatRule.getKind()==2 || repeatRule.getKind()==5){
            // Example for kind 5 with an interval of 90,061,000: day is 1, leaving 3,661,000,
            // which gives 1 hour, 1 minute and 1 second. Kind 1 skips the day step, so the same
            // interval shows 25 hours, 1 minute and 1 second.
            day=(int)Math.floor(remained/1000.0/60.0/60.0/24.0);
            remained-=(((long)day)*24*60*60*1000);
        }
        if(repeatRule.getKind()==1 || repeatRule.getKind()==5){
            hour=(int)Math.floor(remained/1000.0/60.0/60.0);
            minute=(int)Math.floor((remained-((long)hour)*60*60*1000)/1000.0/60.0);
            second=(int)Math.floor((remained-(((long)hour)*60*60*1000)-(((long)minute)*60*1000))/1000.0);
        }
        String from=null;
        String to=null;
        // A start and stop pair is shown only for kinds 1 and 5, only when both are set and
        // differ, and both are formatted with the compact format.
        if((repeatRule.getKind()==1 || repeatRule.getKind()==5) && repeatRule.getStartFrom()!=null && repeatRule.getStopIn()!=null && !repeatRule.getStartFrom().equals(repeatRule.getStopIn())){
            from=TimeFormatter.getCompactDateFormat().format(new Date(repeatRule.getStartFrom()));
            to=TimeFormatter.getCompactDateFormat().format(new Date(repeatRule.getStopIn()));
        }
        //Months
        String months=null;
        // Months are listed only for kind 3, not kind 5. hide becomes true as soon as any month is
        // missing, so a complete set yields null and appends nothing, while a partial set lists
        // the selected month names joined by commas.
        if(repeatRule.getKind()==3){
            months="";
            boolean hide=false;
            if(RepeatParamLists.findByNum(8, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.january)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(9, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.february)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(10, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.march)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(11, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.april)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(12, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.may)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(13, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.june)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(14, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.july)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(15, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.august)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(16, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.september)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(17, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.october)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(18, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.november)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(19, repeatDays)!=null){
                months+=TimeFormatter.getStringResource(this, R.string.december)+",";
            }else{
                hide=true;
            }
            // With no month selected, hide is true but the string is empty, so months is null here
            // too. Otherwise the trailing comma is dropped; January and July, for example, give
            // the two names separated by one comma.
            if(!hide || months.length()<=0){
                months=null;
            }else{
                months=months.substring(0, months.length()-1);
            }
        }
        //Week days
        String weekday=null;
        // Weekdays follow the same full-set rule, but for kinds 1 and 2, with num 1 as Monday
        // through 7 as Sunday.
        if(repeatRule.getKind()==1 || repeatRule.getKind()==2){
            weekday="";
            boolean hide=false;
            if(RepeatParamLists.findByNum(1, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.mon)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(2, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.tue)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(3, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.wed)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(4, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.thu)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(5, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.fri)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(6, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.sat)+",";
            }else{
                hide=true;
            }
            if(RepeatParamLists.findByNum(7, repeatDays)!=null){
                weekday+=TimeFormatter.getStringResource(this, R.string.sun)+",";
            }else{
                hide=true;
            }
            if(!hide || weekday.length()<=0){
                weekday=null;
            }else{
                weekday=weekday.substring(0, weekday.length()-1);
            }
        }
        // A rule whose parts are all zero counts as no repeat, whatever its kind or its day and
        // month selections, and the save-past row is hidden with it. A kind 3 rule with null
        // months is one example.
        if(year==0 && month==0 && day==0 && hour==0 && minute==0 && second==0){
            repeatButton.setText(R.string.without_repeat);
            savePastLayout.setVisibility(View.GONE);
        }else{
            // Summary order is years, months, days, hours, minutes, seconds, then start, stop,
            // weekdays and months, each added only when present. Example: 2 days with Monday and
            // Friday gives the repeat_every text, " 2" with the day unit, then ", " and the two
            // weekday names.
            String repeat=TimeFormatter.getStringResource(this, R.string.repeat_every)+":";
            repeat+=(year>0)? " "+year+" "+TimeFormatter.getYearUnit(this, year):"";
            repeat+=(month>0)? " "+month+" "+TimeFormatter.getMonthUnit(this, month):"";
            repeat+=(day>0)? " "+day+" "+TimeFormatter.getDayUnit(this, day):"";
            repeat+=(hour>0)? " "+hour+" "+TimeFormatter.getHourUnit(this, hour):"";
            repeat+=(minute>0)? " "+minute+" "+TimeFormatter.getMinuteUnit(this, minute):"";
            repeat+=(second>0)? " "+second+" "+TimeFormatter.getSecondUnit(this, second):"";
            repeat+=(from!=null)? ", "+TimeFormatter.getStringResource(this, R.string.start_from).toLowerCase(Locale.getDefault())+" "+from:"";
            repeat+=(to!=null)? ", "+TimeFormatter.getStringResource(this, R.string.stop_in).toLowerCase(Locale.getDefault())+" "+to:"";
            repeat+=(weekday!=null)? ", "+weekday:"";
            repeat+=(months!=null)? ", "+months:"";
            String text=TimeFormatter.getStringResource(this, R.string.repeat)+": ";
            // The next run is the event time while that is still ahead, otherwise the last entry of
            // the computed trigger list, which must hold Long values. If the list is empty it falls
            // back to the event time. loadNotifications() runs after this because the notification
            // views are built from nextRun.
            List list=ReminderUtils.buildTriggerTimes(this, event.getTime(), repeatRule, repeatDays);
            long mills=(list!=null && list.size()>0)? (((Long)(list.get(event.getTime()>new Date().getTime()? 0:list.size()-1)))):0;
            event.setNextRun((mills>0)? mills:((long)event.getTime()));
            loadNotifications();
            // A next run of 0 shows the never text instead of a date and time.
            text+=(mills>0)? (TimeFormatter.getLocalizedDateFormat(this).format(new Date(mills))+" "+TimeFormatter.getCompactDateFormat().format(new Date(mills))):TimeFormatter.getStringResource(this, R.string.never);
            repeatButton.setText(repeat+"\n"+text);
            // The save-past row appears only for a period of at least one day. Example: 23 h 59
            // min 59 s is 86,399 seconds and stays hidden, while 24 h is 86,400 and shows it, as
            // does any day, month or year.
            boolean isVisible=(year>0 || month>0 || day>0 || (hour*60*60+minute*60+second)>=(24*60*60));
            if(isVisible){
                savePastLayout.setVisibility(View.VISIBLE);
            }else{
                savePastLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the editor body in order: repeat summary, color swatches, category row,
     * notifications, then dismisses any progress dialog. It needs event and repeatRule set and the
     * views bound by onCreate.
     */
    private void loadGroups(){
        updateDateDisplay(null);
        //Load colors
        loadColors();
        //Delete all groups and reload groups
        groupLayout.setVisibility(View.GONE);
        // The row stays hidden while it is rebuilt and reappears only when a real category exists
        // besides the added none entry.
        groupLayout.removeAllViews();
        //Load all categories
        List list=ItemLists.values(FormatSettings.groupList);
        Collections.sort(list, new GroupPositionComparator(this));
        //Create category "none"
        GroupItem item=new GroupItem();
        // The none entry has id 0 and is inserted after sorting, so it is first regardless of the
        // comparator.
        item.setId(0);
        item.setName(TimeFormatter.getStringResource(this, R.string.none));
        list.add(0, item);
        //Display all categories
        if(list.size()>1){
            groupLayout.setVisibility(View.VISIBLE);
        }
        //Try highlight group if it is selected
        int selected=(event.getGroupId()!=null)? event.getGroupId():0;
        // A null group id counts as 0, the none entry, which needs no existence check.
        if(selected!=0){
            Integer toFind=selected;
            boolean exists=false;
            if(toFind!=null && list!=null){
                for(Iterator items=list.iterator();items.hasNext();){
                    GroupItem group=(GroupItem)items.next();
                    if(group!=null && group.getId()==toFind){
                        exists=true;
                        break;
                    }
                }
            }
            //If category wasn't found then mark "none" category
            if(!exists){
                // A group id missing from the list is reset to 0 on the shared event itself, so
                // the none entry is highlighted.
                event.setGroupId(0);
                selected=0;
            }
        }
        //Create view for each category
        Button selectButton;
        // Each category gets its own select button. The long-press listener sits on the whole item
        // view and the click listener on the button.
        ClickableItemView groupView;
        for(Iterator groupIterator=list.iterator();groupIterator.hasNext();){
            GroupItem cat=(GroupItem)groupIterator.next();

            if(cat==null){
                continue;
            }
            //Create category image
            selectButton=new Button(this);
            groupView=new ClickableItemView(this, cat, selectButton);
            groupView.setLabelTypeface(TimeFormatter.getAppTypeface(this));
            //Long press on category
            groupView.setOnLongClickListener(new EventGroupLongClickListener(this, cat));
            //Select category on click
            selectButton.setOnClickListener(new ToggleSelectionClickListener(this, cat));
            //Set highlight if this category is selected
            if(selected==cat.getId()){
                groupView.setHighlighted(true);
            }
            groupLayout.addView(groupView);
            // After addView, LinearLayout has given the view LinearLayout.LayoutParams, so the
            // cast holds; changing margins on that object sets dp3 on each side of the item.
            LinearLayout.LayoutParams parms=(LinearLayout.LayoutParams)groupView.getLayoutParams();
            parms.setMargins(FormatSettings.dp3, 0, FormatSettings.dp3, 0);
        }
        //Reload notifications
        loadNotifications();
        //Close progressdialog
        dismissProgressDialog();
    }

    /**
     * Queries the event's notifications on each call and rebuilds the rows from scratch; event
     * must be non-null. The database is closed right after the query, before any view is built.
     */
    private void loadNotifications(){
        notificationListLayout.removeAllViews();
        DatabaseManager db=new DatabaseManager(this);
        List result=db.getNotificationTable().getByEvent(event.getId());
        db.close();
        // A null result is treated as an empty list, which leaves the section with no rows.
        if(result==null){
            result=new ArrayList();
        }
        //Sort list
        Collections.sort(result, new EventDateComparator(this));
        //Create time difference views for all items
        for(int i=0;i<result.size();i++){
            // Each row gets its own button wired to DeleteNotificationClickListener plus a row
            // click listener, both holding that notification.
            Alarm notification=(Alarm)result.get(i);
            Button button=new Button(this);
            button.setOnClickListener(new DeleteNotificationClickListener(this, notification));

            // The event's next run is passed twice, with the notification's created time between
            // them.
            TimeDifferenceView changeView=new TimeDifferenceView(this, event.getNextRun(), notification.getCreatedTime(), event.getNextRun(), button);
            changeView.setOnClickListener(new EventNotificationClickListener(this, notification));
            notificationListLayout.addView(changeView);
        }
    }

    /**
     * Swatch indexes start at 1, so the first CategoryColor constant gets no swatch and n
     * constants give n - 1 swatches. Each index serves as the color id for colorForId and for the
     * click listener.
     */
    private void loadColors(){
        //Delete all colors and reload colors
        colorLayout.removeAllViews();
        //Create view for each color
        for(int i=1;i<CategoryColor.values().length;i++){
            //Create color
            int color=ReminderUtils.colorForId(i);
            HighlightLayout button=new HighlightLayout(this);
            button.setFillColor(color);
            //Save color for selected object
            button.setOnClickListener(new EventColorClickListener(this, i));
            //Set highlight if this color is selected
            if(event!=null && event.getBackground()!=null && event.getBackground().equals(i)){
                // The swatch whose index equals the event's background value is highlighted; a
                // null background highlights none.
                button.setHighlighted(true);
            }
            // Each swatch is a square dp40 pixels on a side.
            colorLayout.addView(button, FormatSettings.dp40, FormatSettings.dp40);
            // Same margin step as for categories: dp3 on both sides, applied to the params addView
            // created.
            LinearLayout.LayoutParams layout=(LinearLayout.LayoutParams)button.getLayoutParams();
            layout.setMargins(FormatSettings.dp3, 0, FormatSettings.dp3, 0);
        }
    }
    /**
     * Uses titleField's window token, which belongs to this activity's window, so the keyboard is
     * hidden whichever field has focus.
     */
    private void hideKeyboard(){
        //Hide keyboard
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleField.getWindowToken(), 0);
    }

    /**
     * Each return to the screen hides the keyboard and, 50 ms later, runs
     * RefreshGroupListRunnable. The Handler is made on the UI thread, so the runnable runs there
     * too.
     */
    @Override
    protected void onResume(){
        super.onResume();
        hideKeyboard();
        final Handler handler=new Handler();
        handler.postDelayed(new RefreshGroupListRunnable(this), 50);
        // The screen is kept on only when FormatSettings.keepScreenOn is true.
        backgroundLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
    }

    /**
     * The progress dialog is dismissed here as well as in onDestroy, and tracking stops to pair
     * with the start in onStart.
     */
    @Override
    protected void onStop(){
        super.onStop();
        //Close progressdialog
        dismissProgressDialog();
        //Stop tracking
        AnalyticsTracker.stopTracking(this);
    }

    /**
     * Tracking starts on each start and is stopped in onStop.
     */
    @Override
    public void onStart(){
        super.onStart();
        AnalyticsTracker.startTracking(this);
    }

    /**
     * Does nothing while no dialog helper has been created.
     */
    private void dismissProgressDialog(){
        if(progressDialog!=null){
            progressDialog.dismissDialog();
        }
    }

    /**
     * True only when the tag equals Integer 1; a null tag or 0 counts as off.
     */
    private boolean isSavePastOn(){
        return (savePastButton.getTag()!=null && savePastButton.getTag().equals(1));
    }

    /**
     * Returns the shared event, which is null before loading and after resetState.
     */
    public static EventRecord getEvent(){
        return event;
    }

    /**
     * Returns the shared rule, which may be a new Schedule with no positive id.
     */
    public static Schedule getRepeatRule(){
        return repeatRule;
    }

    /**
     * Returns the shared list itself, so changes made through it are what saveEvent stores.
     */
    public static List getRepeatDays(){
        return repeatDays;
    }

    /**
     * Clears this screen's session and four static fields of ChoiseRepeatActivity, so the next
     * onCreate with extras loads the event again from FormatSettings.
     */
    public static void resetState(){
        repeatRule=null;
        event=null;
        repeatDays=null;
        ChoiseRepeatActivity.defaultPeriod=null;
        ChoiseRepeatActivity.repeatPeriod=null;
        ChoiseRepeatActivity.selectedDays=null;
        ChoiseRepeatActivity.defaultDays=null;
    }

    /**
     * Exposes the hidden button for listener classes; clicking it runs EventCancelClickListener.
     */
    public static Button getSaveButton(EditEventActivity activity){
        return activity.saveButton;
    }

    public static Button getSavePastButton(EditEventActivity activity){
        return activity.savePastButton;
    }

    public static EditText getTitleField(EditEventActivity activity){
        return activity.titleField;
    }

    public static EditText getDescriptionField(EditEventActivity activity){
        return activity.descriptionField;
    }

    /**
     * Reports the Integer tag state, the same check used for the toggle background.
     */
    public static boolean isSavePastActive(EditEventActivity activity){
        return activity.isSavePastOn();
    }

    /**
     * Lets listeners trigger a full rebuild, which also dismisses any progress dialog.
     */
    public static void reloadGroups(EditEventActivity activity){
        activity.loadGroups();
    }

    public static void closeKeyboard(EditEventActivity activity){
        activity.hideKeyboard();
    }

    /**
     * Writes item, replaces the repeat rule and its params, removes records scoped to item,
     * refreshes the cached tables and regenerates reminders from item's time. The database closes
     * in finally. If any step throws, the exception propagates and the hidden button is not
     * clicked.
     */
    public static void saveEvent(EditEventActivity activity, EventRecord item){
        DatabaseManager db=new DatabaseManager(activity);
        try{
            //Save event
            db.getEventTable().edit(item);
            //Save repeat rules
            int schedule=(repeatRule!=null)? repeatRule.getId():0;
            // schedule keeps the old rule id from before the re-add, so the old params can still
            // be removed by it.
            long result=0;
            // Repeat rows are cleared by the shared event's id while the event row written is
            // item, so item is expected to be that same event.
            db.getRepeatTable().removeByEvent(event.getId());
            if(repeatRule!=null){
                // The value add returns serves as the new rule id for the params; a result of 0
                // leaves the params unsaved.
                result=db.getRepeatTable().add(repeatRule);
            }
            //Delete old days of repeat rule
            if(schedule>0){
                db.getRepeatParamTable().removeByRepeat(schedule);
            }
            //Insert all days of repeat rule
            if(result>0 && repeatDays!=null){
                // Every param, default ones included, is stamped with the new rule id, narrowed
                // from long to int, and inserted.
                for(Object object:repeatDays){
                    RepeatParam item2=(RepeatParam)object;
                    item2.setRepeatId((int)result);
                    db.getRepeatParamTable().add(item2);
                }
            }
            //Refresh saved data; the kept past runs are made again below from the event's time
            db.getEventTable().removeByScopeId(item.getId());
            // The refresh calls reload the in-memory tables that onCreate reads, after all writes
            // are done.
            db.getEventTable().refresh();
            db.getRepeatTable().refresh();
            db.getRepeatParamTable().reloadAll();
            //Create all notifications for event
            item.setNextRun(item.getTime());
            // nextRun is reset to the event time so reminders are generated from it, with the
            // current time passed alongside.
            ReminderUtils.processReminderSimple(db, (new Date()).getTime(), item, activity, false, false);
        }finally{
            //Close database
            db.closeAfter(true, true);
        }
        // Reached only after the database is closed and only when nothing threw.
        activity.saveButton.performClick();
    }

    public static void reloadColors(EditEventActivity activity){
        activity.loadColors();
    }

    public static void dismissProgressDialogOf(EditEventActivity activity){
        activity.dismissProgressDialog();
    }

    /**
     * Creates the helper once and reuses it for later calls.
     */
    public static void showProgressDialog(EditEventActivity activity){
        if(activity.progressDialog==null){
            activity.progressDialog=new ProgressDialogHelper();
        }
        activity.progressDialog.showDialog(activity);
    }

    /**
     * True when updateDateDisplay last found a period of at least one day.
     */
    public static boolean isSavePastVisible(EditEventActivity activity){
        return activity.savePastLayout.getVisibility()==View.VISIBLE;
    }

    /**
     * Exposes updateDateDisplay; a non-null calendar becomes the new event time.
     */
    public static void updateDate(EditEventActivity activity, Calendar calendar){
        activity.updateDateDisplay(calendar);
    }

    /**
     * Scrolls the color row to center the highlighted swatch when scrollToActive is true; with
     * false or null it changes nothing.
     */
    public static void updateColorSelection(EditEventActivity activity, Boolean scrollToActive){
        //If color layout doesn't exists then exit from this method
        int count=0;
        if(activity.colorLayout==null || (count=activity.colorLayout.getChildCount())==0){
            return;
        }
        // A null flag counts as false.
        scrollToActive=scrollToActive!=null && scrollToActive;
        //Scroll to highlighted color
        View childView;
        HighlightLayout item;
        int width;
        int toScroll;
        for(int i=0;i<count;i++){
            childView=activity.colorLayout.getChildAt(i);
            if(childView==null || !(childView instanceof HighlightLayout)){
                continue;
            }
            item=(HighlightLayout)activity.colorLayout.getChildAt(i);
            if(item==null || !item.isHighlighted()){
                continue;
            }
            // The visible width falls back to 4 * dp100 when displayWidth - dp20 isn't
            // positive.
            width=FormatSettings.displayWidth-FormatSettings.dp20;
            width=(width>0)? width:(4*FormatSettings.dp100);
            if(scrollToActive){
                // Centering example: a left of 600, a visible width of 1000 and a swatch 80 wide
                // give 600 - 500 + 40 = 140. A left of 100 gives -360, which is clamped to 0. Only
                // the first highlighted swatch is used.
                toScroll=(item.getLeft()-(width/2))+(item.getWidth()/2);
                activity.colorScroll.scrollTo((toScroll<0)? 0:toScroll, 0);
                break;
            }
        }
    }

    /**
     * Highlights the category that matches event.getGroupId() and clears the highlight on all
     * others. With scroll enabled, each match centers the row on it, using the same formula as
     * updateColorSelection(). Requires the static event to be non-null.
     */
    public static void updateGroupSelection(EditEventActivity activity, Boolean scrollToActive){
        //If group layout doesn't exists then exit from this method
        if(activity.groupLayout==null || activity.groupLayout.getChildCount()==0){
            return;
        }
        // A null flag counts as false.
        boolean scroll=(scrollToActive!=null)? scrollToActive:false;
        //Find item to mark it
        int selected=(event.getGroupId()!=null)? event.getGroupId().intValue():0;
        //Highlight selected group and remove highlight from others
        ClickableItemView item;
        int i;
        // Every child is visited with no break, so an old highlight on another category is cleared
        // even after the match is found.
        for(i=0;i<activity.groupLayout.getChildCount();i++){
            if(activity.groupLayout.getChildAt(i)==null || !(activity.groupLayout.getChildAt(i) instanceof ClickableItemView)){
                continue;
            }
            item=(ClickableItemView)activity.groupLayout.getChildAt(i);
            if(item==null || item.getItem()==null){
                continue;
            }
            //Highlight selected category
            if(selected==item.getItem().getId()){
                // With scroll enabled, each matching item moves the row, so the last match decides
                // the final position.
                item.setHighlighted(true);
                int width;
                width=FormatSettings.displayWidth-FormatSettings.dp20;
                width=(width>0)? width:(4*FormatSettings.dp100);
                if(scroll){
                    int toScroll;
                    toScroll=(item.getLeft()-(width/2))+(item.getWidth()/2);
                    activity.groupScroll.scrollTo((toScroll<0)? 0:toScroll, 0);
                }
            }else{
                item.setHighlighted(false);
            }
        }
    }
}
