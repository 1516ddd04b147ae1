// Stand-in for the Play services ads request builder (obfuscated member names).
package unnamed;

final class AdRequestBuilder {
    // test device id
    AdRequestBuilder a(String deviceId) {
        return this;
    }

    // build
    AdRequest a() {
        return new AdRequest();
    }
}
