/*
 * Handles AppBrain banner results for an AdManager. When a request reports that no ad is
 * available, it switches back to AdMob. It clears the layout, calls loadAdMob with the same
 * layouts and paddings, then removes the AppBrain banner and hides the layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

final class AppBrainListener implements AppBrainAdListener {
    AppBrainListener(final AdManager owner, final LinearLayout bannerLayout, final Context context, final LinearLayout container, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        this.owner = owner;
        this.bannerLayout = bannerLayout;
        this.context = context;
        this.container = container;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    final AdManager owner;

    private final LinearLayout bannerLayout;
    private final Context context;
    private final LinearLayout container;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    @Override
    public final void onClick() {
        this.owner.log("-> load_AppBrain -> onClick");
    }

    @Override
    public final void onAdRequestDone(final boolean adAvailable) {
        this.owner.log("-> load_AppBrain -> onAdRequestDone, adAvailable " + adAvailable);
        if(!adAvailable)
            try {
                // No AppBrain ad: retry AdMob a limited number of times.
                if(this.owner.retryCount++ <= this.owner.maxRetries) {
                    // The post-increment compares the old count. With retryCount 3 and maxRetries
                    // 3 the check passes and leaves the count at 4, so the next empty AppBrain
                    // result no longer switches back.
                    this.bannerLayout.removeAllViews();
                    this.owner.loadAdMob(this.context, this.container, this.bannerLayout, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
                    this.bannerLayout.removeView(this.owner.appBrainBanner);
                    // Clearing the field makes the next AdMob failure create a new AppBrainBanner
                    // with new listeners.
                    this.owner.appBrainBanner = null;
                    this.bannerLayout.setVisibility(View.INVISIBLE);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
    }
}
