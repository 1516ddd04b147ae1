/*
 * Builds a grid of square buttons, one per entry of Titles.colors, with count_in_line buttons per
 * row, each painted with its color. Tapping a button stores that color in the static color_choise
 * and finishes. color_choise is reset to null in onCreate, and Cancel and Back finish without
 * setting it, so null means no choice. Every exit path clears Titles.intent_choiseColorActivity,
 * and onDestroy clears it as well.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ChoiseColorActivity extends Activity {

	/**
	 * Buttons per row; the button size divides the screen width by this value plus one.
	 */
	private int count_in_line = 4;
	private AdView adView;
	private Integer width_button;
	
	/**
	 * Result read from outside: the color int of the tapped button, or null when closed without a
	 * choice.
	 */
	public static Integer color_choise = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choise_color);

		Utils.startApp(this, true);

		LinearLayout layoutAdMarket = (LinearLayout) findViewById(R.id.cc_ad_1);
		layoutAdMarket.setVisibility(LinearLayout.INVISIBLE);
		layoutAdMarket.setVisibility(LinearLayout.GONE);

		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llp.setMargins(0, 0, 0,
				(int) Utils.convertDpToPixel(50, ChoiseColorActivity.this));
		LinearLayout rl = (LinearLayout) findViewById(R.id.cc_ll_0);
		rl.setLayoutParams(llp);

		color_choise = null;
		
		TextView tv_head = (TextView) findViewById(R.id.cc_tv_head_1);
		tv_head.setText(Namespace.cc_1[Titles.language]);
		tv_head.setShadowLayer(3, 2, 2, Color.BLACK);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width_t = display.getWidth();
		int height_t = display.getHeight();
		// Takes the shorter side; for example, 480 wide with 4 per row gives 480 / 5 = 96 px
		// square buttons, leaving the spare fifth for margins and centering.
		int width = (height_t > width_t) ? width_t : height_t;
		width_button = (width / (count_in_line + 1));

		LinearLayout ll_main = (LinearLayout) findViewById(R.id.cc_ll_1);
		
		// Row being filled; it is appended to ll_main once it is full, and the last row is
		// appended after the loop.
		LinearLayout ll_h = new LinearLayout(this);
		ll_h.setGravity(Gravity.CENTER);
		
		for (int i = 0; i < Titles.colors.length; i++) {
			if (i != 0) {
				// A full row is added and a new one started whenever i reaches a multiple of
				// count_in_line; i == 0 is skipped so no empty first row is added. With 10 colors
				// the rows hold 4, 4 and 2.
				if (i % count_in_line == 0) {
					ll_main.addView(ll_h, LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					ll_h = new LinearLayout(this);
					ll_h.setGravity(Gravity.CENTER);
				}
			}


			LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(width_button, width_button);
			lp_btn.setMargins(2, 2, 2, 2);
			
			Button btn_color = getColorButton(Titles.colors[i]);
			btn_color.setLayoutParams(lp_btn);
			if (btn_color != null) {
				ll_h.addView(btn_color);
			}
		}
		// Adds the last row, which holds the remainder; with an empty colors array it adds one
		// empty row.
		ll_main.addView(ll_h, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		Button btnCancel = (Button) findViewById(R.id.cc_btn_1);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Titles.intent_choiseColorActivity = null;
				finish();
			}
		});
	}

	/**
	 * The color is the ARGB int given to setBackgroundColor; the click stores it as the result and
	 * closes the screen.
	 */
	private Button getColorButton(final Integer color) {
		Button btn = new Button(ChoiseColorActivity.this);
		btn.setBackgroundColor(color);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				color_choise = color;
				Titles.intent_choiseColorActivity = null;
				finish();
			}
		});
		return btn;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like Cancel and stores no color.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Titles.intent_choiseColorActivity = null;
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		Titles.intent_choiseColorActivity = null;
		super.onDestroy();
	}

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
		if (adView != null) {
			adView.loadAd(new AdRequest());
		}
	}
}
