/*
 * Lists backup files the user can restore from. It searches a CountdownCalendar/Backup folder on
 * external storage, only while mounted, and in the app files directory. Both result maps are
 * merged and their keys are ordered by the date DateParser reads from each key. The list itself is
 * built by programmatically clicking an off-screen refresh button whose listener receives those
 * maps. The static accessors expose private views and state to the separate listener classes, and
 * any progress dialog is dismissed on stop and destroy.
 */
package countdown.events.backup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import unnamed.BackupListRefresher;
import unnamed.DateOrderComparator;
import unnamed.DateParser;
import unnamed.QuestionDialog;
import unnamed.DatabaseRestorer;
import unnamed.TimeFormatter;
import unnamed.ExportClickListener;
import unnamed.FinishClickListener;
import unnamed.FormatSettings;
import unnamed.ProgressDialogHelper;
import unnamed.RecoveryClickListener;
import unnamed.MenuSlideAnimationListener;
import unnamed.StorageState;
import unnamed.VisibilityClickListener;

public class ARecovery_file extends Activity {
    
    /**
     * Created lazily by showProgress and reused on later calls.
     */
    private ProgressDialogHelper mProgressDialog;
    private LinearLayout mainLayout,menuLayout,backgroundLayout;
    private TextView headTextView;
    private Button closeButton,removeButton;
    /**
     * Blocks a second menu animation while one runs; set in animateMenu and cleared only through
     * setAnimating.
     */
    private boolean animating = false;
	private DatabaseRestorer fileFinder;
    
    /**
     * The helper exists only after showProgress has run at least once, hence the null check.
     */
    private void dismissProgress() {
		
		if (mProgressDialog != null)
			mProgressDialog.dismissDialog();
        
	}

	@Override
	protected void onDestroy(){

		super.onDestroy();
		
		dismissProgress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause(){

		super.onPause();
	}

	@Override
	protected void onResume(){

		super.onResume();
	}

	@Override
	public void onStart(){

		super.onStart();
	}

	@Override
	protected void onStop(){

		super.onStop();
		
		dismissProgress();
	}
	
	/**
	 * Does nothing when the menu is already in the requested state or an animation is running. The
	 * slide length is the menu's measured height, or dp60 + dp10 while it has not been laid out
	 * and reports 0. The fade lasts 300 ms, and the listener receives show and that length.
	 */
	public static void animateMenu(final ARecovery_file activity, boolean show) {
		
		if ((activity.menuLayout.getVisibility() == View.VISIBLE) && show) {
			
			return;
		} else if ((activity.menuLayout.getVisibility() != View.VISIBLE) && !show) {
			
			return;
		} else if (activity.animating) {
		
			return;
		}
		
		activity.animating = true;
		
		int length = activity.menuLayout.getHeight() > 0 ? activity.menuLayout.getHeight() : FormatSettings.dp60 + FormatSettings.dp10;
		
		MenuSlideAnimationListener animationListener = new MenuSlideAnimationListener(activity, show, length);
		
		Animation animation = null;
		if (show) {
			animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
		} else {
			animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
		}
		animation.setAnimationListener(animationListener);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator(1.0f));
		activity.menuLayout.startAnimation(animation);
	}

	public static void hideProgress(ARecovery_file activity) {
		
		activity.dismissProgress();
	}

	/**
	 * Once shown, the helper's dialog is set non-cancelable whenever it is present.
	 */
	public static void showProgress(ARecovery_file activity, boolean cancelable) {
		
		if (activity.mProgressDialog == null) {
			activity.mProgressDialog = new ProgressDialogHelper();
		}
		
		activity.mProgressDialog.showDialog(activity);
        if (activity.mProgressDialog.dialog != null) {
        	activity.mProgressDialog.dialog.setCancelable(false);
        }
	}

	/**
	 * These static getters let the listener classes reach this activity's private fields.
	 */
	public static LinearLayout getMainLayout(ARecovery_file activity) {
		
		return activity.mainLayout;
	}

	public static void setAnimating(ARecovery_file activity, boolean b) {
		
		activity.animating = false;
	}


	public static Button getCloseButton(ARecovery_file activity) {
		
		return activity.closeButton;
	}

	public static Button getRemoveButton(ARecovery_file activity) {
		
		return activity.removeButton;
	}

	public static DatabaseRestorer getFileFinder(ARecovery_file activity) {
		
		return activity.fileFinder;
		
	}

	public static LinearLayout getMenuLayout(ARecovery_file activity) {
		
		return activity.menuLayout;
	}
	
