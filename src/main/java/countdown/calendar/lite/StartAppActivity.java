/*
 * Splash screen that shows a loading dialog, then opens CountdownCalendarActivity and closes
 * itself. A Timer fires after 500 ms on a background thread and posts a message to a Handler
 * created in onCreate on the main thread, so the next activity is started on the UI thread. The
 * timer task cancels itself after sending, so the handover happens once. The progress dialog is
 * dismissed on pause, stop and destroy.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class StartAppActivity extends Activity {
	/* progress dialog */
	private ProgressDialog dp_loading = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.start);

        startProgressDialog();
		/* next window */
		final Handler task_next_window = new Handler() {
	    	@Override
	        public void handleMessage(Message msg) {
	    		try{
	    			/* call window */
	    			Intent intent = new Intent(StartAppActivity.this, CountdownCalendarActivity.class);
	    			startActivityForResult(intent, 0);
	    			StartAppActivity.this.finish();
	    		}catch(Exception e){
	    			Log.e("StartAppActivity", "ERROR-215, e = " + e.toString());
	    		}
	        }
		};
		Timer timer_next_window = new Timer();
		// Although scheduled with a 500 ms period, cancel() in run stops the task after the first
		// send.
		timer_next_window.schedule(new TimerTask() {
            @Override
            public void run() {
            	try{
    	    		Message msg = task_next_window.obtainMessage();
    	    		task_next_window.sendMessage(msg);
    	    		cancel();
            	}catch(Exception e){
            		Log.e("StartAppActivity", "ERROR-893, e = " + e.toString());
            		StartAppActivity.this.stopProgressDialog();
            		cancel();
            	}
            }
    	}, 500, 500);
	}

	/* progress dialog */
	private void startProgressDialog(){
		stopProgressDialog();

		dp_loading = ProgressDialog.show(this, "", countdown.calendar.lite.Namespace.loading[Titles.language], true);
		dp_loading.setCancelable(true);
		dp_loading.show();		
	}

	/* progress dialog */
	private void stopProgressDialog(){
		if (dp_loading != null){
			dp_loading.dismiss();
		}
		
		dp_loading = null;
	}

	@Override
	protected void onStop(){
		super.onStop();
		stopProgressDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopProgressDialog();
	}
}
