/*
 * Final step of revealing the AppBrain banner, run after PostLayoutTask's delay. It reaches the
 * AdManager through PostLayoutTask and LayoutListener. On a run while nothing is loaded yet, it
 * applies the same padding and fade-in that AdMobListener uses for AdMob, based on the AppBrain
 * banner's measured height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class DelayedLayoutTask implements Runnable {
    DelayedLayoutTask(final PostLayoutTask owner, final Context context, final LinearLayout container, final LinearLayout bannerLayout, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        this.owner = owner;
        this.context = context;
        this.container = container;
        this.bannerLayout = bannerLayout;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    final PostLayoutTask owner;

    private final Context context;
    private final LinearLayout container;
    private final LinearLayout bannerLayout;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    @Override
    public final void run() {
        // owner.owner.owner walks from PostLayoutTask to LayoutListener to AdManager.
        AdManager manager = this.owner.owner.owner;
        if(!manager.loaded) {
            manager.loaded = true;
            // loaded is set before the height check, so a zero height still ends further reveals
            // while the layout stays hidden.
            manager.adHeight = manager.appBrainBanner.getHeight();
            if(this.bannerLayout != null && manager.adHeight > 0) {
                manager.log("ad -> padding: " + this.paddingLeft + ", " + this.paddingTop + ", " + this.paddingRight + ", " + (this.paddingBottom + manager.adHeight));
                // Example: a base bottom padding of 10 and a banner height of 48 give 58.
                this.container.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom + manager.adHeight);
                this.bannerLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
                animation.setDuration(500L);
                this.bannerLayout.startAnimation(animation);
            }
        }

        manager.log("admob -> onAdLoaded() -> ad_height: " + manager.appBrainBanner.getHeight());
    }
}
