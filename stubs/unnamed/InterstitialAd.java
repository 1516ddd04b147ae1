// Stand-in for the Play services interstitial ad: never loaded, shows nothing.
package unnamed;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    void setAdUnitId(String adUnitId) {
    }

    void loadAd(AdRequest request) {
    }

    void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
