/*
 * Lets the user edit one stored countdown event and write the changes back to the "Event" table.
 * onCreate builds the labelled form, wires the date and time pickers and the background, repeat
 * and font chooser screens, then fills the fields from event_select. Each chooser is started with
 * startActivityForResult and hands its pick back through static fields of its own class. onResume
 * calls reload, which copies any such values in, clears them, and redraws the form. Saving updates
 * the row by id, reloads Titles.listEvent, copies the stored event into event_shown, re-checks
 * alarms and widgets, then closes through the cancel button.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import countdown.calendar.lite.db.DBOpen;
import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.operations.EventCCOp;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Edit screen for one stored event. The event arrives in the static fields event_select and
 * event_shown, and the picker screens hand their choices back through their own static fields.
 */
public class ShowEventActivity extends Activity{
	/*general variables*/
	public static EventCC event_select = null;
	/**
	 * event_select supplies the values to edit and the row id, and event_shown receives the saved
	 * attributes afterwards; if either is null, onCreate finishes at once.
	 */
	public static EventCC event_shown = null;
	/*control protected and private fields*/
	private EditText et_title = null;
	private EditText et_description = null;
	private Calendar cal_selected = null;
	private DateFormat df_date = null;
    private DateFormat df_time = null;
    /**
     * Ids passed to showDialog, which onCreateDialog and onPrepareDialog switch on.
     */
    private final int DATE_DIALOG_ID = 1;
    private final int TIME_DIALOG_ID = 2;
    private Button btn_deadline_d = null;
    private Button btn_deadline_t = null;
    private LinearLayout ll_backgr = null;
    /**
     * Background index saved with the event. It is static, so it keeps its value between
     * instances; onCreate sets it to 1, then overwrites it from event_select, and reload takes a
     * chooser's pick.
     */
    public static int backgr_id = 1;
    /**
     * Repeat interval parts in hours, days, months and years; if any of the four is null,
     * reloadRepeat shows the default label instead of a description.
     */
    public Integer hourse_repeate = null;
    public Integer day_repeate = null;
    public Integer month_repeate = null;
    public Integer year_repeate = null;
	private Button btnCancel = null;
	private Button btnRepeate = null;
	/**
	 * Font asset path and Typeface style; reloadFont falls back to the first Titles.font_family
	 * entry and to NORMAL when these are null.
	 */
	public String font_selected = null;
	public Integer typeface_selected = null;
	private TextView tv_font_test = null;
	/*ad*/
	private AdView adView = null;
	/*progress dialog*/
	private ProgressDialog dp_loading = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.show_event);
        
        Utils.startApp(this, true);
  	    /*begin: ad*/
	    LinearLayout layoutAdMarket = (LinearLayout)findViewById(R.id.se_ad_1);
	    // When Titles.fullVer is 0 a banner ad is added and requested; otherwise the ad area is
	    // removed and the main layout gets a 50 dp bottom margin, converted to pixels for the
	    // screen density.
	    if(Titles.fullVer == 0){
	    	adView = new AdView(this, AdSize.BANNER, Titles.marketCode);
	    	layoutAdMarket.addView(adView);
		    adView.loadAd(new AdRequest());
	    }else{
	    	layoutAdMarket.setVisibility(LinearLayout.INVISIBLE);
	    	// GONE, unlike INVISIBLE, also removes the view from layout so it takes no space.
	    	layoutAdMarket.setVisibility(LinearLayout.GONE);
		   	RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			llp.setMargins(0, 0, 0, (int)Utils.convertDpToPixel(50.0f, this));
			((LinearLayout)findViewById(R.id.se_ll_0)).setLayoutParams(llp);
	    }
	    /*end: ad*/
	    
        if(ShowEventActivity.event_select == null || ShowEventActivity.event_shown == null){
			Titles.intent_showEventActivity = null;
  		    finish();
  	    }else{/*realize interface*/
  	    	Locale locale = new Locale(Titles.locale);
            // Medium date and short time formats use the app's chosen locale rather than the
            // device's; updateDisplay uses them for the two deadline buttons.
            this.df_date = DateFormat.getDateInstance(DateFormat.MEDIUM, locale); 
            this.df_time = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
  	    	
  	    	/*for show event label*/
  	    	TextView tv_title_inf = (TextView)findViewById(R.id.se_tv_1);
    		tv_title_inf.setText(countdown.calendar.lite.Namespace.aea_1[Titles.language]);
    		tv_title_inf.setShadowLayer(2, 1, 1, Color.BLACK);
    		
      	    /*for show event*/
    		et_title = (EditText)findViewById(R.id.se_et_1);
    		// The title starts with TYPE_NULL so no soft keyboard opens on entry; the first touch
    		// switches it to plain text and passes the touch on so the field still takes focus and
    		// places the cursor. Returning true marks the touch handled.
    		et_title.setInputType(InputType.TYPE_NULL);
    		et_title.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					et_title.setInputType(InputType.TYPE_CLASS_TEXT);
					et_title.onTouchEvent(event);
					return true;
				}
			});
  	    	
    		/*for show event label*/
  	    	TextView tv_description_inf = (TextView)findViewById(R.id.se_tv_2);
    		tv_description_inf.setText(countdown.calendar.lite.Namespace.aea_2[Titles.language]);
    		tv_description_inf.setShadowLayer(2, 1, 1, Color.BLACK);
    		
  	    	/*for show event*/
    		et_description = (EditText)findViewById(R.id.se_et_2);
  	    	
        	/*for show event label*/
  	    	TextView tv_deadline_inf = (TextView)findViewById(R.id.se_tv_3);
    		tv_deadline_inf.setText(countdown.calendar.lite.Namespace.aea_3[Titles.language]);
    		tv_deadline_inf.setShadowLayer(2, 1, 1, Color.BLACK);
    		
    		/*for show date of event*/
    		this.btn_deadline_d = (Button)this.findViewById(R.id.se_btn_4);
    		this.btn_deadline_d.setText(countdown.calendar.lite.Namespace.aea_4[Titles.language]);
    		this.btn_deadline_d.setOnClickListener(new OnClickListener() {
    			public void onClick(View arg0) {
    				// showDialog builds the dialog once through onCreateDialog and runs
    				// onPrepareDialog before each showing, so the picker opens at cal_selected.
    				showDialog(DATE_DIALOG_ID);
    			}
    		});
  	    	
    		/*for show time of event*/
    		this.btn_deadline_t = (Button)this.findViewById(R.id.se_btn_5);
    		this.btn_deadline_t.setText(countdown.calendar.lite.Namespace.aea_5[Titles.language]);
    		this.btn_deadline_t.setOnClickListener(new OnClickListener() {
    			public void onClick(View arg0) {
    				showDialog(TIME_DIALOG_ID);
    			}
    		});
    		
    		// Placeholder value; the end of onCreate replaces it with the event's background.
    		backgr_id = 1;
    		
    		TextView tv_backgr_inf = (TextView)findViewById(R.id.se_tv_4);
    		tv_backgr_inf.setText(countdown.calendar.lite.Namespace.aea_11[Titles.language]);
    		tv_backgr_inf.setShadowLayer(2, 1, 1, Color.BLACK);
    		
    		/*for show background color */
    		this.ll_backgr = (LinearLayout)findViewById(R.id.se_ll_5);
    		this.ll_backgr.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				// The progress dialog covers the switch to the chooser; onStop dismisses it
    				// when this screen leaves view, and reload shows and stops its own on return.
    				startProgressDialog();
    				Titles.intent_choiseBackgroundActivity = new Intent(ShowEventActivity.this, ChoiseBackgroundActivity.class);
    				startActivityForResult(Titles.intent_choiseBackgroundActivity, 0);
    			}
    		});
    		
        	/*for show event label*/
  	    	TextView tv_repeate_inf = (TextView)findViewById(R.id.se_tv_5);
    		tv_repeate_inf.setText(countdown.calendar.lite.Namespace.aea_12[Titles.language]);
    		tv_repeate_inf.setShadowLayer(2, 1, 1, Color.BLACK);
    		
    		/*for change repeate*/
    		btnRepeate = (Button)findViewById(R.id.se_btn_repeate);
    		btnRepeate.setText(countdown.calendar.lite.Namespace.aea_13[Titles.language]);
    		btnRepeate.setOnClickListener(new OnClickListener() {
    			public void onClick(View arg0) {
    				startProgressDialog();

    				// The chooser receives the current repeat values through its static fields;
    				// reload reads the same fields back when this screen resumes.
    				ChoiseRepeateActivity.hours_selected = ShowEventActivity.this.hourse_repeate;
    				ChoiseRepeateActivity.days_selected = ShowEventActivity.this.day_repeate;
    				ChoiseRepeateActivity.months_selected = ShowEventActivity.this.month_repeate;
    				ChoiseRepeateActivity.years_selected = ShowEventActivity.this.year_repeate;

    				Titles.intent_choiseRepeateActivity = new Intent(ShowEventActivity.this, ChoiseRepeateActivity.class);
    				startActivityForResult(Titles.intent_choiseRepeateActivity, 0);
    			}
    		});
    		
        	/*for show event label*/
  	    	TextView tv_font_inf = (TextView)findViewById(R.id.se_tv_6);
    		tv_font_inf.setText(countdown.calendar.lite.Namespace.aea_15[Titles.language]);
    		tv_font_inf.setShadowLayer(2, 1, 1, Color.BLACK);

    		/*for sample font */
        	Typeface typeface = Typeface.createFromAsset(getAssets(), Titles.font_family[0]);
    		tv_font_test = (TextView)findViewById(R.id.se_tv_7);
    		tv_font_test.setText(countdown.calendar.lite.Namespace.aea_17[Titles.language]);
    		tv_font_test.setTypeface(typeface, Typeface.NORMAL);
    		tv_font_test.setShadowLayer(2, 1, 1, Color.BLACK);

    		/*for change font */
        	Button btnFont = (Button)findViewById(R.id.se_btn_font);
        	btnFont.setText(countdown.calendar.lite.Namespace.aea_16[Titles.language]);
        	btnFont.setOnClickListener(new OnClickListener() {
    			public void onClick(View arg0) {
    				startProgressDialog();

    				ChoiseFontActivity.font_selected = ShowEventActivity.this.font_selected;
    				ChoiseFontActivity.typeface_selected = ShowEventActivity.this.typeface_selected;
    				
    				Titles.intent_choiseFontActivity = new Intent(ShowEventActivity.this, ChoiseFontActivity.class);
    				startActivityForResult(Titles.intent_choiseFontActivity, 0);
    			}
    		});

    		
  	    	/*for save event*/
    		Button btnSave = (Button)findViewById(R.id.se_btn_2);
        	btnSave.setOnClickListener(new OnClickListener() {
            	public void onClick(View arg0) {
            		/*record saving*/
            		String title_text = et_title.getText().toString();
            		String description_text = et_description.getText().toString();
            		String error_message = null;
            		
            		// An empty title is rejected first, and the deadline is checked only when a
            		// title is present, so at most one message is shown.
            		if (title_text == null || title_text.length() == 0){
            			error_message = countdown.calendar.lite.Namespace.aea_6[Titles.language];
            		}else{
            			if (cal_selected == null){
                    		error_message = countdown.calendar.lite.Namespace.aea_7[Titles.language];
                    	}
            		}
            		
            		if (error_message == null){
            			/*save process*/
            			DBOpen dbOpen = new DBOpen(ShowEventActivity.this);
                		SQLiteDatabase db = dbOpen.getWritableDatabase();
                		/*clone new object*/
                		cal_selected.set(Calendar.SECOND, 0);
                		cal_selected.set(Calendar.MILLISECOND, 0);
                		// The registration date keeps the original event's value; the other fields
                		// come from the form.
                		EventCC event = new EventCC(title_text, description_text, cal_selected.getTime(), ShowEventActivity.event_select.getReg(), backgr_id);
                		event.setRep_hour(hourse_repeate);
                		event.setRep_day(day_repeate);
                		event.setRep_month(month_repeate);
                		event.setRep_year(year_repeate);
                		event.setFont(font_selected);
                		event.setTypeface(typeface_selected);
                    	/*updating*/
                    	ContentValues cv = new ContentValues();
                		cv.put("backgr", event.getBackgr());
                		// Dates are stored as millisecond timestamps.
                		cv.put("dead", event.getDead().getTime());
                		cv.put("reg", event.getReg().getTime());
                		cv.put("text", event.getText());
                		cv.put("title", event.getTitle());
                		cv.put("rep_hour", event.getRep_hour());
                		cv.put("rep_day", event.getRep_day());
                		cv.put("rep_month", event.getRep_month());
                		cv.put("rep_year", event.getRep_year());
                		cv.put("font", event.getFont());
                		cv.put("typeface", event.getTypeface());
                		
                    	int id_update = ShowEventActivity.event_select.getId();
                		// The WHERE clause is built from the integer id, so only that row changes.
                		db.update("Event", cv, "id=" + id_update, null);
                		/*reload list*/
                		EventTableOp.reloadObjects(ShowEventActivity.this);
                		for(EventCC eventNew: Titles.listEvent){
                			if(eventNew.getId().equals(id_update)){
                				EventCCOp.cloneAttributes(eventNew, ShowEventActivity.event_shown);/*clone to presentation form from store*/
                				/*clone to InfoEventActivity*/
                				if(InfoEventActivity.event_choisen != null){
                					InfoEventActivity.event_choisen = eventNew;                					
                				}
                				break;
                			}
                		}

                		/*begin: realize objects of alarm*/
                		CountdownCalendarActivity.checkEventForAlarm(ShowEventActivity.this, Titles.listEvent);
                		/*end: realize objects of alarm*/
                		
                		/*stop DB connection*/
                		db.close();
                		dbOpen.close();
                		
                		/*reload widgets*/
                		WidgetPanel.reload(ShowEventActivity.this);
                		
            			/*close the screen*/
            			Titles.intent_showEventActivity = null;
            			// Closing reuses the cancel handler, which shows the progress dialog,
            			// clears the intent reference and finishes.
            			btnCancel.performClick();
            		}else{
            			/*inform*/
			        	AlertDialog.Builder builder = new AlertDialog.Builder(ShowEventActivity.this);
			        	// On a validation error the screen stays open, with an alert that cannot
			        	// be cancelled and is closed only by OK.
			        	builder.setMessage(error_message)
			        	       .setCancelable(false)
			        	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        	           public void onClick(DialogInterface dialog, int id) {
			        	                dialog.cancel();
			        	           }
			        	       });
			        	builder.create();
			        	builder.show();
            		}
            	}
            });
        	
        	// btnCancel is assigned after the save listener is built; that listener reads it only
        	// when clicked, when it is already set.
        	btnCancel = (Button)findViewById(R.id.se_btn_1);
        	btnCancel.setOnClickListener(new OnClickListener() {
	            public void onClick(View arg0) {
	            	startProgressDialog();
	            	Titles.intent_showEventActivity = null;
	        		ShowEventActivity.this.finish();
	        	}
	        });
  	    	
        	/*fill fields from the selected event*/
        	et_title.setText(ShowEventActivity.event_select.getTitle() != null ? ShowEventActivity.event_select.getTitle() : "");
        	et_description.setText(ShowEventActivity.event_select.getText() != null ? ShowEventActivity.event_select.getText() : "");
        	cal_selected = Calendar.getInstance();
        	if(ShowEventActivity.event_select.getDead() != null){
        		cal_selected.setTime(ShowEventActivity.event_select.getDead());
        	}
        	backgr_id = ShowEventActivity.event_select.getBackgr() != null ? ShowEventActivity.event_select.getBackgr() : 0;
        	// Repeat and font values are copied as they are, nulls included; reload renders them
        	// in onResume.
        	hourse_repeate = ShowEventActivity.event_select.getRep_hour();
        	day_repeate = ShowEventActivity.event_select.getRep_day();
        	month_repeate = ShowEventActivity.event_select.getRep_month();
        	year_repeate = ShowEventActivity.event_select.getRep_year();
        	font_selected = ShowEventActivity.event_select.getFont();
        	typeface_selected = ShowEventActivity.event_select.getTypeface();
    	}
    }
	
	@Override
    public void onSaveInstanceState(Bundle bundle) {
        // The form's current values go back into event_select, so if the activity is recreated,
        // onCreate refills the form from the same static object rather than from the bundle.
        String title_text = et_title.getText().toString();
		String description_text = et_description.getText().toString();
        /*set values*/
    	ShowEventActivity.event_select.setBackgr(backgr_id);
    	ShowEventActivity.event_select.setDead(cal_selected.getTime());
    	ShowEventActivity.event_select.setFont(font_selected);
    	ShowEventActivity.event_select.setRep_day(day_repeate);
    	ShowEventActivity.event_select.setRep_hour(hourse_repeate);
    	ShowEventActivity.event_select.setRep_month(month_repeate);
    	ShowEventActivity.event_select.setRep_year(year_repeate);
    	ShowEventActivity.event_select.setText(description_text);
    	ShowEventActivity.event_select.setTitle(title_text);
    	ShowEventActivity.event_select.setTypeface(typeface_selected);

    	super.onSaveInstanceState(bundle);
    }

	/**
	 * The resource is looked up for backgr_id; when Utils returns null the panel keeps its current
	 * background.
	 */
	private void reloadBackgr(){
		/*select backgroud color*/
		Integer bk_res = Utils.getBackgrResource(backgr_id, this, false);
		if(bk_res != null){
			ll_backgr.setBackgroundResource(bk_res);
		}
	}

	private void reloadFont(){
		String font = null;
		// A null font falls back to the first entry of Titles.font_family. A null style falls back
		// to Typeface.NORMAL.
		if(font_selected == null){
			font = Titles.font_family[0];
		}else{
			font = font_selected;
		}
		Typeface typeface = Typeface.createFromAsset(getAssets(), font);
		Integer style = (typeface_selected != null ? typeface_selected : Typeface.NORMAL);
		tv_font_test.setTypeface(typeface, style);
	}

	/**
	 * If any part is null the default label is shown. Otherwise each positive part is listed with
	 * its unit name and zero parts are left out; e.g. years 0, months 1, days 2, hours 0 gives the
	 * prefix label, then "1 " plus the month name, then "2 " plus the day name.
	 */
	private void reloadRepeat(){
		if(year_repeate == null || month_repeate == null || hourse_repeate == null || day_repeate == null){
			btnRepeate.setText(countdown.calendar.lite.Namespace.aea_13[Titles.language]);
		}else{
			String y = "";
			String m = "";
			String d = "";
			String h = "";
			if(year_repeate > 0) y = year_repeate + " " + Utils.getNameYears(year_repeate) + " ";
			if(month_repeate > 0) m = month_repeate + " " + Utils.getNameMonths(month_repeate) + " ";
			if(day_repeate > 0) d = day_repeate + " " + Utils.getNameDays(day_repeate) + " ";
			if(hourse_repeate > 0) h = hourse_repeate + " " + Utils.getNameHours(hourse_repeate) + " ";
			btnRepeate.setText(countdown.calendar.lite.Namespace.aea_14[Titles.language] + " " + y + m + d + h);
		}
	}
	
    /**
     * Runs on every resume. Each chooser's static results are used once: copied into this screen's
     * fields, then set to null so a later resume does not apply them again.
     */
    private void reload() {
    	startProgressDialog();
    	
    	if(ChoiseBackgroundActivity.backgr_id != null){
    		backgr_id = ChoiseBackgroundActivity.backgr_id;
    		ChoiseBackgroundActivity.backgr_id = null;
    	}
    	
    	// Repeat values apply only when all four came back. A -1 in any of them clears the repeat
    	// entirely; otherwise each one is copied and its static field cleared.
    	if(ChoiseRepeateActivity.hours_selected != null && ChoiseRepeateActivity.days_selected != null && ChoiseRepeateActivity.months_selected != null && ChoiseRepeateActivity.years_selected != null){
    		/*set values*/
    		if(ChoiseRepeateActivity.hours_selected.equals(-1) || ChoiseRepeateActivity.days_selected.equals(-1) || ChoiseRepeateActivity.months_selected.equals(-1) || ChoiseRepeateActivity.years_selected.equals(-1)){
    			hourse_repeate = null;
        		day_repeate = null;
        		month_repeate = null;
        		year_repeate = null;
    			ChoiseRepeateActivity.hours_selected = ChoiseRepeateActivity.days_selected = null;
    			ChoiseRepeateActivity.months_selected = ChoiseRepeateActivity.years_selected = null;
    		}else{
    			if(ChoiseRepeateActivity.hours_selected != null){hourse_repeate = ChoiseRepeateActivity.hours_selected; ChoiseRepeateActivity.hours_selected = null;}
    			if(ChoiseRepeateActivity.days_selected != null){day_repeate = ChoiseRepeateActivity.days_selected; ChoiseRepeateActivity.days_selected = null;}
    			if(ChoiseRepeateActivity.months_selected != null){month_repeate = ChoiseRepeateActivity.months_selected; ChoiseRepeateActivity.months_selected = null;}
    			if(ChoiseRepeateActivity.years_selected != null){year_repeate = ChoiseRepeateActivity.years_selected; ChoiseRepeateActivity.years_selected = null;}
    		}
    	}
    	
    	// The style is taken together with the font, even when it is null, and only when a font
    	// name came back.
    	if(ChoiseFontActivity.font_selected != null){
    		/*set values*/
    		font_selected = ChoiseFontActivity.font_selected;
			ChoiseFontActivity.font_selected = null;
    		typeface_selected = ChoiseFontActivity.typeface_selected;
			ChoiseFontActivity.typeface_selected = null;
    	}
    	
    	updateDisplay();
		reloadBackgr();
		reloadRepeat();
		reloadFont();
		
    	/*stop of progress bar*/
		stopProgressDialog();
    }
	
    /**
     * The date picker sets year, month and day but keeps the time of day; the month is zero-based,
     * as in Calendar.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cal_selected.set(year, monthOfYear, dayOfMonth);
                updateDisplay();
            }
    };
    
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The time picker keeps the date and sets hour and minute; leftover seconds are zeroed
            // on save.
            cal_selected.set(cal_selected.get(Calendar.YEAR), cal_selected.get(Calendar.MONTH), cal_selected.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
            updateDisplay();
        }
    };
    
    @Override
    protected Dialog onCreateDialog(int id){
        switch (id) {
	        case DATE_DIALOG_ID:
	            // Both pickers open at cal_selected, and the time picker follows Titles.is24Hours
	            // for 12- or 24-hour display; an unknown id returns null.
	            return new DatePickerDialog(this, mDateSetListener, cal_selected.get(Calendar.YEAR), cal_selected.get(Calendar.MONTH), cal_selected.get(Calendar.DAY_OF_MONTH));
	        case TIME_DIALOG_ID:
	            int hour = cal_selected.get(Calendar.HOUR_OF_DAY);
	        	return new TimePickerDialog(this, mTimeSetListener, hour, cal_selected.get(Calendar.MINUTE), Titles.is24Hours);
        }
        return null;  
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // showDialog reuses a dialog once created, so this refresh is needed; without it a second
        // opening would show the values from the first.
        switch (id) {
	        case DATE_DIALOG_ID:
	            ((DatePickerDialog) dialog).updateDate(cal_selected.get(Calendar.YEAR), cal_selected.get(Calendar.MONTH), cal_selected.get(Calendar.DAY_OF_MONTH));
	            break;
	        case TIME_DIALOG_ID:
	            int hour = cal_selected.get(Calendar.HOUR_OF_DAY);
	        	((TimePickerDialog) dialog).updateTime(hour, cal_selected.get(Calendar.MINUTE));
	            break;
        }
    }
    
    /**
     * Both deadline buttons are relabelled from cal_selected, replacing their initial prompt text.
     */
    private void updateDisplay(){
        String nameDate = df_date.format(cal_selected.getTime());
        this.btn_deadline_d.setText(nameDate);
        String nameTime = df_time.format(cal_selected.getTime());
        this.btn_deadline_t.setText(nameTime);
    }
    
    @Override
	protected void onDestroy(){
		// Every exit path clears Titles' intent reference for this screen, as the cancel, back and
		// save paths also do; any progress dialog is then dismissed with the window.
		Titles.intent_showEventActivity = null;
		super.onDestroy();
		stopProgressDialog();
	}

	@Override
	protected void onStop(){
		super.onStop();
		stopProgressDialog();
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
        // Back goes through the cancel handler, so leaving by Back discards unsaved edits the same
        // way Cancel does; the key is then marked handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			Titles.intent_showEventActivity = null;
        	btnCancel.performClick();
            result = true;
        }else{
        	result = super.onKeyDown(keyCode, event);
        }
        return result;  
    } 
    
	
	/**
	 * Any earlier dialog is dismissed first, so only one is held at a time. The dialog is
	 * indeterminate and can be cancelled with Back.
	 */
	private void startProgressDialog(){
		stopProgressDialog();

		dp_loading = ProgressDialog.show(this, "", countdown.calendar.lite.Namespace.loading[Titles.language], true);
		dp_loading.setCancelable(true);
		dp_loading.show();		
	}
	private void stopProgressDialog(){
		if (dp_loading != null){
			dp_loading.dismiss();
		}
		
		dp_loading = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// reload pulls in chooser results and redraws the deadline, background, repeat and font
		// each time the screen returns; a new ad request is made only when a banner exists.
		reload();

		if(adView != null){
			adView.loadAd(new AdRequest());
		}
	}
}
