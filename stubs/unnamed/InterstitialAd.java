// Stand-in for the Play services interstitial ad (obfuscated member names): never loaded, shows nothing.
package unnamed;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    // ad unit id
    void a(String adUnitId) {
    }

    // load
    void a(AdRequest request) {
    }

    void a(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