	public static LinearLayout getBackgroundLayout(ARecovery_file activity) {
		
		return activity.backgroundLayout;
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.view_set_restore_file);
		// setFinishOnTouchOutside exists only from API 11, the first level above GINGERBREAD_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {	
			setFinishOnTouchOutside(false);
		}
		
		
		{
			TimeFormatter.initResources(this);
			
			mainLayout = (LinearLayout) findViewById(R.id.vsrf_ll_main);
			headTextView = (TextView) findViewById(R.id.vsrf_tv_head);
			menuLayout = (LinearLayout) findViewById(R.id.vsrf_ll_menu);
			backgroundLayout = (LinearLayout) findViewById(R.id.vsrf_ll_fone);
			
			closeButton = (Button) findViewById(R.id.vsrf_btn_close);
			removeButton = (Button) findViewById(R.id.vsrf_btn_remove);
			
			getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TimeFormatter.applyWindowLayout(getWindow(),
					5 * FormatSettings.dp100,
					8 * FormatSettings.dp100, null, null, 0, 0);
			
			
			Button recoveryButton = new Button(this);
			recoveryButton.setOnClickListener(new RecoveryClickListener(this));
			// The restorer holds a button created in code whose click runs RecoveryClickListener
			// for this activity.
			this.fileFinder = new DatabaseRestorer(recoveryButton);
			String sdcard_path = Environment.getExternalStorageDirectory() != null ? 
					Environment.getExternalStorageDirectory().toString() : null;
			Map<String, Long> sdcard_files = null;
			if (sdcard_path != null) {
				// the external storage is searched only while it is mounted
				Integer sdcardStatus = new StorageState().getState();
				if (sdcardStatus != null && sdcardStatus.equals(new StorageState().stateMounted)) {
					sdcard_files = fileFinder.listFileSizes(sdcard_path, 
							"CountdownCalendar", "Backup");
				}
			}
			// Internal backups are written, imported and deleted in the app files directory, so
			// that is the internal folder searched.
			String data_path = getFilesDir() != null ? 
					getFilesDir().toString() : null;
			Map<String, Long> data_files = fileFinder.listFileSizes(data_path, 
					"CountdownCalendar", "Backup");
			// Computed from the two searches before merging, so it drives the "not found" notice
			// at the end.
			boolean filesExists = 
					(sdcard_files != null && sdcard_files.size() > 0) 
					|| (data_files != null && data_files.size() > 0);
	   	
			Map<String, Long> allfiles = new HashMap<String, Long>();
			if (sdcard_files != null) {
				allfiles.putAll(sdcard_files);
			}
			// App-files results are added last, so a key present in both maps keeps the internal
			// size.
			if (data_files != null) {
				allfiles.putAll(data_files);
			}
	
			new DateParser();
			StorageState sdcardState = new StorageState();
			
	   		{	
	   			// A missing storage state counts as not shared.
	   			Integer state = sdcardState.getState();
	   			boolean shared;
		   			if (state != null) {
			   		shared = state.equals(sdcardState.stateShared);
		   			} else {
				   		shared = false;	
		   			}
					// Shared storage shows a notice asking to disconnect the USB cable.
					if (shared) {
						new QuestionDialog().showTextQuestion(this,
								getString(R.string.disconnect_the_usb_cable_from_device_for_download_all_files), 
								null);
					}
	   		}
	   		
			this.closeButton.setOnClickListener(new FinishClickListener(this));
			this.headTextView.setText(R.string.select_the_file_recovery);
	
			// Maps each backup key to its parsed date; the TreeMap's comparator orders keys by
			// these dates, and keys the comparator ranks equal share a single TreeMap entry.
			Map<String, Calendar> sorted_hash_map = new HashMap<String, Calendar>();
			for (String s : allfiles.keySet()) {
				Calendar date = DateParser.parseDate(s);
				sorted_hash_map.put(s, date);
			}
			DateOrderComparator comparator =  new DateOrderComparator(sorted_hash_map);
			TreeMap<String,Calendar> sorted_map = new TreeMap<String,Calendar>(comparator);
			sorted_map.putAll(sorted_hash_map);
			// Hidden at start; its click runs the export listener.
			this.removeButton.setVisibility(View.INVISIBLE);
			Button toggleListBtn = new Button(this);
			Button refreshListBtn = new Button(this);	
			toggleListBtn.setOnClickListener(new VisibilityClickListener(this));
			// The refresh listener gets both the sorted and unsorted date maps plus the two source
			// maps, so it can rebuild the list and tell external from internal files.
			refreshListBtn.setOnClickListener(new BackupListRefresher(
					this,
					sorted_map,
					sorted_hash_map,
					data_files,
					sdcard_files,
					toggleListBtn));
			this.removeButton.setOnClickListener(new ExportClickListener(this));

			TimeFormatter.setTextSizeIfPresent(null, headTextView, 18);
			TimeFormatter.setTextSizeIfPresent(null, removeButton, 18);
			
			headTextView.setTypeface(TimeFormatter.getAppTypeface(this));
			removeButton.setTypeface(TimeFormatter.getAppTypeface(this));
			
			
			// Runs the refresh listener now so the list is filled as the activity opens.
			refreshListBtn.performClick();
			
			if (!filesExists) {
		   		String err = TimeFormatter.getStringResource(this, R.string.backup_files_not_found_in_the_directory);
				// The notice names the folder that was searched on both storages.
				err = err + " '/CountdownCalendar/Backup' ";
				new QuestionDialog().showTextQuestion(this, err, null);
			}
			
		}	
	}
}
