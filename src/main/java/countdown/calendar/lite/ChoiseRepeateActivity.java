/*
 * Lets the user pick a repeat interval as hours, days, months and years, and keeps the result in
 * four public static Integers that outlive this activity and are read elsewhere after it finishes.
 * onCreate labels the screen from Namespace arrays indexed by Titles.language and fills each
 * EditText from the matching static, or "0" when it is null. It then attaches key listeners that
 * clamp typed values and preset buttons that overwrite all four fields. OK parses and clamps the
 * fields into the statics, "without" sets them all to -1, and Cancel sets them all to null. Each
 * closing button and the back key clear Titles.intent_choiseRepeateActivity before finishing, and
 * onDestroy clears it again.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ChoiseRepeateActivity extends Activity {
	
	private EditText et_hours;
	private EditText et_month;
	private EditText et_year;
	private EditText et_days;
	private AdView adView;
	private Button btnOk;
	/**
	 * These four statics carry three states. All null means no choice or cancelled, all -1 means
	 * no repeat, and non-negative values give the interval. They also seed the fields the next
	 * time this screen opens.
	 */
	public static Integer hours_selected = null;
	public static Integer days_selected = null;
	public static Integer months_selected = null;
	public static Integer years_selected = null;
    	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	 
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.choise_repeate);
	    Utils.startApp(this, true);
	    LinearLayout layoutAdMarket = (LinearLayout) findViewById(R.id.cra_ad_1);
	    // GONE, unlike INVISIBLE, also frees the space the ad row took, so the first call has no
	    // lasting effect.
	    layoutAdMarket.setVisibility(View.INVISIBLE);
	    layoutAdMarket.setVisibility(View.GONE);
	    // Makes the content fill its parent but leaves a 50dp strip at the bottom. The strip is
	    // converted to pixels so it has the same physical size on any screen density.
	    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    llp.setMargins(0, 0, 0, (int) Utils.convertDpToPixel(50, this));
	    LinearLayout rl = (LinearLayout) findViewById(R.id.cra_ll_0);
	    rl.setLayoutParams(llp);
	    TextView tv_hours = (TextView) findViewById(R.id.cra_tv_2);
	    tv_hours.setText(Namespace.unitHours[Titles.language]);
	    tv_hours.setShadowLayer(3, 2, 2, Color.BLACK);
	    TextView tv_days = (TextView) findViewById(R.id.cra_tv_5);
	    tv_days.setText(Namespace.unitDays[Titles.language]);
        tv_days.setShadowLayer(3, 2, 2, Color.BLACK);
	    TextView tv_months = (TextView) findViewById(R.id.cra_tv_3);
	    tv_months.setText(Namespace.unitMonths[Titles.language]);
	    tv_months.setShadowLayer(3, 2, 2, Color.BLACK);
	    TextView tv_years = (TextView) findViewById(R.id.cra_tv_4);
        tv_years.setText(Namespace.unitYears[Titles.language]);
        tv_years.setShadowLayer(3, 2, 2, Color.BLACK);

        et_hours = (EditText) findViewById(R.id.cra_et_1);
        // Only the hours field starts with TYPE_NULL, which keeps the soft keyboard from opening
        // until the field is touched.
        et_hours.setInputType(InputType.TYPE_NULL);
 		et_hours.setOnTouchListener(new TextView.OnTouchListener(){
		    public boolean onTouch(View v, MotionEvent event) {
		    	// On the first touch the field becomes an ordinary text field, and the event is
		    	// passed on by hand so the cursor still moves. Returning true stops the event from
		    	// being handled a second time.
		    	et_hours.setInputType(InputType.TYPE_CLASS_TEXT);
		    	et_hours.onTouchEvent(event);
		        return true;
		    } 
		});
		// Runs on every key event, both down and up. Whenever the current text parses above 23 it
		// is replaced with "23", and a negative value becomes "0". Non-numeric text is only
		// logged. Returning true for an Enter key-down consumes it, and every other key passes
		// through unchanged.
		et_hours.setOnKeyListener(new TextView.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String h = et_hours.getText().toString();
				if (h != null && h.length() > 0) {
					try {
						int num = Integer.parseInt(h);
						if (num > 23) {
							et_hours.setText("23");
						} else if (num < 0) {
							et_hours.setText("0");
						}
					} catch (Exception e) {
						Log.e("ChoiseRepeateActivity", "ERROR-436, e = " + e.toString());
					}
				}
				return ((event.getAction() == KeyEvent.ACTION_DOWN) &&(keyCode == KeyEvent.KEYCODE_ENTER));
			}
		});// et_hours.setOnKeyListener(new TextView.OnKeyListener()
		// A previous selection is shown again. With no selection, or after Cancel, the field shows
		// "0".
		if (hours_selected != null) {
			et_hours.setText("" + hours_selected);
		} else {
			et_hours.setText("0");
		}
		// Works like the hours listener with a 0 to 30 range. This field has no input-type
		// switching, so its keyboard opens normally.
		et_days = (EditText) findViewById(R.id.cra_et_4);
 		et_days.setOnKeyListener(new TextView.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String d = et_days.getText().toString();
				if (d != null && d.length() > 0) {
					try {
						int num = Integer.parseInt(d);
						if (num > 30) {
							et_days.setText("30");
						} else if (num < 0) {
							et_days.setText("0");
						}
					} catch (Exception e) {
						Log.e("ChoiseRepeateActivity", "ERROR-536, e = " + e.toString());
					}
				}
				return ((event.getAction() == KeyEvent.ACTION_DOWN) &&(keyCode == KeyEvent.KEYCODE_ENTER));
			}
		});// et_days.setOnKeyListener(new TextView.OnKeyListener()
		if (days_selected != null) {
			et_days.setText("" + days_selected);
		} else {
			et_days.setText("0");
		}
		// Months are kept in the 0 to 11 range while typing.
		et_month = (EditText) findViewById(R.id.cra_et_2);
 		et_month.setOnKeyListener(new TextView.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String m = et_month.getText().toString();
				if (m != null && m.length() > 0) {
					try {
						int num = Integer.parseInt(m);
						if (num > 11) {
							et_month.setText("11");
						} else if (num < 0) {
							et_month.setText("0");
						}
					} catch (Exception e) {
						Log.e("ChoiseRepeateActivity", "ERROR-469, e = " + e.toString());
					}
				}
				return ((event.getAction() == KeyEvent.ACTION_DOWN) &&(keyCode == KeyEvent.KEYCODE_ENTER));
			}
		});
		if (months_selected != null) {
			et_month.setText("" + months_selected);
		} else {
			et_month.setText("0");
		}
		// Year input is only held at zero or above while typing. The upper limit of 99 is applied
		// when OK is pressed.
		et_year = (EditText) findViewById(R.id.cra_et_3);
 		et_year.setOnKeyListener(new TextView.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String y = et_year.getText().toString();
				if (y != null && y.length() > 0) {
			     	try {
						int num = Integer.parseInt(y);
						if (num < 0) {
							et_year.setText("0");
						}
			     	} catch (Exception e) {
			     		Log.e("ChoiseRepeateActivity", "ERROR-432, e = " + e.toString());
			     	}
				}
				return ((event.getAction() == KeyEvent.ACTION_DOWN) &&(keyCode == KeyEvent.KEYCODE_ENTER));
			}
		});
		if (years_selected != null) {
			et_year.setText("" + years_selected);
		} else {
			et_year.setText("0");
		}
        TextView tv_head = (TextView) findViewById(R.id.cra_tv_head_1);
        tv_head.setText(Namespace.cra_1[Titles.language]);
	    tv_head.setShadowLayer(3, 2, 2, Color.BLACK);
	    
	    Button btnHour = (Button) findViewById(R.id.cra_btn_hour);
	    btnHour.setText(Namespace.cra_2[Titles.language]);
        // The preset buttons below do not close the screen. They set the statics and copy them
        // into the fields, and OK later reads the fields back. For example, after Hour and then OK
        // the result is 1, 0, 0, 0 unless a field was edited in between.
        btnHour.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				hours_selected = 1;
				days_selected = 0;
				months_selected = 0;
				years_selected = 0;
				et_hours.setText("" + hours_selected);
				et_days.setText("" + days_selected);
				et_month.setText("" + months_selected);
				et_year.setText("" + years_selected);
			}
		}); // public void onClick(View arg0) {

	    Button btnDay = (Button) findViewById(R.id.cra_btn_day);
	    btnDay.setText(Namespace.cra_3[Titles.language]);
	    btnDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				hours_selected = 0;
				days_selected = 1;
				months_selected = 0;
				years_selected = 0;
				et_hours.setText("" + hours_selected);
				et_days.setText("" + days_selected);
				et_month.setText("" + months_selected);
				et_year.setText("" + years_selected);
			}
		}); // public void onClick(View arg0) {

	    Button btnWeek = (Button) findViewById(R.id.cra_btn_week);
	    btnWeek.setText(Namespace.cra_4[Titles.language]);
	    btnWeek.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				hours_selected = 0;
				// A week is stored as 7 days, because there is no week unit.
				days_selected = 7;
				months_selected = 0;
				years_selected = 0;
				et_hours.setText("" + hours_selected);
				et_days.setText("" + days_selected);
				et_month.setText("" + months_selected);
				et_year.setText("" + years_selected);
			}
		}); // public void onClick(View arg0) {

	    Button btnMonth = (Button) findViewById(R.id.cra_btn_month);
	    btnMonth.setText(Namespace.cra_5[Titles.language]);
	    btnMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				hours_selected = 0;
				days_selected = 0;
				months_selected = 1;
				years_selected = 0;
				et_hours.setText("" + hours_selected);
				et_days.setText("" + days_selected);
				et_month.setText("" + months_selected);
				et_year.setText("" + years_selected);
			}
		}); // public void onClick(View arg0) {

	    Button btnYear = (Button) findViewById(R.id.cra_btn_year);
	    btnYear.setText(Namespace.cra_6[Titles.language]);
	    btnYear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				hours_selected = 0;
				days_selected = 0;
				months_selected = 0;
				years_selected = 1;
				et_hours.setText("" + hours_selected);
				et_days.setText("" + days_selected);
				et_month.setText("" + months_selected);
				et_year.setText("" + years_selected);
			}
		}); // public void onClick(View arg0) {

	    Button btnWithoutRepeate = (Button) findViewById(R.id.cra_btn_without);
	    btnWithoutRepeate.setText(Namespace.cra_7[Titles.language]);	    
	    // Closes straight away without going through OK's parsing, so the -1 markers reach readers
	    // unclamped. The fields are set to 0 rather than -1, so they never show the marker.
	    btnWithoutRepeate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				hours_selected = -1;
				days_selected = -1;
				months_selected = -1;
				years_selected = -1;
				et_hours.setText("" + 0);
				et_days.setText("" + 0);
				et_month.setText("" + 0);
				et_year.setText("" + 0);
				Titles.intent_choiseRepeateActivity = null;
				ChoiseRepeateActivity.this.finish();
			}
		}); // public void onClick(View arg0) {

	    btnOk = (Button) findViewById(R.id.cra_btn_2);
        btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The fields are read in year, month, day, hour order, but each one is handled on
				// its own, so the order has no effect on the result.
				String y = et_year.getText().toString();
				String m = et_month.getText().toString();
				String d = et_days.getText().toString();
				String h = et_hours.getText().toString();
				// An empty field counts as "0", so clearing a field gives 0 instead of a parse
				// error.
				if (y == null || y.length() == 0) {
					y = "0";
				}
				if (m == null || m.length() == 0) {
					m = "0";
				}
				if (d == null || d.length() == 0) {
					d = "0";
				}
				if (h == null || h.length() == 0) {
					h = "0";
				}
				// Each field is parsed on its own. If a parse fails, that static keeps its
				// previous value, or 0 when it has none, and the clamps below then apply to it.
				try {
					years_selected = Integer.parseInt(y);
				} catch (Exception e) {
					Log.e("ChoiseRepeateActivity", "ERROR-232, e = " + e.toString());
					years_selected = (years_selected == null) ? 0 : years_selected;
				} // try {
				try {
					months_selected = Integer.parseInt(m);
				} catch (Exception e) {
					Log.e("ChoiseRepeateActivity", "ERROR-221, e = " + e.toString());
					months_selected = (months_selected == null) ? 0 : months_selected;
				} // try {
				try {
					days_selected = Integer.parseInt(d);
				} catch (Exception e) {
					Log.e("ChoiseRepeateActivity", "ERROR-219, e = " + e.toString());
					days_selected = (days_selected == null) ? 0 : days_selected;
				} // try {
				try {
					hours_selected = Integer.parseInt(h);
				} catch (Exception e) {
					Log.e("ChoiseRepeateActivity", "ERROR-239, e = " + e.toString());
					hours_selected = (hours_selected == null) ? 0 : hours_selected;
				} // try {
				// These clamps are the final ranges: hours 0 to 59, days 0 to 30, months 0 to 11,
				// years 0 to 99. For example, a year of "150" is stored as 99 and an hours value
				// of "-2" as 0. If a field failed to parse and its static was -1 from "without",
				// that -1 is clamped to 0 here.
				if (hours_selected > 59) {
					hours_selected = 59;
				} else if (hours_selected < 0) {
					hours_selected = 0;
				}
				if (days_selected > 30) {
					days_selected = 30;
				} else if (days_selected < 0) {
					days_selected = 0;
				}
				if (months_selected > 11) {
					months_selected = 11;
				} else if (months_selected < 0) {
					months_selected = 0;
				}
				if (years_selected > 99) {
					years_selected = 99;
				} else if (years_selected < 0) {
					years_selected = 0;
				}
				// The shared intent reference is released before finishing, so other code can tell
				// the screen is no longer open.
				Titles.intent_choiseRepeateActivity = null;
				ChoiseRepeateActivity.this.finish();
			}
		}); // public void onClick(View arg0) {

        Button btnCancel = (Button) findViewById(R.id.cra_btn_1);
        btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Null, unlike the -1 of "without", means no choice was made. The next time this
				// screen opens, every field shows "0".
				hours_selected = null;
				days_selected = null;
				months_selected = null;
				years_selected = null;
				Titles.intent_choiseRepeateActivity = null;
				ChoiseRepeateActivity.this.finish();
			}
		}); // public void onClick(View arg0) {

	} // public void onCreate(Bundle savedInstanceState)

	// ===========================================================
	// onKey
	// ===========================================================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen but leaves the statics unchanged, unlike Cancel. Returning true
		// consumes the key, so the default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Titles.intent_choiseRepeateActivity = null;
			ChoiseRepeateActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	} // public boolean onKeyDown(int keyCode, KeyEvent event)

	@Override
	protected void onDestroy() {
		// Clears the reference again for any destroy that did not pass through the button or
		// back-key handlers, for example when the system closes the activity.
		Titles.intent_choiseRepeateActivity = null;
		super.onDestroy();
	} // protected void onDestroy()

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An ad is requested only when adView has been set, and a fresh request is made on every
		// resume.
		if (adView != null) {
			adView.loadAd(new AdRequest());
		}
	} // protected void onResume()

}
