/*
 * Handles AdMob banner events for an AdManager. On the first successful load it records the banner
 * height, adds that height to the container's bottom padding and fades the banner layout in. On a
 * failed load it checks the owner's retry count against its limit. While the count is within the
 * limit, it discards the AdView and requests an AppBrainBanner into the same layout. The same
 * layouts and paddings are passed on to the AppBrain and layout listeners.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;

final class AdMobListener extends AdListener {
    /**
     * This listener reads and sets the owner's loaded, adHeight, adView and appBrainBanner fields.
     */
    final AdManager owner;

    private final LinearLayout bannerLayout;
    private final Context context;
    private final LinearLayout container;
    /**
     * Base padding of the container. It is reapplied on load, with the banner height added to the
     * bottom value.
     */
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    AdMobListener(final AdManager manager, final LinearLayout bannerLayout, final Context context, final LinearLayout container, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        this.owner = manager;
        this.bannerLayout = bannerLayout;
        this.context = context;
        this.container = container;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final void onAdLoaded() {
        this.owner.log("admob -> onAdLoaded()");
        if(this.owner.adView != null) {
            // Only the first load after loaded is cleared applies the padding. Later callbacks
            // only log.
            if(this.owner.loaded == false) {
                this.owner.loaded = true;
                this.owner.adHeight = this.owner.adView.getHeight();
                // getHeight returns 0 before the view is measured. A height of 0 leaves the layout
                // hidden and the padding unchanged, even though loaded is already true. Example:
                // base paddings 0,0,0,8 and a height of 50 give a bottom padding of 58.
                if(this.bannerLayout != null && this.owner.adHeight > 0) {
                    this.owner.log("ad -> padding: " + this.paddingLeft + ", " + this.paddingTop + ", " + this.paddingRight + ", " + (this.paddingBottom + this.owner.adHeight));
                    this.container.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom + this.owner.adHeight);
                    this.bannerLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
                    animation.setDuration(500L);
                    this.bannerLayout.startAnimation(animation);
                }
            }
        }
        this.owner.log("admob -> onAdLoaded() -> ad_height: " + this.owner.adHeight);
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        this.owner.log("admob -> onAdFailedToLoad()");
        // retryCount is not changed here. AppBrainListener increments it once per AppBrain request
        // that returns no ad. With maxRetries 3, counts 0 through 3 pass this check.
        if(this.owner.retryCount <= this.owner.maxRetries) {
            try {
                this.owner.adView.a();
                this.bannerLayout.removeAllViews();
                // Clearing adView makes the next loadAdMob call build a new view.
                this.owner.adView = null;
                this.bannerLayout.setVisibility(View.INVISIBLE);
                // Fall back to an AppBrain banner in the same slot.
                this.owner.log("load -> AppBrain");
                if(this.context != null && !this.owner.loaded) {
                    // The AppBrain banner and its two listeners are created once and then reused
                    // on later fallbacks.
                    if(this.owner.appBrainBanner == null) {
                        this.owner.appBrainBanner = new AppBrainBanner(this.context);
                        this.owner.appBrainBanner.setBannerListener(new AppBrainListener(this.owner, this.bannerLayout, this.context, this.container, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom));
                        this.owner.appBrainBanner.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this.owner, this.context, this.container, this.bannerLayout, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom));
                    }
                    if(this.owner.appBrainBanner != null) {
                        this.bannerLayout.addView(this.owner.appBrainBanner);
                        this.owner.appBrainBanner.requestAd();
                    }
                }
            } catch(Exception e) {
                e.toString();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        this.owner.log("admob -> onAdOpened()");
        // Opening the ad also marks it as loaded, which stops further loadAdMob requests.
        this.owner.loaded = true;
    }

    @Override
    public final void onAdClosed() {
        this.owner.log("admob -> onAdClosed()");
    }

    @Override
    public final void onAdLeftApplication() {
        this.owner.log("admob -> onAdLeftApplication()");
    }
}
