/*
 * Reuses RatingCloseClickListener for the dismissal, then writes the flag into the preferences
 * that AMain holds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import countdown.events.AMain;

/**
 * Closes the rating question and marks the app as rated, so onResume never asks again.
 */
public final class RatingAlreadyDidClickListener implements View.OnClickListener {

    final AMain activity;

    public RatingAlreadyDidClickListener(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new RatingCloseClickListener(activity).onClick(view);
        // The preferences are opened and stored on AMain only if it has none yet, under the same
        // name TabClickListener uses.
        if (AMain.getPrefs(activity) == null)
            AMain.setPrefs(activity, activity.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE));
        SharedPreferences.Editor editor = AMain.getPrefs(activity).edit();
        editor.putBoolean("SETT_RATE_APP", true);
        // commit writes synchronously, so the flag is saved before the click returns.
        editor.commit();
    }
}
