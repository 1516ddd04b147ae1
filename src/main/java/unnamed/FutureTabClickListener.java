package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import countdown.events.AMain;

public final class FutureTabClickListener implements View.OnClickListener {

    final AMain activity;

    public FutureTabClickListener(AMain activity) {
        this.activity = activity;
    }

    /**
     * Stores the future tab (0) under the key AMain reads, then reloads the list from its first
     * page at the top.
     */
    @Override
    public final void onClick(View view) {
        if (AMain.getPrefs(activity) == null)
            AMain.setPrefs(activity, activity.getSharedPreferences("MY_WALLET_SETTINGS", 0));
        SharedPreferences.Editor editor = AMain.getPrefs(activity).edit();
        editor.putInt("SETT_TAB_LAST_SEECTED", 0);
        editor.commit();
        AMain.resetVisibleLimit(activity, 20);
        AMain.getScrollView(activity).scrollTo(0, 0);
        AMain.showLoadingMaskOf(activity);
    }
}
