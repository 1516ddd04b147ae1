package unnamed;

/**
 * Only the close callback is overridden here.
 */
final class InterstitialListener extends AdListener {
    InterstitialListener(final InterstitialAdManager owner) {
        this.owner = owner;
    }

    final InterstitialAdManager owner;

    // Loads the next interstitial once the current one is closed.
    @Override
    public final void onAdClosed() {
        this.owner.requestAd();
    }
}
