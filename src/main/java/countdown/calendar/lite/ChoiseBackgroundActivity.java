/*
 * Shows one tile per background index, from 1 up to Utils.getBackgrLength(), each tile sized to a
 * quarter of the longer screen side. Tapping a tile stores its index in the static backgr_id and
 * then triggers the cancel button. Cancel, Back and a tile tap therefore all end in the same
 * handler, which shows a loading dialog, clears Titles.intent_choiseBackgroundActivity and
 * finishes. onStop dismisses that dialog. backgr_id is reset to null in every onCreate, so it
 * stays null unless a tile was tapped.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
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

public class ChoiseBackgroundActivity extends Activity {
	/**
	 * Result read from outside after the activity closes: the 1-based index of the tapped
	 * background, or null when it closed without a choice.
	 */
	public static Integer backgr_id = null;
	private ProgressDialog dp_loading;
	private AdView adView;
	private Button btnCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choise_background);

		Utils.startApp(this, true);

		LinearLayout layoutAdMarket = (LinearLayout) findViewById(R.id.cba_ad_1);
		layoutAdMarket.setVisibility(LinearLayout.INVISIBLE);
		// GONE, not just INVISIBLE, so the hidden ad container takes no space in the layout.
		layoutAdMarket.setVisibility(LinearLayout.GONE);

		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Leaves 50 dp free below the main layout.
		llp.setMargins(0, 0, 0,
				(int) Utils.convertDpToPixel(50, ChoiseBackgroundActivity.this));
		LinearLayout rl = (LinearLayout) findViewById(R.id.cba_ll_0);
		rl.setLayoutParams(llp);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width_t = display.getWidth();
		int height_t = display.getHeight();
		// Uses the longer side so tiles are the same height in portrait and landscape; for
		// example, 480x800 gives 800, so each tile is 200 px tall.
		int height = (height_t > width_t) ? height_t : width_t;
		final Integer height_obj = (height / 4);

		TextView tv_head = (TextView) findViewById(R.id.cba_tv_head_1);
		tv_head.setText(Namespace.cba_1[Titles.language]);
		tv_head.setShadowLayer(3, 2, 2, Color.BLACK);
		backgr_id = null;
		LinearLayout ll_main = (LinearLayout) findViewById(R.id.cb_ll_0);
		// Indices run from 1 to getBackgrLength() inclusive, the same 1-based values stored in
		// backgr_id.
		for (int i = 1; i < Utils.getBackgrLength() + 1; i++) {
			// Final copy so each listener captures its own iteration's index.
			final int num = i;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, height_obj);
			lp.setMargins(
					Utils.convertDpToPixelRounded(3, ChoiseBackgroundActivity.this),
					0, Utils.convertDpToPixelRounded(3,
							ChoiseBackgroundActivity.this), 0);

			LinearLayout ll = new LinearLayout(ChoiseBackgroundActivity.this);
			ll.setLayoutParams(lp);

			ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					backgr_id = num;
					Titles.intent_choiseBackgroundActivity = null;
					// Reuses the cancel handler so the dialog and finish happen in one place;
					// btnCancel is assigned after this loop but before any click can arrive.
					btnCancel.performClick();
				}
			});

			ll.setBackgroundResource(Utils.getBackgrResource(i,
					ChoiseBackgroundActivity.this, false));

			ll_main.addView(ll);
		}
		btnCancel = (Button) findViewById(R.id.cba_btn_1);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startProgressDialog();
				Titles.intent_choiseBackgroundActivity = null;
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back takes the cancel path and leaves backgr_id as it is, which is null unless a tile
		// was tapped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Titles.intent_choiseBackgroundActivity = null;
			btnCancel.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		Titles.intent_choiseBackgroundActivity = null;
		super.onDestroy();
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
