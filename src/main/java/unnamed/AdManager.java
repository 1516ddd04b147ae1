/*
 * Builds one AdMob banner view, places it in a layout supplied by the caller and requests an ad
 * for it. It hands that layout, the container to pad and the four padding values to an
 * AdMobListener. Its package fields hold the loaded flag, the retry counters, the ad height and
 * the fallback AppBrainBanner. The listener and layout classes read and write these fields, so
 * they are the state shared across the banner load and retry cycle.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdView;

public final class AdManager {
    AppBrainBanner appBrainBanner;
    int adHeight;
    /**
     * Set once a banner loads or is opened. While it is true, loadAdMob does nothing.
     */
    boolean loaded = false;
    int retryCount = 0;
    int maxRetries = 3;
    public AdView adView;

    public AdManager(final Context context) {
        if(DebugFlags.enabled) {
            Analytics.getInstance().setApiKey("YOUR_API_KEY");
        }
        AdSdk.initialize(context);
    }

    public final void loadAdMob(final Context context, final LinearLayout container, final LinearLayout bannerLayout, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        log("admob -> load");
        if(context != null && !this.loaded) {
            // The view is created and attached only once. Later calls reuse it and issue only a
            // new request.
            if(this.adView == null) {
                this.adView = new AdView(context);
                this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                this.adView.setAdListener(new AdMobListener(this, bannerLayout, context, container, paddingLeft, paddingTop, paddingRight, paddingBottom));
                if(Build.VERSION.SDK_INT > 13) this.adView.setAdSize(AdSize.g);
                else adView.setAdSize(AdSize.a);
                bannerLayout.addView(this.adView);
            }

            AdRequest request = new AdRequestBuilder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            if(adView != null) this.adView.loadAd(request);
        }
    }

    void log(final String debug) {
        new StringBuilder().append(getClass().getSimpleName()).append(" -> ").append(debug);
    }
}
