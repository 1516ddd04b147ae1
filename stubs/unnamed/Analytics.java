// Stand-in for the ad SDK's analytics hook: sends nothing.
package unnamed;

final class Analytics {
    private static final Analytics instance = new Analytics();

    static Analytics getInstance() {
        return instance;
    }

    void setApiKey(String apiKey) {
    }
}
