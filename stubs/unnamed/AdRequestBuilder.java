// Stand-in for the Play services ads request builder.
package unnamed;

final class AdRequestBuilder {
    AdRequestBuilder addTestDevice(String deviceId) {
        return this;
    }

    AdRequest build() {
        return new AdRequest();
    }
}
