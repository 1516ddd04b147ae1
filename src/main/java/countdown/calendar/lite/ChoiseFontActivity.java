/*
 * Lists every font in Titles.font_family as a tappable row that previews a sample countdown string
 * in that asset font. The result goes out through the static fields font_selected and
 * typeface_selected. Bold and italic toggles, hidden here, feed refreshText, which turns their
 * state into a Typeface style and reapplies it to every preview. Tapping a row picks that font and
 * finishes. The second button confirms and fills any unset value with a default. Cancel and Back
 * clear both fields. Every exit clears Titles.intent_choiseFontActivity, and the loading dialog
 * shown on exit is dismissed in onStop.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ChoiseFontActivity extends Activity {
	private Button btnCancel;
	private ToggleButton tb_bold;
	private ToggleButton tb_italic;
	/**
	 * Asset path of the chosen font; null after Cancel or Back, and reset to null in onCreate.
	 */
	public static String font_selected = null;
	/**
	 * Chosen Typeface style constant, with null meaning normal; it is not reset in onCreate, so a
	 * value left from an earlier visit restores the toggles below.
	 */
	public static Integer typeface_selected = null;
	private ProgressDialog dp_loading;
	/**
	 * One preview per font, kept so that refreshText can restyle them all.
	 */
	private List<TextView> listTxt = new ArrayList<TextView>();
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choise_font);

		Utils.startApp(this, true);

		font_selected = null;
		
		LinearLayout layoutAdMarket = (LinearLayout) findViewById(R.id.cf_ad);
		layoutAdMarket.setVisibility(LinearLayout.GONE);
		
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llp.setMargins(0, 0, 0,
				(int) Utils.convertDpToPixel(50, ChoiseFontActivity.this));
		LinearLayout rl = (LinearLayout) findViewById(R.id.cf_ll_0);
		rl.setLayoutParams(llp);

		TextView tv_head = (TextView) findViewById(R.id.cf_tv_head_1);
		tv_head.setText(Namespace.cf_1[Titles.language]);
		tv_head.setShadowLayer(3, 2, 2, Color.BLACK);
		
		TextView tv_bold = (TextView) findViewById(R.id.cf_tv_1);
		tv_bold.setText(Namespace.cf_2[Titles.language]);
		tv_bold.setShadowLayer(3, 2, 2, Color.BLACK);
		tv_bold.setVisibility(View.GONE);
		
		tb_bold = (ToggleButton) findViewById(R.id.cf_bold);
		tb_bold.setChecked(false);
		tb_bold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshText();
			}
		});
		tb_bold.setVisibility(View.GONE);
		
		TextView tv_italic = (TextView) findViewById(R.id.cf_tv_2);
		tv_italic.setText(Namespace.cf_3[Titles.language]);
		tv_italic.setShadowLayer(3, 2, 2, Color.BLACK);
		tv_italic.setVisibility(View.GONE);
		
		tb_italic = (ToggleButton) findViewById(R.id.cf_italic);
		tb_italic.setChecked(false);
		tb_italic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshText();
			}
		});
		tb_italic.setVisibility(View.GONE);
		
		LinearLayout ll_main = (LinearLayout) findViewById(R.id.cf_ll_1);

		// Sample text built from the current language's unit words, for example "5 <years> 7
		// <months> 9 <days> 23:45:19".
		String strFormat_test = "5 " + Namespace.unitYears[Titles.language] + " 7 "
				+ Namespace.unitMonths[Titles.language] + " 9 "
				+ Namespace.unitDays[Titles.language] + " 23:45:19";

		for (int i = 0; i < Titles.font_family.length; i++) {
			// Final copy so each row's listener captures its own font index.
			final int num = i;
			LinearLayout ll = new LinearLayout(ChoiseFontActivity.this);
			ll.setBackgroundResource(R.drawable.button_4);
			ll.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(Utils.convertDpToPixelRounded(5, ChoiseFontActivity.this),
					0, Utils.convertDpToPixelRounded(5, ChoiseFontActivity.this),
					Utils.convertDpToPixelRounded(5, ChoiseFontActivity.this));
			ll.setLayoutParams(lp);
			ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tapped row keeps whatever typeface_selected refreshText last set, which
					// may be null.
					font_selected = Titles.font_family[num];
					Titles.intent_choiseFontActivity = null;
					startProgressDialog();
					finish();
				}
			});

			// Loads the row's font from the app assets by its path in font_family.
			Typeface typeface = Typeface.createFromAsset(getAssets(), Titles.font_family[i]);
			TextView tv_font = new TextView(ChoiseFontActivity.this);			
			tv_font.setText(strFormat_test);
			tv_font.setShadowLayer(3, 2, 2, Color.BLACK);
			tv_font.setTextSize(20);
			tv_font.setTypeface(typeface, Typeface.NORMAL);
			tv_font.setPadding(3, 0, 3, 0);
			tv_font.setGravity(Gravity.CENTER);
			tv_font.setTextColor(Titles.color_text);
			// The view id equals the font index; refreshText uses getId() to find this preview's
			// font again.
			tv_font.setId(num);
			listTxt.add(tv_font);
						
			ll.addView(tv_font);

			ll_main.addView(ll);
		}

		btnCancel = (Button) findViewById(R.id.cf_btn_1);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startProgressDialog();
				font_selected = null;
				typeface_selected = null;
				Titles.intent_choiseFontActivity = null;
				finish();
			}
		});
		
		Button btnAdd = (Button) findViewById(R.id.cf_btn_2);
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm fills in defaults; with no row tapped and both toggles off, the result
				// is font_family[0] with Typeface.NORMAL.
				font_selected = (font_selected == null) ? Titles.font_family[0] : font_selected;
				typeface_selected = (typeface_selected == null) ? Typeface.NORMAL : typeface_selected;
				Titles.intent_choiseFontActivity = null;
				startProgressDialog();
				finish();
			}
		});
		
		// Restores the toggles from the previous style: BOLD or BOLD_ITALIC checks bold, and
		// ITALIC or BOLD_ITALIC checks italic.
		if (typeface_selected != null)
		{
			if (!typeface_selected.equals(Typeface.BOLD) && !typeface_selected.equals(Typeface.BOLD_ITALIC))
			{
				tb_bold.setChecked(false);
			}
			else 
			{
				tb_bold.setChecked(true);
			}
			
			if (!typeface_selected.equals(Typeface.ITALIC) && !typeface_selected.equals(Typeface.BOLD_ITALIC))
			{
				tb_italic.setChecked(false);
			}
			else 
			{
				tb_italic.setChecked(true);
			}
		}
		
		// Runs once so the previews show the restored style. With both toggles off, it also sets
		// typeface_selected back to null.
		refreshText();
	}
	
	/**
	 * Maps the toggles to a style: both checked gives BOLD_ITALIC, only bold gives BOLD, only
	 * italic gives ITALIC, and neither gives null, which the previews render as NORMAL. It then
	 * reloads each preview's font, found by its view id, and applies that style.
	 */
	private void refreshText()
	{
		if (tb_bold.isChecked() && tb_italic.isChecked())
		{
			typeface_selected = Typeface.BOLD_ITALIC;
		}
		else if (tb_bold.isChecked())
		{
			typeface_selected = Typeface.BOLD;
		}
		else if (tb_italic.isChecked())
		{
			typeface_selected = Typeface.ITALIC;
		}
		else
		{
			typeface_selected = null;
		}
		
		Integer style = (typeface_selected == null) ? Typeface.NORMAL : typeface_selected;
		
		for (TextView tv : listTxt) {
			String font = Titles.font_family[tv.getId()];
			Typeface typeface = Typeface.createFromAsset(getAssets(), font);
			tv.setTypeface(typeface, style);
			tv.setShadowLayer(3, 2, 2, Color.BLACK);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Titles.intent_choiseFontActivity = null;
			// Back goes through Cancel, which clears both result fields.
			btnCancel.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		Titles.intent_choiseFontActivity = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the dialog opened on exit so it does not outlive the activity's window.
		stopProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.loadAd(new AdRequest());
		}
	}

	private void startProgressDialog() {
		// Closes any earlier dialog first, so at most one is held in dp_loading.
		stopProgressDialog();
		dp_loading = ProgressDialog.show(this, "", Namespace.loading[Titles.language], true);
		dp_loading.setCancelable(true);
		dp_loading.show();
	}

	private void stopProgressDialog() {
		if (dp_loading != null) {
			dp_loading.dismiss();
		}
		dp_loading = null;
	}
}
