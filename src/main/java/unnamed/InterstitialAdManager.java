/*
 * Creates one interstitial ad and requests it right away. It attaches a listener that requests the
 * next ad each time one is closed.
 */
package unnamed;

import android.content.Context;

public final class InterstitialAdManager {
    Context context;
    public InterstitialAd interstitial;
    public int adInterval = 9;

    public InterstitialAdManager(final Context context) {
        this.context = context;
        this.interstitial = new InterstitialAd(this.context);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        requestAd();

        // Set the AdListener.
        interstitial.setAdListener(new InterstitialListener(this));
    }

    /**
     * Called from the constructor and by InterstitialListener. Each call builds a new request.
     */
    void requestAd() {
        if(this.interstitial != null) {
            AdRequest request = new AdRequestBuilder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            interstitial.loadAd(request);
        }
    }
}
