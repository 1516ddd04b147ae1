package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import countdown.events.AMain;

/**
 * Closes the rating question, marks the app as rated and opens its page in the store.
 */
public final class RatingRateClickListener implements View.OnClickListener {

    final AMain activity;

    public RatingRateClickListener(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AMain.getRatingDialog(activity) != null)
            AMain.getRatingDialog(activity).dismiss();
        AMain.clearRatingDialog(activity, null);
        if (AMain.getPrefs(activity) == null)
            AMain.setPrefs(activity, activity.getSharedPreferences("MY_WALLET_SETTINGS", 0));
        SharedPreferences.Editor editor = AMain.getPrefs(activity).edit();
        editor.putBoolean("SETT_RATE_APP", true);
        editor.commit();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
