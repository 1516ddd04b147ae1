package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import countdown.events.AMain;

/**
 * A tab of the main list: Future (0), Passed (1) or All (2).
 */
public final class TabClickListener implements View.OnClickListener {

    final AMain activity;
    private final int tab;

    public TabClickListener(AMain activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    /**
     * Stores the tab under the key AMain reads, then reloads the list from its first page at the
     * top.
     */
    @Override
    public final void onClick(View view) {
        if (AMain.getPrefs(activity) == null)
            AMain.setPrefs(activity, activity.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE));
        SharedPreferences.Editor editor = AMain.getPrefs(activity).edit();
        editor.putInt("SETT_TAB_LAST_SEECTED", tab);
        editor.commit();
        AMain.resetVisibleLimit(activity, 20);
        AMain.getScrollView(activity).scrollTo(0, 0);
        AMain.showLoadingMaskOf(activity);
    }
}
