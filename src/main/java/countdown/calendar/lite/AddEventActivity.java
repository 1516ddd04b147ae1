/*
 * Runs the screen where the user enters a countdown event: title, description, deadline date and
 * time, background, repeat interval and font. On Add, the entered values are checked and saved as
 * a row in the Event table, and the app's list, alarms and widget are refreshed. The Cancel path
 * then closes the screen. The background, repeat and font screens are started for a result, but
 * their choices come back through static fields on those activities; reload() reads and clears
 * them on every onResume. The static eventSelect holds the half-entered event across re-creation:
 * onSaveInstanceState fills it, onCreate reads it back and Cancel clears it.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.View.OnTouchListener;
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

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddEventActivity extends Activity {
	
	/**
	 * Static, so it outlives a single instance of the activity. It is written by
	 * onSaveInstanceState, read at the end of onCreate to refill the form, and set to null by the
	 * Cancel handler, which the Add path also runs.
	 */
	private static EventCC eventSelect ;
		
	private AdView adView = null;
	private EditText titleEditText = null;
	private EditText descriptionEditText = null;
	private Button btnDeadlineDate  = null;
	private Button btnDeadlineTime  = null;
	private Button btnCancel  = null;
	
	private Button btnRepeate  = null;
	/**
	 * The deadline being edited. onCreate sets it to the saved deadline or to the current moment,
	 * and the pickers and updateDisplay all work on this one object.
	 */
	private Calendar selectedCalendar  = null;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog.
	 */
	private final int DATE_DIALOG_ID = 1;
	private final int TIME_DIALOG_ID = 2;
	
	/**
	 * Starts at 1, but onCreate overwrites it from eventSelect (0 if that has no background).
	 * reload() overwrites it again when the background chooser has left a value.
	 */
	private int backgroundId = 1;
	private LinearLayout backgroundLayout = null;
	
	/**
	 * A null value here means no repeat is set. reloadRepeat shows a repeat text only when all
	 * four fields are non-null.
	 */
	private Integer hoursRepeat = null;
	private Integer dayRepeat = null;
	private Integer monthRepeat = null;
	private Integer yearRepeat = null;
	
	/**
	 * Asset path given to Typeface.createFromAsset. While it is null, the preview keeps the first
	 * entry of Titles.font_family.
	 */
	public String font_selected = null;
	public Integer typeface_selected = null;
	
	private TextView fontTestView = null; 
	
	private DateFormat dateFormat;
	private DateFormat timeFormat;
	
	private ProgressDialog loadingDialog = null ; 
	
	/**
	 * Calendar.set with three arguments replaces only the year, 0-based month and day, so a time
	 * picked earlier is kept.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
            	selectedCalendar.set(year, 
                		monthOfYear, dayOfMonth);
                updateDisplay();
            }
        };   
        private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Rewrites the current date together with the new hour and minute. Seconds are
					// left as they are here and are zeroed only when the event is saved.
					selectedCalendar.
						set(selectedCalendar.get(Calendar.YEAR), 
            				selectedCalendar.get(Calendar.MONTH),
            				selectedCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
			        updateDisplay();
					
				}
            };
                
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, or Android throws when the
	    // feature is requested.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);	    
	    setContentView(R.layout.lite_add_event);
	    
	    Utils.startApp(this, true);
	  
	    LinearLayout layoutAdMarket = (LinearLayout)findViewById(R.id.aea_ad_1);
	    // With fullVer 0 a banner ad is added to the ad container. Otherwise the container is set
	    // to GONE and the main layout gets a 50 dp bottom margin.
	    if(Titles.fullVer == 0){	    	
	    	adView = new AdView(this, AdSize.BANNER, Titles.marketCode);
	    	layoutAdMarket.addView(adView);
	    	adView.loadAd(new AdRequest()); 	
	    }else{
	    	layoutAdMarket.setVisibility(LinearLayout.INVISIBLE);
	    	layoutAdMarket.setVisibility(LinearLayout.GONE);
	    	RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    	// convertDpToPixel turns 50 dp into pixels for the current screen density.
	    	llp.setMargins(0, 0, 0, (int)Utils.convertDpToPixel(50, this)); 
	    	LinearLayout rl = (LinearLayout) findViewById(R.id.aea_ll_0);
	        rl.setLayoutParams(llp);
	    }
	    
	    // The locale comes from the app's own setting, not the device default. It drives the
	    // MEDIUM date format and SHORT time format used on the deadline buttons.
	    Locale locale = new Locale(Titles.locale); 
	    
	    dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
	    
	    timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
	    
	    TextView tv_head =  (TextView)findViewById(R.id.aea_tv_head_1);
	    tv_head.setText(Namespace.aea_18[Titles.language]);
	    
	    TextView tv_title_inf =  (TextView)findViewById(R.id.aea_tv_1);
	    tv_title_inf.setText(Namespace.aea_1[Titles.language]);
	    tv_title_inf.setShadowLayer(3, 2, 2, Color.BLACK);
	    
	    titleEditText = (EditText) findViewById(R.id.aea_et_1);
	    // The keyboard is not shown until the title field is touched
	    titleEditText.setInputType(InputType.TYPE_NULL);
	    // On each touch the field switches to plain text input and passes the event on to the
	    // EditText's own handler, so the cursor and keyboard still react. Returning true stops the
	    // event from going anywhere else.
	    titleEditText.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				titleEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				titleEditText.onTouchEvent(event);
				return true;
			}
		}); 
	    
	    TextView tv_description_inf =  (TextView)findViewById(R.id.aea_tv_2);
	    tv_description_inf.setText(Namespace.aea_2[Titles.language]);
	    tv_description_inf.setShadowLayer(3, 2, 2, Color.BLACK);
	    descriptionEditText = (EditText) findViewById(R.id.aea_et_2);
	
	    TextView tv_deadline_inf = (TextView)findViewById(R.id.aea_tv_3);
	    tv_deadline_inf.setText(Namespace.aea_3[Titles.language]);
	    tv_deadline_inf.setShadowLayer(3, 2, 2, Color.BLACK);
	    btnDeadlineDate = (Button)findViewById(R.id.aea_btn_4);
	    btnDeadlineDate.setText(Namespace.aea_4[Titles.language]);
	    btnDeadlineDate.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				showDialog(DATE_DIALOG_ID);
			}
		});
	    
	   
	    btnDeadlineTime = (Button)findViewById(R.id.aea_btn_5);
	    btnDeadlineTime.setText(Namespace.aea_5[Titles.language]);
	    btnDeadlineTime.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				showDialog(TIME_DIALOG_ID);
			
			}
		});
	    
	    TextView tv_backgr_inf = (TextView)findViewById(R.id.aea_tv_4);
	    tv_backgr_inf.setText(Namespace.aea_11[Titles.language]);
	    tv_backgr_inf.setShadowLayer(3, 2, 2, Color.BLACK);
	    backgroundLayout = (LinearLayout)findViewById(R.id.aea_ll_5);
	    // Shows background 1 until reload() applies backgroundId on resume.
	    backgroundLayout.setBackgroundResource(Utils.getBackgrResource(1,this, false));
	    backgroundLayout.setOnClickListener( new OnClickListener() {	
			public void onClick(View v) {
				// The loading dialog covers the start of the chooser; onStop dismisses it once
				// this screen is hidden.
				startProgressDialog();
				Titles.intent_choiseBackgroundActivity = new Intent(AddEventActivity.this, ChoiseBackgroundActivity.class);
				AddEventActivity.this.startActivityForResult(Titles.intent_choiseBackgroundActivity, 0);
			}
		});
	    
	    TextView tv_repeate_inf = (TextView)findViewById(R.id.aea_tv_5);
	    tv_repeate_inf.setText(Namespace.aea_12[Titles.language]);
	    tv_repeate_inf.setShadowLayer(3, 2, 2, Color.BLACK);
	    btnRepeate = (Button)findViewById(R.id.aea_btn_repeate);
	    btnRepeate.setText(Namespace.aea_13[Titles.language]);
	    btnRepeate.setOnClickListener(new OnClickListener() {	
			public void onClick(View view) {
				 // The current repeat values are handed to the chooser through its static fields.
				 // reload() reads the fields back on return, so leaving them unchanged keeps the
				 // current repeat.
				 ChoiseRepeateActivity.hours_selected = hoursRepeat;
				 ChoiseRepeateActivity.days_selected = dayRepeat;
				 ChoiseRepeateActivity.months_selected = monthRepeat;
				 ChoiseRepeateActivity.years_selected = yearRepeat;
						Titles.intent_choiseRepeateActivity = new Intent(AddEventActivity.this, ChoiseRepeateActivity.class);
						AddEventActivity.this.startActivityForResult(Titles.intent_choiseRepeateActivity, 0);
			}
		});
	    
	    TextView tv_font_inf = (TextView)findViewById(R.id.aea_tv_6);
	    tv_font_inf.setText(Namespace.aea_15[Titles.language]);
	    tv_font_inf.setShadowLayer(3, 2, 2, Color.BLACK);
	    // The preview starts in the first font family; reloadFont swaps it once font_selected is
	    // set.
	    Typeface typeface = Typeface.createFromAsset(getAssets(), Titles.font_family[0]);
	    fontTestView = (TextView)findViewById(R.id.aea_tv_7);
	    fontTestView.setText(Namespace.aea_17[Titles.language]);
	    fontTestView.setTypeface(typeface, Typeface.NORMAL);
	    fontTestView.setShadowLayer(3, 2, 2, Color.BLACK);
	    Button btnFont = (Button)findViewById(R.id.aea_btn_font);
	    btnFont.setText(Namespace.aea_16[Titles.language]);
	    btnFont.setOnClickListener(new OnClickListener() {	
			public void onClick(View view) {
				// Same hand-off as for repeat: current font and style go out through static fields
				// and come back through reload().
				ChoiseFontActivity.font_selected = font_selected;
				ChoiseFontActivity.typeface_selected = typeface_selected;
				Titles.intent_choiseFontActivity = new Intent(AddEventActivity.this, ChoiseFontActivity.class);
				AddEventActivity.this.startActivityForResult(Titles.intent_choiseFontActivity, 0);
			}
		});
	    
	    final Button btnAdd = (Button)findViewById(R.id.aea_btn_2);
	    btnAdd.setOnClickListener(new View.OnClickListener() {
	    	
	    	public void onClick(View view) {
	    		String title = titleEditText.getText().toString();
	    		String description = descriptionEditText.getText().toString();
	    		String err = null ;
	    		// The title is checked first. A date error (aea_7) can appear only when the title
	    		// is non-empty, so just one message is shown at a time.
	    		if(title==null || title.length()==0){
	    			err = Namespace.aea_6[Titles.language];
	    		}else{
	    			if(selectedCalendar == null) 
	    				err = Namespace.aea_7[Titles.language];
	    		}
	    		if(err != null){
	    			
	    			// The error dialog can only be closed with its OK button, and nothing is
	    			// saved.
	    			final AlertDialog.Builder builder = new AlertDialog.Builder(AddEventActivity.this);
	        		builder.setMessage(err)
	        		       .setCancelable(false)
	        		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        		           public void onClick(DialogInterface dialog, int id) {
	        		                dialog.cancel();
	        		           }
	        		       });
	        		builder.create();
	        		builder.show();
	    			
	    		}else{	    		
		    		DBOpen dbOpen = new DBOpen(AddEventActivity.this);
					SQLiteDatabase db = dbOpen.getWritableDatabase();
					
					// The deadline is trimmed to whole minutes, so 10:30:47.123 is stored as
					// 10:30:00.000.
					selectedCalendar.set(Calendar.SECOND, 0);
					selectedCalendar.set(Calendar.MILLISECOND, 0);
					
					
					// The registration time is the moment Add is pressed. The EventCC is built
					// only to be copied column by column into ContentValues below.
					EventCC event = new EventCC(title, description, selectedCalendar.getTime(), Calendar.getInstance().getTime(),
							backgroundId);
					event.setRep_hour(hoursRepeat);
					event.setRep_day(dayRepeat);
					event.setRep_month(monthRepeat);
					event.setRep_year(yearRepeat);
					event.setFont(font_selected);
					event.setTypeface(typeface_selected);
					
					ContentValues cv = new ContentValues();
					cv.put("backgr",event.getBackgr());
					// Both dates are stored as milliseconds since the epoch via Date.getTime().
					cv.put("dead",event.getDead().getTime());
					cv.put("reg",event.getReg().getTime());
					cv.put("text",event.getText());
					cv.put("title",event.getTitle());
					// Repeat, font and typeface values may be null; ContentValues stores a null
					// value as SQL NULL in the inserted row.
					cv.put("rep_hour",event.getRep_hour());
					cv.put("rep_day",event.getRep_day());
					cv.put("rep_month",event.getRep_month());
					cv.put("rep_year",event.getRep_year());
					cv.put("font",event.getFont());
					cv.put("typeface",event.getTypeface());				
					
					db.insert("Event", null, cv);
					
					// These run after the insert, so any read of the Event table they make comes
					// after the new row is written. The database is closed only afterwards.
					EventTableOp.reloadObjects(AddEventActivity.this);
					CountdownCalendarActivity.checkEventForAlarm(AddEventActivity.this, Titles.listEvent);
					
					db.close();
					dbOpen.close();
					
					WidgetPanel.reload(AddEventActivity.this);
					// Cleared here and again in the Cancel handler.
					Titles.intent_addEventActivity = null;
					
					// Closing goes through the Cancel handler, so a saved event gets the same
					// cleanup as a cancelled one: loading dialog, cleared eventSelect and
					// finish().
					btnCancel.performClick();
					
	    		}
			}
	    });
	    
	    // btnCancel is assigned here, after the Add listener that uses it is set up. That listener
	    // runs only on a click, so the field is filled by then.
	    btnCancel = (Button)findViewById(R.id.aea_btn_1);
	    btnCancel.setOnClickListener(new View.OnClickListener() {
	    	
			public void onClick(View view) {
				AddEventActivity.this.startProgressDialog(); 
				Titles.intent_addEventActivity = null;
				// With eventSelect cleared, the next onCreate starts from a blank event instead of
				// these values.
				eventSelect = null;
				
				finish();
			}
	    });
	    
	    // A blank event: empty texts, deadline and registration at the current moment, background
	    // 1.
	    if(eventSelect == null) 
	    	eventSelect = new EventCC("","",new Date(), new Date(), 1);
		
		
		// Null title or text is shown as an empty field.
		titleEditText.setText(eventSelect.getTitle()!=null?eventSelect.getTitle():"");
		
		descriptionEditText.setText(eventSelect.getText()!=null?eventSelect.getText():"");
	    
		// Ends as the saved deadline, or the current moment when the event has none.
		selectedCalendar = Calendar.getInstance();
		if(eventSelect.getDead()!=null)
			selectedCalendar.setTime(eventSelect.getDead());
		
		backgroundId = (eventSelect.getBackgr()!=null) ? 
				eventSelect.getBackgr():0;
				
		// Repeat and font are copied as stored. reload() on the following onResume shows them on
		// the buttons and preview.
		hoursRepeat = eventSelect.getRep_hour();
		dayRepeat = eventSelect.getRep_day();
		monthRepeat = eventSelect.getRep_month();
		yearRepeat = eventSelect.getRep_year();
		
		font_selected = eventSelect.getFont();
		typeface_selected = eventSelect.getTypeface();
	     
	}
	
	/**
	 * A null resource from getBackgrResource leaves the current background in place.
	 */
	private void reloadBackgr(){
		Integer bk_res = Utils.getBackgrResource(backgroundId, this, false);
		if(bk_res != null)
			backgroundLayout.setBackgroundResource(bk_res);
	}
	private void reloadFont(Context context){
		if(font_selected != null){
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), font_selected);
			// A null style falls back to Typeface.NORMAL.
			Integer style = typeface_selected == null  ? Typeface.NORMAL : typeface_selected; 
			fontTestView.setTypeface(typeface, style);
		}
	}
	/**
	 * Each part is added only when it is greater than 0. For example, years 0, months 1, days 0
	 * and hours 12 give aea_14, a space, then "1 " plus getNameMonths(1) plus " ", then "12 " plus
	 * getNameHours(12) plus " ".
	 */
	private void reloadRepeat(){
		if(yearRepeat != null && monthRepeat != null && hoursRepeat != null && dayRepeat != null){
			String y = "";
			String m = "";
			String d = "";
			String h = "";
			if(yearRepeat>0) y = yearRepeat + " " + Utils.getNameYears(yearRepeat) + " "; 
			if(monthRepeat>0) m = monthRepeat + " " + Utils.getNameMonths(monthRepeat) + " "; 
			if(dayRepeat>0) d = dayRepeat + " " + Utils.getNameDays(dayRepeat) + " "; 
			if(hoursRepeat>0) h = hoursRepeat + " " + Utils.getNameHours(hoursRepeat) + " ";
			btnRepeate.setText(Namespace.aea_14[Titles.language] + " " + y + m + d + h);
		}else{
			btnRepeate.setText(Namespace.aea_13[Titles.language]);
		}
	}
	/**
	 * With showDialog, Android calls this once per id and reuses the dialog afterwards;
	 * onPrepareDialog refreshes it before each later show. Unknown ids get null.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH),
                        selectedCalendar.get(Calendar.DAY_OF_MONTH));
        case TIME_DIALOG_ID:
        	 // HOUR_OF_DAY is 0–23. Titles.is24Hours only chooses how the picker shows it.
        	 int hours = selectedCalendar.get(Calendar.HOUR_OF_DAY);
             
        	return new TimePickerDialog(this,
                    mTimeSetListener,
                    hours, selectedCalendar.get(Calendar.MINUTE),Titles.is24Hours);
        }
        return null;
    }

    /**
     * A reused picker would still show the values from its last use. Loading them from
     * selectedCalendar keeps it in step after the other picker or a restore has changed the
     * deadline.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DATE_DIALOG_ID:
        	((DatePickerDialog) dialog).updateDate(
        			selectedCalendar.get(Calendar.YEAR), 
        			selectedCalendar.get(Calendar.MONTH),
        			selectedCalendar.get(Calendar.DAY_OF_MONTH));
             break;
        case TIME_DIALOG_ID:
        	int hours = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        	((TimePickerDialog) dialog).updateTime(hours,selectedCalendar.get(Calendar.MINUTE));
             break;
        }
    }
    
	 /**
	  * Replaces the initial "choose" button labels with the formatted deadline. reload() calls
	  * this on every resume, so the labels show the deadline even before either picker is used.
	  */
	 private void updateDisplay() {
		 
		 String nameDate = dateFormat.format(selectedCalendar.getTime());
		 btnDeadlineDate.setText(nameDate);
		 
		 String nameTime = timeFormat.format(selectedCalendar.getTime());
		 btnDeadlineTime.setText(nameTime);
	 }
	/**
	 * Nothing goes into the Bundle. The form is copied into the static eventSelect, creating it if
	 * needed, and onCreate reads it back from there.
	 */
	@Override 
	 public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keep the entered event data across re-creation
		String title = titleEditText.getText().toString();
		String description = descriptionEditText.getText().toString();
		if(eventSelect == null) 
			eventSelect = new EventCC(title, description, selectedCalendar.getTime(),
    			new Date(), backgroundId);
		eventSelect.setBackgr(backgroundId);
		eventSelect.setDead(selectedCalendar.getTime());
		eventSelect.setFont(font_selected);
		eventSelect.setRep_day(dayRepeat);
		eventSelect.setRep_hour(hoursRepeat);
		eventSelect.setRep_month(monthRepeat);
		eventSelect.setRep_year(yearRepeat);
		eventSelect.setText(description);
		eventSelect.setTitle(title);
		eventSelect.setTypeface(typeface_selected);
		 
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);        
    }
	/**
	 * Takes in each chooser's result once, by copying the static value and setting it back to
	 * null. It then redraws all previews under a short loading dialog.
	 */
	private void reload(){
		startProgressDialog(); 
	 	
	 	if(ChoiseBackgroundActivity.backgr_id!=null){
	 		backgroundId = ChoiseBackgroundActivity.backgr_id;
	 		ChoiseBackgroundActivity.backgr_id = null;
	 	}
	 	// The repeat result is used only when all four fields are non-null. If any one is null,
	 	// both the current repeat and the static fields stay as they are.
	 	if(		ChoiseRepeateActivity.hours_selected != null &&
	 			ChoiseRepeateActivity.days_selected != null &&
	 			ChoiseRepeateActivity.months_selected != null &&
	 			ChoiseRepeateActivity.years_selected != null){
	 		
	 		// When all four differ from -1, they become the new repeat. If any one is -1, the
	 		// repeat is cleared to null and so are all four static fields.
	 		if(!ChoiseRepeateActivity.hours_selected.equals(-1) &&
		 			!ChoiseRepeateActivity.days_selected.equals(-1) &&
		 			!ChoiseRepeateActivity.months_selected.equals(-1) &&
		 			!ChoiseRepeateActivity.years_selected.equals(-1)){
		 		
		 		
		 		if(ChoiseRepeateActivity.hours_selected != null){
		 			hoursRepeat = ChoiseRepeateActivity.hours_selected;
		 			ChoiseRepeateActivity.hours_selected = null;
		 		}
			 	if(ChoiseRepeateActivity.days_selected != null){
			 		dayRepeat = ChoiseRepeateActivity.days_selected;
		 			ChoiseRepeateActivity.days_selected = null;
			 	}
			 	if(ChoiseRepeateActivity.months_selected != null){
			 		monthRepeat = ChoiseRepeateActivity.months_selected;
		 			ChoiseRepeateActivity.months_selected = null;
			 	}
			 	if(ChoiseRepeateActivity.years_selected != null){
			 		yearRepeat = ChoiseRepeateActivity.years_selected;
		 			ChoiseRepeateActivity.years_selected = null;
			 	}
		 }else{
			hoursRepeat = null;
			dayRepeat = null;
			monthRepeat = null;
			yearRepeat = null; 
			ChoiseRepeateActivity.hours_selected = ChoiseRepeateActivity.days_selected = null;
			ChoiseRepeateActivity.months_selected = ChoiseRepeateActivity.years_selected = null;
		 }
		}
	 	
	 	// The style is taken only together with a new font, so a style without a font is left in
	 	// the static field.
	 	if(ChoiseFontActivity.font_selected != null){
	 		font_selected = ChoiseFontActivity.font_selected;
			ChoiseFontActivity.font_selected = null;
			typeface_selected = ChoiseFontActivity.typeface_selected;
			ChoiseFontActivity.typeface_selected = null;
	 	}
	 	
	 	// Runs after the results are copied, so the buttons and previews show the final values.
	 	updateDisplay();
	 	reloadBackgr(); 
	 	reloadRepeat();
	 	reloadFont(this);
		 	
	 	stopProgressDialog();
 	
	}
	 /**
	  * reload() also runs on the first start, right after onCreate. It applies the restored values
	  * to the buttons and previews.
	  */
	 @Override 
	 protected void onResume(){
		 super.onResume();
		reload();
		
		if(adView != null)
		    adView.loadAd(new AdRequest()); 
	 }
	 /**
	  * Any dialog already showing is dismissed first, so loadingDialog never loses track of a
	  * visible one. Because it is cancelable, Back can close it.
	  */
	 private void startProgressDialog(){
		 stopProgressDialog();
		 loadingDialog = ProgressDialog.show(this, "", 
            Namespace.loading[Titles.language], true);
		 loadingDialog.setCancelable(true);
		 loadingDialog.show();
	 }
	 /**
	  * Dismisses the dialog if there is one, and always leaves the field null, so it can be called
	  * repeatedly.
	  */
	 private void stopProgressDialog(){
		 if(loadingDialog != null){
			 loadingDialog.dismiss();
		 }
		 loadingDialog = null;
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result;
		 // Back takes the same path as the Cancel button, and returning true stops the default
		 // Back handling from running as well.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 Titles.intent_addEventActivity = null;
			 btnCancel.performClick();
			 
			 result = true;
			 
	      }else{
	    	  result = super.onKeyDown(keyCode, event);	
	      }
	      return result;
	 }
	 @Override		
	 protected void onDestroy() {
		 // Any loading dialog still showing is dismissed here, so it does not outlive the
		 // activity's window.
		 Titles.intent_addEventActivity = null;
		 super.onDestroy();
		 stopProgressDialog();
	 }
	 @Override
	 protected void onStop() {
		 // Dismisses the dialog started before the background chooser opened or before finishing,
		 // once this screen is no longer visible.
		 super.onStop();
		 stopProgressDialog();
	 }
}
