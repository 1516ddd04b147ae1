// Stand-in for the ad SDK's analytics hook (obfuscated member names): sends nothing.
package unnamed;

final class Analytics {
    private static final Analytics instance = new Analytics();

    static Analytics a() {
        return instance;
    }

    // api key
    void a(String apiKey) {
    }
}
